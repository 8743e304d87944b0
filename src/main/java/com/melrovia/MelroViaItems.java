package com.melrovia;

import com.melrovia.challenge.ChallengeTokenItem;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registry container for items owned by the Lives Pool mod.
 */
public final class MelroViaItems {

    private MelroViaItems() {}

    /**
     * Every item below must be registered on this register before it is attached to the mod event
     * bus.
     */
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(MelroViaMod.MOD_ID);

    /**
     * Challenge token item. Stacks to 16.
     */
    public static final DeferredItem<ChallengeTokenItem> CHALLENGE_TOKEN =
            ITEMS.register("challenge_token", () -> new ChallengeTokenItem(
                    new Item.Properties()
                            .stacksTo(16)));

    /**
     * Used in a Smithing Table to upgrade the Power Level of a Gears item.
     * Stacks to 64.
     */
    public static final DeferredItem<Item> POWER_ESSENCE =
            ITEMS.register("power_essence", () -> new PowerEssenceItem(
                    new Item.Properties()
                            .stacksTo(64)));
}
