/*
 * Chooses mob levels with an End override layered on YomLevel6Hooks, and passes attribute
 * application straight through to it. The dimension test calls level(), dimension() and location()
 * reflectively and compares the text with minecraft:the_end. It returns false for a null result or
 * any thrown error.
 */
package dev.muon.dynamic_difficulty.yom;

import net.minecraft.world.entity.LivingEntity;

/**
 * Forces level 6 for mobs in the End; elsewhere the level 6 hooks decide.
 */
public final class YomEndLevel6Hooks {
    private YomEndLevel6Hooks() {
    }

    public static int chooseLevel(LivingEntity entity) {
        if (isTheEnd(entity)) {
            return 6;
        }
        return YomLevel6Hooks.chooseLevel(entity);
    }

    public static void applyAttributesAll(LivingEntity entity) {
        YomLevel6Hooks.applyAttributesAll(entity);
    }

    private static boolean isTheEnd(Object entity) {
        if (entity == null) return false;
        try {
            Object level = entity.getClass().getMethod("level").invoke(entity);
            if (level == null) return false;
            Object dimension = level.getClass().getMethod("dimension").invoke(level);
            if (dimension == null) return false;
            Object location = dimension.getClass().getMethod("location").invoke(dimension);
            return "minecraft:the_end".equals(String.valueOf(location));
        } catch (Throwable ignored) {
            return false;
        }
    }
}
