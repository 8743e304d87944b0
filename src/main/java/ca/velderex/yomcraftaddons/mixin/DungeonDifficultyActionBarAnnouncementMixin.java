/*
 * Turns the title and subtitle packets sent through the targeted utility into action bar text. A
 * title goes to the action bar at once and is also stored per player. A later subtitle is shown
 * joined to that stored title: title "Hard" with subtitle "Dungeon" shows "Hard - Dungeon". All
 * other packets go on to the original method unchanged.
 */
package ca.velderex.yomcraftaddons.mixin;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.dungeon_difficulty.neoforge.PlatformImpl$NeoForgeUtil", remap = false)
public abstract class DungeonDifficultyActionBarAnnouncementMixin
{
    /**
     * Weak keys let a player who leaves be collected without explicit removal, and the
     * synchronized wrapper serializes access to the map.
     */
    private static final Map<ServerPlayer, Component> CAE$PENDING_TITLES = Collections.synchronizedMap(new WeakHashMap<>());

    // Replaces title and subtitle packets with action bar text, joining the subtitle to the pending title.
    @Inject(method = "sendVanillaPacket", at = @At("HEAD"), cancellable = true, remap = false)
    private void cae$compact(ServerPlayer player, Packet<?> packet, CallbackInfo callbackInfo)
    {
        if (packet instanceof ClientboundSetTitleTextPacket title)
        {
            Component text = title.text();

            CAE$PENDING_TITLES.put(player, text);
            player.connection.send(new ClientboundSetActionBarTextPacket(text));
            // Cancelling drops the original title packet, so only the action bar text reaches the
            // player.
            callbackInfo.cancel();

            return;
        }

        if (packet instanceof ClientboundSetSubtitleTextPacket subtitle)
        {
            // Removing consumes the stored title, so a second subtitle is shown alone; a title
            // with no subtitle stays stored until one arrives.
            Component title = CAE$PENDING_TITLES.remove(player);
            // copy keeps the stored title component from being changed by the appends.
            MutableComponent actionBar = title != null ? title.copy().append(" - ").append(subtitle.text()) : subtitle.text().copy();

            player.connection.send(new ClientboundSetActionBarTextPacket(actionBar));
            callbackInfo.cancel();
        }
    }
}
