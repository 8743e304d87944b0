/*
 * Client-side layer for level 6 mobs over YomClientHooks. Level 6 entities get a fixed dark-red
 * level colour and the level 6 name tag from YomDeathMessageHooks, while all others fall through
 * to YomClientHooks. The tick hook runs the base client tick first, then every fourth tick spawns
 * dark-red dust around each nearby level 6 non-player entity. The static tick counter is state
 * used only by clientTick.
 */
package dev.muon.dynamic_difficulty.yom;

import dev.muon.dynamic_difficulty.api.LevelingAPI;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.joml.Vector3f;

public final class YomLevel6ClientHooks {

    private static final int DARK_RED = 0x8B0000;
    /**
     * Counts only ticks where a level and player exist, and its low two bits pace the particle
     * bursts.
     */
    private static int tick;

    private YomLevel6ClientHooks() {
    }

    public static int getLevelColor(Player player, LivingEntity entity) {
        if (entity != null && LevelingAPI.hasLevel(entity) && LevelingAPI.getLevel(entity) == 6) {
            return DARK_RED;
        }

        return YomClientHooks.getLevelColor(player, entity);
    }

    public static Component modifyNameTag(Component current, LivingEntity entity) {
        if (entity != null && LevelingAPI.hasLevel(entity) && LevelingAPI.getLevel(entity) == 6) {
            return YomDeathMessageHooks.level6NameTag(current, entity);
        }

        return YomClientHooks.modifyNameTag(current, entity);
    }

    public static void clientTick() {
        YomClientHooks.clientTick();

        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;

        // Returns before counting, so the counter pauses while no world or player is loaded,
        // though the base tick above has already run.
        if (level == null || minecraft.player == null) {
            return;
        }

        tick++;

        // Only emit particles every fourth tick
        if ((tick & 3) != 0) {
            return;
        }

        for (Entity entity : level.entitiesForRendering()) {
            // Players, unlevelled entities, levels other than 6, and anything more than 64 blocks
            // away (4096 is 64 squared) are skipped.
            if (!(entity instanceof LivingEntity living) || living instanceof Player || !LevelingAPI.hasLevel(living)
                    || LevelingAPI.getLevel(living) != 6 || minecraft.player.distanceToSqr(living) > 4096.0D) {
                continue;
            }

            DustParticleOptions particle = new DustParticleOptions(new Vector3f(0.45F, 0.0F, 0.0F), 1.1F);
            // The floors keep the spread visible for very thin or short mobs; for a mob 0.6 wide,
            // x and z land within about 0.51 of its centre (0.6 × 1.7 / 2).
            double width = Math.max(0.35D, living.getBbWidth());
            double height = Math.max(0.6D, living.getBbHeight());

            // Each burst puts six particles per mob at random points from 0.15 above the feet to
            // near the box top, drifting upward at 0.012 per tick.
            for (int i = 0; i < 6; i++) {
                double x = living.getX() + (Math.random() - 0.5D) * width * 1.7D;
                double y = living.getY() + 0.15D + Math.random() * height * 0.98D;
                double z = living.getZ() + (Math.random() - 0.5D) * width * 1.7D;
                level.addParticle(particle, x, y, z, 0.0D, 0.012D, 0.0D);
            }
        }
    }
}
