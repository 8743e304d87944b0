// Stand-in for Dungeon Difficulty (NeoForge): platform helpers, here sending packets to players.
package net.dungeon_difficulty.neoforge;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class PlatformImpl {
    public static class NeoForgeUtil {
        // Zone announcements (title and subtitle) go out through here.
        public void sendVanillaPacket(ServerPlayer player, Packet<?> packet) {
            player.connection.send(packet);
        }
    }
}
