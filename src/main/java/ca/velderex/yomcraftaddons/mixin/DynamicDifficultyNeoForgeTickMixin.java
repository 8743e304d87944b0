/*
 * Runs at the end of dynamic difficulty's post-tick player handler and passes each server-side
 * player to YomZoneHooks.onPlayerTick.
 */
package ca.velderex.yomcraftaddons.mixin;

import dev.muon.dynamic_difficulty.yom.YomZoneHooks;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "dev.muon.dynamic_difficulty.LevelingEventsNeoForge", remap = false)
public abstract class DynamicDifficultyNeoForgeTickMixin {
    @Inject(method = "onPlayerTick(Lnet/neoforged/neoforge/event/tick/PlayerTickEvent$Post;)V", at = @At("TAIL"), remap = false)
    private static void yom$zone(PlayerTickEvent.Post event, CallbackInfo info) {
        try {
            // The entity is obtained by looking up getEntity reflectively on the event's runtime
            // class. A result that is not a ServerPlayer is skipped.
            Object entity = event.getClass().getMethod("getEntity").invoke(event);

            if (entity instanceof ServerPlayer player) {
                YomZoneHooks.onPlayerTick(player);
            }
        } catch (final ReflectiveOperationException e) {
            // A failed lookup is rethrown unchecked, so it surfaces on the tick rather than being
            // silently ignored.
            throw new RuntimeException("YomCraft Addons failed to read PlayerTickEvent.Post entity", e);
        }
    }
}
