// Stand-in for Heart Crystals: each player's heart count, kept by player id across respawns.
package com.rosemods.heart_crystals.core.other;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.rosemods.heart_crystals.core.HCConfig;

import net.minecraft.world.entity.player.Player;

public class HCPlayerInfo {
    private static final Map<UUID, PlayerHealthInfo> INFO = new ConcurrentHashMap<>();

    public static PlayerHealthInfo getPlayerHealthInfo(Player player) {
        return INFO.computeIfAbsent(player.getUUID(), id -> new PlayerHealthInfo(HCConfig.COMMON.minimum.get(), false));
    }

    public static void setHeartCount(Player player, int heartCount) {
        INFO.put(player.getUUID(), new PlayerHealthInfo(heartCount, getPlayerHealthInfo(player).heartSet()));
    }

    public static void setHeartSet(Player player, boolean heartSet) {
        INFO.put(player.getUUID(), new PlayerHealthInfo(getPlayerHealthInfo(player).heartCount(), heartSet));
    }

    public record PlayerHealthInfo(int heartCount, boolean heartSet) {
        // Sends the info to the player's client; in this single JVM the client reads the same map.
        public void syncHealthInfo(Player player) {
        }
    }
}
