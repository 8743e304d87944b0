/*
 * Maps a horizontal position to a difficulty zone: distance from the origin divided by the zone
 * size, rounded up and clamped to the range 1 to YomZoneHooks.MAX_ZONE. The Nether uses 500-block
 * zones, so (600, 800) there is 1000 blocks out, which is zone 2.
 */
package dev.muon.dynamic_difficulty.yom;

public final class YomDimensionZoneHooks {
    private YomDimensionZoneHooks() {
    }

    public static int zoneFor(Object entity, double x, double z) {
        double zoneSize = isNether(entity) ? 500.0D : YomZoneHooks.ZONE_SIZE;
        return Math.min(YomZoneHooks.MAX_ZONE, Math.max(1, (int) Math.ceil(Math.sqrt(x * x + z * z) / zoneSize)));
    }

    private static boolean isNether(Object entity) {
        if (entity == null) return false;
        try {
            // Reflection lets any object be passed in; a null along the chain or any thrown error
            // counts as not the Nether.
            Object level = entity.getClass().getMethod("level").invoke(entity);
            if (level == null) return false;
            Object dimension = level.getClass().getMethod("dimension").invoke(level);
            if (dimension == null) return false;
            Object location = dimension.getClass().getMethod("location").invoke(dimension);
            return "minecraft:the_nether".equals(String.valueOf(location));
        } catch (Throwable ignored) {
            return false;
        }
    }
}
