/*
 * Reports whether an entity counts as levelled for particles: players always give false, and
 * anything else defers to LevelingAPI.hasLevel.
 */
package dev.muon.dynamic_difficulty.yom;

import dev.muon.dynamic_difficulty.api.LevelingAPI;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class YomParticleFilter {

    private YomParticleFilter() {
    }

    public static boolean hasLevel(Entity entity) {
        if (entity instanceof Player) {
            return false;
        }
        return LevelingAPI.hasLevel(entity);
    }
}
