// Stand-in for Dynamic Difficulty: its items, registered when this class loads.
package dev.muon.dynamic_difficulty.item;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ModItems {
    public static final Holder<Item> POTION_OF_GROWTH = register("potion_of_growth", new LevelUpItem(new Item.Properties(), false));
    public static final Holder<Item> ELIXIR_OF_NURTURING = register("elixir_of_nurturing", new Item(new Item.Properties()));
    public static final Holder<Item> DRAUGHT_OF_ASCENSION = register("draught_of_ascension", new Item(new Item.Properties()));
    public static final Holder<Item> ESSENCE_OF_VITALITY = register("essence_of_vitality", new Item(new Item.Properties()));
    public static final Holder<Item> CRYSTAL_OF_AWAKENING = register("crystal_of_awakening", new LevelUpItem(new Item.Properties(), true));

    private static Holder<Item> register(String name, Item item) {
        return Registry.registerForHolder(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("dynamic_difficulty", name), item);
    }
}
