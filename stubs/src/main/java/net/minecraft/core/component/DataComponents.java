// Stand-in for Minecraft 1.21.1: the vanilla item data components the code reaches.
package net.minecraft.core.component;

import java.util.function.UnaryOperator;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class DataComponents {
    /**
     * Only attribute_modifiers gets a codec here, so codec() gives null for the other five;
     * vanilla gives all six a persistent codec.
     */
    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data", builder -> builder);
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", builder -> builder);
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", builder -> builder);
    public static final DataComponentType<Integer> DAMAGE = register("damage", builder -> builder);
    public static final DataComponentType<Rarity> RARITY = register("rarity", builder -> builder);
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS =
            register("attribute_modifiers", builder -> builder.persistent(ItemAttributeModifiers.CODEC));

    private static <T> DataComponentType<T> register(String name, UnaryOperator<DataComponentType.Builder<T>> builder) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace(name),
                builder.apply(DataComponentType.builder()).build());
    }
}
