/*
 * Adds the challenge token item to the Ingredients creative tab, on the client only, when creative
 * tab contents are built.
 */
package com.melrovia;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

@EventBusSubscriber(modid = "melrovia", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class SoulsCreativeEvents {

    @SubscribeEvent
    public static void onBuildCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // Tab contents are built separately for each tab, so every tab but Ingredients is skipped.
        if (event.getTabKey() != CreativeModeTabs.INGREDIENTS) {
            return;
        }

        event.accept(MelroViaItems.CHALLENGE_TOKEN.get());
    }
}
