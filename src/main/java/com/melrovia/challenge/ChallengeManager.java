package com.melrovia.challenge;

import com.melrovia.MelroViaEvents;
import com.melrovia.challenge.arena.Arena;
import com.melrovia.challenge.arena.RoomPresets;
import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.Blocks;

import org.slf4j.Logger;

/**
 * Orchestrates entering and exiting the challenge: building the arena,
 * teleporting players there, and sending them back.
 */
public final class ChallengeManager {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Arena origin (north-west floor corner) — a platform far above normal terrain. */
    private static final BlockPos ARENA_ORIGIN = new BlockPos(0, 100, 0);

    private ChallengeManager() {}

    /**
     * Builds the arena, teleports every online player in, and remembers where to
     * send them back. Idempotent-safe: if already active it does nothing.
     *
     * @return true if the challenge was started, false if it was already active
     *         or the challenge dimension is not loaded
     */
    public static boolean enterChallenge(MinecraftServer server) {
        // The active flag guards against rebuilding the arena and overwriting everyone's return
        // points mid-challenge.
        ChallengeData data = ChallengeData.get(server);
        if (data.isActive()) {
            return false; // already in progress
        }

        ServerLevel challenge = server.getLevel(Challenge.DIMENSION);
        if (challenge == null) {
            LOGGER.error("[Lives Pool] Challenge dimension {} is not loaded", Challenge.DIMENSION.location());
            return false;
        }

        // Build the arena before anyone arrives.
        BlockPos spawn = Arena.buildDemo(challenge, ARENA_ORIGIN);

        // Teleport everyone online into the challenge and remember their return point.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // The return point is captured before teleporting, otherwise it would record the arena
            // spawn.
            data.setReturn(player.getUUID(), new ChallengeData.ReturnPoint(
                    player.level().dimension().location(), player.getX(), player.getY(), player.getZ(),
                    player.getYRot(), player.getXRot()));
            // Adding 0.5 centres the player on the spawn block, for example block 12 becomes 12.5.
            player.teleportTo(challenge, spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5,
                    player.getYRot(), player.getXRot());
        }

