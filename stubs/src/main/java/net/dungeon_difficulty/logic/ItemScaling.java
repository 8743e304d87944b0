// Stand-in for Dungeon Difficulty: scales a stack's attribute modifiers by a level and records it.
package net.dungeon_difficulty.logic;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.dungeon_difficulty.DungeonDifficulty;
import net.dungeon_difficulty.config.Config;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class ItemScaling {
    private static final String SCALE_KEY = "dungeon_difficulty_scale";
    private static final String ID_PREFIX = "scaling/";

    // Both scale methods end in one return: add-ons inject at their TAIL.
    public static void scale(ItemStack stack, ServerLevel level, ResourceLocation lootTableId, PatternMatching.LocationData location) {
        if (isScalableItem(stack) && !isScaled(stack)) {
            PatternMatching.ItemKind kind = kind(stack);
            applyResult(stack, PatternMatching.getModifiersForItem(location, itemData(stack, kind, lootTableId), level,
                    DungeonDifficulty.config.value.loot_scaling));
        }
    }

    public static void scale(ItemStack stack, int level) {
        if (isScalableItem(stack) && !isScaled(stack) && level > 0) {
            PatternMatching.ItemKind kind = kind(stack);
            applyResult(stack, PatternMatching.getItemScaleResult(itemData(stack, kind, ResourceLocation.withDefaultNamespace("none")),
                    DungeonDifficulty.config.value.loot_scaling, level));
        }
    }

    public static void rescale(ItemStack stack, int level) {
        removeScaling(stack);
        scale(stack, level);
    }

    public static boolean isScaled(ItemStack stack) {
        return customData(stack).contains(SCALE_KEY);
    }

    public static int getScaleFactor(ItemStack stack) {
        return customData(stack).getInt(SCALE_KEY);
    }

    public static void removeScaling(ItemStack stack) {
        ItemAttributeModifiers current = stack.get(DataComponents.ATTRIBUTE_MODIFIERS);
        if (current != null) {
            List<ItemAttributeModifiers.Entry> kept = new ArrayList<>();
            for (ItemAttributeModifiers.Entry entry : current.modifiers()) {
                if (!isScalingEntry(entry)) kept.add(entry);
            }
            stack.set(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(kept, current.showInTooltip()));
        }
        CompoundTag tag = customData(stack);
        if (tag.contains(SCALE_KEY)) {
            tag.remove(SCALE_KEY);
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        }
    }

    private static boolean isScalableItem(ItemStack stack) {
        return !stack.isEmpty() && (stack.getItem() instanceof TieredItem || stack.getItem() instanceof ArmorItem
                || stack.getItem() instanceof ShieldItem || stack.getItem() instanceof ProjectileWeaponItem);
    }

    private static PatternMatching.ItemKind kind(ItemStack stack) {
        return stack.getItem() instanceof ArmorItem || stack.getItem() instanceof ShieldItem
                ? PatternMatching.ItemKind.ARMOR : PatternMatching.ItemKind.WEAPONS;
    }

    private static PatternMatching.ItemData itemData(ItemStack stack, PatternMatching.ItemKind kind, ResourceLocation lootTableId) {
        return new PatternMatching.ItemData(kind, lootTableId, stack.getItemHolder(), stack.getRarity().toString());
    }

    private static void applyResult(ItemStack stack, PatternMatching.ItemScaleResult result) {
        if (result == null) return;
        Set<EquipmentSlotGroup> slots = new LinkedHashSet<>();
        for (ItemAttributeModifiers.Entry entry : modifiers(stack).modifiers()) slots.add(entry.slot());
        String itemId = String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem()));
        applyModifiersForItemStack(new ArrayList<>(slots), itemId, stack, result.modifiers(), result.level());
    }

    // For every rule whose attribute the stack already has in one of the slots, adds one modifier
    // worth the rule's share; the stack counts as scaled only if something was added.
    private static void applyModifiersForItemStack(List<EquipmentSlotGroup> slots, String itemId, ItemStack stack,
                                                   List<Config.AttributeModifier> modifiers, int level) {
        if (level <= 0) return;
        ItemAttributeModifiers current = modifiers(stack);
        List<ItemAttributeModifiers.Entry> entries = new ArrayList<>(current.modifiers());
        boolean changed = false;
        for (Config.AttributeModifier rule : modifiers) {
            for (EquipmentSlotGroup slot : slots) {
                double base = 0;
                ItemAttributeModifiers.Entry sample = null;
                for (ItemAttributeModifiers.Entry entry : current.modifiers()) {
                    if (entry.slot() == slot && !isScalingEntry(entry) && rule.attribute.equals(attributeId(entry))
                            && entry.modifier().operation() == AttributeModifier.Operation.ADD_VALUE) {
                        base += entry.modifier().amount();
                        sample = entry;
                    }
                }
                if (sample == null) continue;
                double amount = rule.operation == Config.Operation.ADDITION ? rule.value * level : base * rule.value * level;
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath("dungeon_difficulty", ID_PREFIX
                        + slot.name().toLowerCase(Locale.ROOT) + "/" + ResourceLocation.parse(rule.attribute).getPath());
                entries.add(new ItemAttributeModifiers.Entry(sample.attribute(),
                        new AttributeModifier(id, amount, AttributeModifier.Operation.ADD_VALUE), slot));
                changed = true;
            }
        }
        if (changed) {
            stack.set(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(entries, current.showInTooltip()));
            CompoundTag tag = customData(stack);
            tag.putInt(SCALE_KEY, level);
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        }
    }

    private static ItemAttributeModifiers modifiers(ItemStack stack) {
        return stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
    }

    private static String attributeId(ItemAttributeModifiers.Entry entry) {
        return String.valueOf(BuiltInRegistries.ATTRIBUTE.getKey(entry.attribute().value()));
    }

    private static boolean isScalingEntry(ItemAttributeModifiers.Entry entry) {
        ResourceLocation id = entry.modifier().id();
        return id.getNamespace().equals("dungeon_difficulty") && id.getPath().startsWith(ID_PREFIX);
    }

    private static CompoundTag customData(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }
}
