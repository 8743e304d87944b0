/*
 * Divides the world into 1000-block rings around the origin, numbered 1 to 100, and rolls spawn
 * levels 1 to 5 from the zone. After a player crosses into a new zone, it flashes the zone on
 * their action bar. Two static maps keyed by player UUID carry state between server ticks: the
 * last zone seen and the display ticks left.
 */
package dev.muon.dynamic_difficulty.yom;

import dev.muon.dynamic_difficulty.api.LevelingAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

public final class YomZoneHooks {

    public static final int ZONE_SIZE = 1000;
    public static final int MAX_ZONE = 100;

    private static final int ACTION_BAR_TICKS = 70;

    private static final Map<UUID, Integer> LAST_ZONE = new HashMap<>();
    private static final Map<UUID, Integer> DISPLAY_TICKS = new HashMap<>();

    private YomZoneHooks() {
    }

    public static int zoneFor(double x, double z) {
        double distance = Math.sqrt(x * x + z * z);
        // The zone is the ceiling of distance over 1000, clamped to 1..100: 0 to 1000 blocks is
        // zone 1, 1500 is zone 2, and 250,000 is capped at 100.
        return Math.min(MAX_ZONE, Math.max(1, (int) Math.ceil(distance / ZONE_SIZE)));
    }

    public static int chooseLevel(LivingEntity entity) {
        if (!LevelingAPI.canHaveLevel(entity)) {
            return 1;
        }

        int zone = YomDimensionZoneHooks.zoneFor(entity, entity.getX(), entity.getZ());
        double t = (zone - 1) / (double) (MAX_ZONE - 1);
        double ramp = 4.0D * t * t;
        int base = (int) Math.floor(ramp);
        double frac = ramp - base;

        double r = entity.getRandom().nextDouble();
        int rolled;

        if (r < 0.70D) {
            rolled = 1;
        } else if (r < 0.90D) {
            rolled = 2;
        } else if (r < 0.98D) {
            rolled = 3;
        } else if (r < 0.998D) {
            rolled = 4;
        } else {
            rolled = 5;
        }

        int level = rolled + base;

        if (level < 5 && frac > 0.0D && entity.getRandom().nextDouble() < frac) {
            level += 1;
        }

        return Math.min(5, level);
    }

    public static void onPlayerTick(ServerPlayer player) {
        UUID id = player.getUUID();
        int zone = YomDimensionZoneHooks.zoneFor(player, player.getX(), player.getZ());
        Integer previous = LAST_ZONE.put(id, zone);

        // A player's first tick only records the zone, so joining shows no message.
        if (previous == null) {
            return;
        }

        if (previous != zone) {
            // Changing zones resets the countdown to 70 ticks even mid-display, and the message is
            // resent each tick until it runs out.
            DISPLAY_TICKS.put(id, ACTION_BAR_TICKS);
        }

        Integer remaining = DISPLAY_TICKS.get(id);

        if (remaining != null && remaining > 0) {
            player.displayClientMessage(zoneMessage(zone), true);

            if (remaining <= 1) {
                DISPLAY_TICKS.remove(id);
            } else {
                DISPLAY_TICKS.put(id, remaining - 1);
            }
        }
    }

    private static Component zoneMessage(int zone) {
        double t = (zone - 1) / (double) (MAX_ZONE - 1);
        // Fades from pale red in the first zone to deep red in the last
        int c = (int) Math.round(214.0D - 182.0D * t);
        Style style = Style.EMPTY.withColor(0xFF0000 | (c << 8) | c).withBold(Boolean.TRUE);
        return Component.literal("Zone " + zone).setStyle(style);
    }
}
