/*
 * Client-only mod-bus listener that puts the power essence item into the vanilla Ingredients
 * creative tab.
 */
package com.melrovia;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

@EventBusSubscriber(modid = MelroViaMod.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class PowerEssenceCreativeEvents {
    @SubscribeEvent
    public static void onBuildCreativeTab(final BuildCreativeModeTabContentsEvent event) {
        // This event fires for every tab being built, so the key check keeps the item out of all
        // other tabs.
        if (event.getTabKey() == CreativeModeTabs.INGREDIENTS) {
            event.accept(MelroViaItems.POWER_ESSENCE.get());
        }
    }
}
