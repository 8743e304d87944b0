/*
 * Runs at the return of PlayerList.respawn and acts on the player that call produced. Survival
 * mode is set only after five checks pass in turn: a returned player exists, the MelroVia config
 * is enabled, the server is hardcore, the respawn was not an End exit, and the saved data has not
 * recorded game over.
 */
package com.melrovia.mixin;

import com.melrovia.MelroViaConfig;
import com.melrovia.MelroViaSavedData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Puts a player respawned in a hardcore world back into survival while the
 * lives pool has not reached game over.
 */
@Mixin(value = PlayerList.class, remap = false)
public class PlayerListMixin {
    @Inject(method = "respawn(Lnet/minecraft/server/level/ServerPlayer;ZLnet/minecraft/world/entity/Entity$RemovalReason;)Lnet/minecraft/server/level/ServerPlayer;",
            at = @At("RETURN"), remap = false)
    private void melrovia$fixHardcoreRespawn(ServerPlayer oldPlayer, boolean endConquered, Entity.RemovalReason reason,
            CallbackInfoReturnable<ServerPlayer> ci) {
        // Changes must go on the returned player, because respawn builds a new ServerPlayer rather
        // than reusing the old one.
        final ServerPlayer newPlayer = ci.getReturnValue();
        if (newPlayer == null) {
            return;
        }

        if (!MelroViaConfig.ENABLED.get()) {
            return;
        }
        if (!newPlayer.server.isHardcore()) {
            return;
        }

        // leaving the End is not a death
        if (endConquered) {
            return;
        }

        final MelroViaSavedData data = MelroViaSavedData.get(newPlayer.server);
        if (data.isGameOver()) {
            return;
        }

        // Hardcore deaths normally leave the player in spectator mode; setting survival here,
        // after respawn finishes, overrides that.
        newPlayer.setGameMode(GameType.SURVIVAL);
    }
}