        // Set only after every player has moved.
        data.setActive(true);
        return true;
    }

    /**
     * Returns every online player that has a stored return point to where they
     * came from and marks the challenge inactive.
     */
    public static void exitChallenge(MinecraftServer server) {
        ChallengeData data = ChallengeData.get(server);

        // Only online players are returned; offline players keep their stored point until it is
        // cleared elsewhere.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            ChallengeData.ReturnPoint rp = data.getReturn(player.getUUID());
            if (rp == null) {
                continue; // was not in the challenge
            }
            ServerLevel dest = server.getLevel(ResourceKey.create(Registries.DIMENSION, rp.dimension()));
            if (dest == null) {
                // If the stored dimension no longer resolves, the player is sent to the overworld
                // at the same coordinates.
                dest = server.overworld(); // fallback if the source dimension is gone
            }
            player.teleportTo(dest, rp.x(), rp.y(), rp.z(), rp.yaw(), rp.pitch());
            // Cleared after the teleport so a player is returned at most once per stored point.
            data.clearReturn(player.getUUID());
        }

        // Inactive is set even if nobody had a return point, allowing a fresh start.
        data.setActive(false);
        // The arena blocks are left in place (incl. any opened gate).
    }

    /** Preview spot, far above normal terrain, away from the demo arena. */
    private static final BlockPos PREVIEW_ORIGIN = new BlockPos(50, 100, 50);

    /**
     * Builds the demo arena and sends the player inside it.
     */
    public static void buildAndVisit(MinecraftServer server, ServerPlayer player) {
        ServerLevel level = server.getLevel(Challenge.DIMENSION);
        if (level == null) {
            player.sendSystemMessage(Component.literal("[Lives Pool] Challenge dimension is not loaded.")
                    .withStyle(ChatFormatting.RED));
            return;
        }

        // Rebuilds at the same origin as the real challenge, so the gate button position still
        // matches.
        BlockPos spawn = Arena.buildDemo(level, ARENA_ORIGIN);
        // Recorded before teleporting so exit brings the player back to where the command was run.
        rememberReturn(server, player);
        player.teleportTo(level, spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5,
                player.getYRot(), player.getXRot());
        player.sendSystemMessage(Component.literal(
                "[Lives Pool] Demo arena rebuilt. Walk east from the lobby. Use /lp challenge exit to leave.")
                .withStyle(ChatFormatting.GOLD));
    }

    /** World position of the gate button. */
    public static BlockPos gateButtonPos() {
        return Arena.buttonPos(ARENA_ORIGIN);
    }

    /**
     * Opens the gate by shattering its iron bars into smoke (raising the
     * portcullis). Idempotent — does nothing if it is already open.
     *
     * @return true if the gate just opened, false if it was already open
     */
    public static boolean openGate(MinecraftServer server) {
        ServerLevel level = server.getLevel(Challenge.DIMENSION);
        if (level == null) {
            return false;
        }

        // Any single remaining bar counts as closed; opening then removes the whole gate.
        List<BlockPos> bars = Arena.gatePositions(ARENA_ORIGIN);
        // If none of the bars are still solid iron, there is nothing to open.
        boolean anyClosed = bars.stream().anyMatch(pos -> level.getBlockState(pos).is(Blocks.IRON_BARS));
        if (!anyClosed) {
            return false;
        }

        for (BlockPos bar : bars) {
            // Every bar position is set to air, including ones already broken, and each gets a
            // smoke puff.
            level.setBlockAndUpdate(bar, Blocks.AIR.defaultBlockState());
            level.sendParticles(ParticleTypes.LARGE_SMOKE,
                    bar.getX() + 0.5, bar.getY() + 0.5, bar.getZ() + 0.5,
                    8, 0.25, 0.4, 0.25, 0.02);
        }

        // Tell everyone the gate is open, with a title and the raid horn.
        MelroViaEvents.broadcastTitle(server,
                Component.literal("GOOD LUCK").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD),
                Component.literal("The trial has begun").withStyle(ChatFormatting.RED), 80);
        // The horn and title only play when at least one bar was actually removed.
        MelroViaEvents.broadcastSound(server, SoundEvents.RAID_HORN.value(), 1.0f, 1.0f);
        return true;
    }

    /** Stores the player's current spot as their return point for preview/exit. */
    private static void rememberReturn(MinecraftServer server, ServerPlayer player) {
        // Overwrites any earlier point, so repeated previews still return to the latest spot
        // before the last teleport.
        ChallengeData.get(server).setReturn(player.getUUID(),
                new ChallengeData.ReturnPoint(
                        player.level().dimension().location(),
                        player.getX(), player.getY(), player.getZ(),
                        player.getYRot(), player.getXRot()));
    }

    /**
     * Builds ONE room preset in the preview area and sends the player in.
     */
    public static void previewRoom(MinecraftServer server, ServerPlayer player, int index) {
        ServerLevel level = server.getLevel(Challenge.DIMENSION);
        if (level == null) {
            player.sendSystemMessage(Component.literal("[Lives Pool] Challenge dimension is not loaded.")
                    .withStyle(ChatFormatting.RED));
            return;
        }

        // Reset the preview area, then build just this one room.
        clearArea(level, PREVIEW_ORIGIN);
        RoomPresets.build(index, level, PREVIEW_ORIGIN, level.getRandom());

        rememberReturn(server, player);
        // Aim the player at the room's centre for a clear first view.
        double centre = 10.5;
        player.teleportTo(level,
                PREVIEW_ORIGIN.getX() + centre, PREVIEW_ORIGIN.getY() + 1, PREVIEW_ORIGIN.getZ() + centre,
                player.getYRot(), player.getXRot());
        player.sendSystemMessage(Component.literal(
                "[Lives Pool] Previewing room preset " + index + ". Use /lp challenge exit to leave.")
                .withStyle(ChatFormatting.GOLD));
    }

    /** Clears the preview area before building, so presets do not overlap. */
    private static void clearArea(ServerLevel level, BlockPos origin) {
        // Covers x and z from -2 to 22 and y from -2 to 10, a two-block margin around the room.
        for (int dx = -2; dx < 23; dx++) {
            for (int dz = -2; dz < 23; dz++) {
                for (int dy = -2; dy < 11; dy++) {
                    // Flag 2 sends the change to clients without neighbour updates, so clearing
                    // does not cascade.
                    level.setBlock(origin.offset(dx, dy, dz), Blocks.AIR.defaultBlockState(), 2);
                }
            }
        }
    }
}
