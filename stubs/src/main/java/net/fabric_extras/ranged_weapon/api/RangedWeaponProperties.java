// Stand-in for Ranged Weapon API: a bow's or crossbow's ranged stats, the item component
// ranged_weapon:properties (registered on first use).
package net.fabric_extras.ranged_weapon.api;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record RangedWeaponProperties(int pullTime, float damage) {
    public static final Codec<RangedWeaponProperties> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.optionalFieldOf("pull_time", 20).forGetter(RangedWeaponProperties::pullTime),
            Codec.FLOAT.optionalFieldOf("damage", 0.0F).forGetter(RangedWeaponProperties::damage)
    ).apply(instance, RangedWeaponProperties::new));
    public static final DataComponentType<RangedWeaponProperties> COMPONENT = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            ResourceLocation.fromNamespaceAndPath("ranged_weapon", "properties"), DataComponentType.<RangedWeaponProperties>builder().persistent(CODEC).build());
    // Vanilla bow damage (arrow 2 at full draw speed 3).
    private static final double DEFAULT_DAMAGE = 6.0D;

    public static RangedWeaponProperties get(ItemStack stack) {
        return stack.get(COMPONENT);
    }

    // The damage the weapon's stats are measured against: its own damage, or the vanilla bow's.
    public double damageBaseline(Item item) {
        return damage > 0.0F ? damage : DEFAULT_DAMAGE;
    }
}
