/*
 * Provides client-side visuals for leveled mobs: level colours for chat and name tags, and
 * coloured dust around nearby leveled mobs. formatting and getLevelColor clamp the level to 1 to
 * 5, so any level above 5 shows like 5. clientTick first drains pending leveling sync data, then
 * scatters particles on every fourth tick.
 */
package dev.muon.dynamic_difficulty.yom;

import dev.muon.dynamic_difficulty.api.LevelingAPI;
import dev.muon.dynamic_difficulty.network.message.SyncLevelingData;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.joml.Vector3f;

public final class YomClientHooks {
    private static int particleTick;

    private YomClientHooks() {
    }

    private static ChatFormatting formatting(LivingEntity entity) {
        return switch (Math.max(1, Math.min(5, LevelingAPI.getLevel(entity)))) {
            case 2 -> ChatFormatting.AQUA;
            case 3 -> ChatFormatting.YELLOW;
            case 4 -> ChatFormatting.DARK_PURPLE;
            case 5 -> ChatFormatting.RED;
            default -> ChatFormatting.WHITE;
        };
    }

    public static int getLevelColor(Player player, LivingEntity entity) {
        // The player argument is unused; the colour depends only on the entity's clamped level.
        return switch (Math.max(1, Math.min(5, LevelingAPI.getLevel(entity)))) {
            // These RGB values equal the chat colours that formatting returns, so text styles and
            // numeric colours match.
            case 2 -> 0x55FFFF;
            case 3 -> 0xFFFF55;
            case 4 -> 0xAA00AA;
            case 5 -> 0xFF5555;
            default -> 0xFFFFFF;
        };
    }

    public static Component modifyNameTag(Component base, LivingEntity entity) {
        if (entity == null || !LevelingAPI.hasLevel(entity)) return base;
        ChatFormatting color = formatting(entity);
        // Colours a copy of the base name, then appends a space and the translated level text in
        // the same colour; base itself is left unmodified.
        return base.copy().withStyle(color).append(Component.literal(" ")
                .append(Component.translatable("yomcraft_addons.level_short", LevelingAPI.getLevel(entity)))
                .withStyle(color));
    }

    public static void clientTick() {
        // Pending leveling data is processed even before a world and player exist.
        SyncLevelingData.processPendingData();
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        if (level == null || minecraft.player == null) return;
        // The counter rises every tick and the method continues only when it is a multiple of 4.
        // Int wraparound keeps that pattern because 2^32 is a multiple of 4.
        if ((++particleTick & 3) != 0) return;
        for (Entity entity : level.entitiesForRendering()) {
            if (!(entity instanceof LivingEntity living) || !YomParticleFilter.hasLevel(living)) continue;
            int tier = LevelingAPI.getLevel(living);
            // Uses the unclamped level, so only tiers 2 to 5 emit. The distance test compares
            // squared values against 64 blocks.
            if (tier < 2 || tier > 5 || minecraft.player.distanceToSqr(living) > 64.0 * 64.0) continue;
            int count;
            if (tier == 2) {
                // Tier 2 emits one particle on about 20% of eligible passes; tiers 3, 4 and 5
                // always emit 1, 2 and 3 particles.
                if (Math.random() > 0.2D) continue;
                count = 1;
            } else {
                count = tier == 3 ? 1 : tier == 4 ? 2 : 3;
            }
            // Dust colours are the chat colours scaled to the 0 to 1 range; for example, 0x55 /
            // 255 ≈ 0.333.
            Vector3f dustColor = switch (tier) {
                case 2 -> new Vector3f(0.333F, 1.0F, 1.0F);
                case 3 -> new Vector3f(1.0F, 1.0F, 0.333F);
                case 4 -> new Vector3f(0.667F, 0.0F, 0.667F);
                default -> new Vector3f(1.0F, 0.333F, 0.333F);
            };
            DustParticleOptions dust = new DustParticleOptions(dustColor, 0.9F);
            // Minimum sizes stop particles on tiny mobs from bunching at one point. X and z spread
            // ±0.775 times the width, so a 0.6-wide mob gets ±0.465. Y runs from 0.15 to 0.15 plus
            // 95% of the height.
            double width = Math.max(0.35D, living.getBbWidth());
            double height = Math.max(0.60D, living.getBbHeight());
            for (int index = 0; index < count; index++) {
                level.addParticle(dust,
                        living.getX() + (Math.random() - 0.5D) * width * 1.55D,
                        living.getY() + 0.15D + Math.random() * height * 0.95D,
                        living.getZ() + (Math.random() - 0.5D) * width * 1.55D,
                        0.0D, 0.01D, 0.0D);
            }
        }
    }
}
