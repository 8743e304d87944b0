// Stand-in for Dynamic Difficulty (client): decides when a mob's nameplate carries its level.
package dev.muon.dynamic_difficulty.client;

import dev.muon.dynamic_difficulty.api.LevelingAPI;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;

public class LevelPlateHandler {
    public static boolean shouldInjectLevel(LivingEntity entity) {
        return LevelingAPI.hasLevel(entity);
    }

    public static boolean shouldOverrideNameplateVisibility(LivingEntity entity) {
        return LevelingAPI.hasLevel(entity);
    }

    // A levelled mob's plate shows within 16 blocks of the client player.
    public static boolean shouldShowName(LivingEntity entity) {
        Minecraft minecraft = Minecraft.getInstance();
        return LevelingAPI.hasLevel(entity) && minecraft.player != null && minecraft.player.distanceToSqr(entity) <= 16.0D * 16.0D;
    }
}
