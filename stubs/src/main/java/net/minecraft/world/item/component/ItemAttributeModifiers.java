// Stand-in for Minecraft 1.21.1: the attribute modifiers an item stack grants.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record ItemAttributeModifiers(List<ItemAttributeModifiers.Entry> modifiers, boolean showInTooltip) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of(), true);
    /**
     * Only the object form with a modifiers field decodes here; vanilla's codec also accepts a
     * bare list of entries and reads it with the tooltip shown.
     */
    public static final Codec<ItemAttributeModifiers> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ItemAttributeModifiers.Entry.CODEC.listOf().fieldOf("modifiers").forGetter(ItemAttributeModifiers::modifiers),
            Codec.BOOL.optionalFieldOf("show_in_tooltip", true).forGetter(ItemAttributeModifiers::showInTooltip)
    ).apply(instance, ItemAttributeModifiers::new));

    public static ItemAttributeModifiers.Builder builder() {
        return new ItemAttributeModifiers.Builder();
    }

    public static class Builder {
        private final List<ItemAttributeModifiers.Entry> entries = new ArrayList<>();

        Builder() {
        }

        public ItemAttributeModifiers.Builder add(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
            entries.add(new ItemAttributeModifiers.Entry(attribute, modifier, slot));
            return this;
        }

        public ItemAttributeModifiers build() {
            return new ItemAttributeModifiers(List.copyOf(entries), true);
        }
    }

    public record Entry(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
        // Vanilla takes these from Attribute.CODEC, AttributeModifier.MAP_CODEC and the enums' codecs.
        private static final Codec<ResourceLocation> LOCATION = Codec.STRING.xmap(ResourceLocation::parse, ResourceLocation::toString);
        private static final Codec<Holder<Attribute>> ATTRIBUTE = LOCATION.comapFlatMap(
                id -> BuiltInRegistries.ATTRIBUTE.containsKey(id)
                        ? DataResult.success(BuiltInRegistries.ATTRIBUTE.wrapAsHolder(BuiltInRegistries.ATTRIBUTE.get(id)))
                        : DataResult.error(() -> "Unknown registry key in minecraft:attribute: " + id),
                holder -> holder.unwrapKey().orElseThrow().location());
        private static final MapCodec<AttributeModifier> MODIFIER = RecordCodecBuilder.mapCodec(instance -> instance.group(
                LOCATION.fieldOf("id").forGetter(AttributeModifier::id),
                Codec.DOUBLE.fieldOf("amount").forGetter(AttributeModifier::amount),
                lowerCaseEnum(AttributeModifier.Operation.class).fieldOf("operation").forGetter(AttributeModifier::operation)
        ).apply(instance, AttributeModifier::new));
        public static final Codec<ItemAttributeModifiers.Entry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                ATTRIBUTE.fieldOf("type").forGetter(ItemAttributeModifiers.Entry::attribute),
                MODIFIER.forGetter(ItemAttributeModifiers.Entry::modifier),
                lowerCaseEnum(EquipmentSlotGroup.class).optionalFieldOf("slot", EquipmentSlotGroup.ANY).forGetter(ItemAttributeModifiers.Entry::slot)
        ).apply(instance, ItemAttributeModifiers.Entry::new));

        private static <E extends Enum<E>> Codec<E> lowerCaseEnum(Class<E> type) {
            return Codec.STRING.comapFlatMap(name -> {
                for (E value : type.getEnumConstants()) {
                    if (value.name().toLowerCase(Locale.ROOT).equals(name)) {
                        return DataResult.success(value);
                    }
                }
                return DataResult.error(() -> "Unknown element name: " + name);
            }, value -> value.name().toLowerCase(Locale.ROOT));
        }
    }
}
