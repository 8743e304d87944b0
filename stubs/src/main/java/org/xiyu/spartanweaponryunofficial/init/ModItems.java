// Stand-in for Spartan Weaponry Unofficial: its item registrations (only the weapon oil is reached).
package org.xiyu.spartanweaponryunofficial.init;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ModItems {
    public static final Supplier<Item> WEAPON_OIL = register("weapon_oil", new Item(new Item.Properties().stacksTo(16)));

    private ModItems() {}

    private static Supplier<Item> register(String path, Item item) {
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("spartan_weaponry_unofficial", path), item);
        return () -> item;
    }
}
