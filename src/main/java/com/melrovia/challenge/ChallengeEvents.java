package com.melrovia.challenge;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Challenge hooks kept deliberately narrow so ordinary gameplay is untouched.
 *
 * @EventBusSubscriber registers this class onto the game event bus
 */
@EventBusSubscriber(modid = "melrovia")
public class ChallengeEvents {

    /**
     * Handles right-clicks on blocks inside the challenge dimension so a
     * player clicking the gate button opens the barrier. Clicks on any other
     * block, or in any other dimension, are ignored.
     */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Client-side interaction events are dropped so the gate opens only once, on the server.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Only the challenge dimension is checked, so the same coordinates elsewhere do nothing.
        if (!player.level().dimension().equals(Challenge.DIMENSION)) {
            return;
        }

        // The button position is derived from the fixed arena origin, so it stays in step with the
        // built arena.
        if (!event.getPos().equals(ChallengeManager.gateButtonPos())) {
            return;
        }

        ChallengeManager.openGate(player.server);
    }
}
