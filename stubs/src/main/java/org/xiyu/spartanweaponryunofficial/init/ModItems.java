// Stand-in for Spartan Weaponry Unofficial: its item registrations (those reached) and, as it loads, its materials' durability.
package org.xiyu.spartanweaponryunofficial.init;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import org.xiyu.spartanweaponryunofficial.api.WeaponMaterial;
import org.xiyu.spartanweaponryunofficial.item.BoltItem;
import org.xiyu.spartanweaponryunofficial.item.HeavyCrossbowItem;
import org.xiyu.spartanweaponryunofficial.item.LongbowItem;

public final class ModItems {
    public static final Supplier<Item> WEAPON_OIL = register("weapon_oil", new Item(new Item.Properties().stacksTo(16)));
    public static final Supplier<Item> BOLT = register("bolt", new BoltItem(new Item.Properties()));
    public static final Supplier<Item> LONGBOW_IRON_STRENGTHENED = register("longbow_iron_strengthened", new LongbowItem(new Item.Properties()));
    public static final Supplier<Item> HEAVY_CROSSBOW_DIAMOND_STRENGTHENED = register("heavy_crossbow_diamond_strengthened", new HeavyCrossbowItem(new Item.Properties()));

    // When it loads, the mod sets each material's durability from its config (at its defaults here) through setDurability.
    static {
        WeaponMaterial.LEAD.setDurability(196);
        WeaponMaterial.NICKEL.setDurability(350);
    }

    private ModItems() {}

    private static Supplier<Item> register(String path, Item item) {
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("spartan_weaponry_unofficial", path), item);
        return () -> item;
    }
}
