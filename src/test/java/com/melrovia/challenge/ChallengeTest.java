/*
 * Tests the challenge token and the challenge dimension run by ChallengeManager. Using a token is
 * checked against the pool's state and its maximum. The challenge tests send a player in, press
 * the gate button to clear a bar, return the player to the saved overworld spot, and preview room
 * presets. The local tail reads chat, title, sound and footer packets in send order.
 */
package com.melrovia.challenge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.melrovia.MelroViaItems;
import com.melrovia.MelroViaSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.network.protocol.game.ClientboundTabListPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import standin.Host;

class ChallengeTest {
    /**
     * A gate block in the challenge level that starts as iron bars and becomes air once the gate
     * opens.
     */
    private static final BlockPos BAR = new BlockPos(8, 101, 3);

    @Test
    void tokenAddsALifeUpToTen() {
        var server = Host.startServer(false);
        var ann = Host.login(server, "Ann", false);
        var data = MelroViaSavedData.get(server);
        ann.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(MelroViaItems.CHALLENGE_TOKEN.get(), 3));
        // At the maximum of 10 the use fails and takes no token: the stack of 3 is down to only 2
        // after the one success below.
        assertEquals(InteractionResult.FAIL, use(ann));
        assertEquals(List.of("[Hearthside] Shared Souls are already at the maximum of 10."), tail(ann, 1));

        // With the pool on at 8, one use raises it to 9 and uses up one token.
        data.configure(true, 8);
        assertEquals(InteractionResult.SUCCESS, use(ann));
        assertEquals(9, data.getLives());
        assertEquals(2, ann.getMainHandItem().getCount());
        assertEquals(List.of("title +1 LIFE", "sound SoundEvent[minecraft:entity.player.levelup]",
                "[Hearthside] Ann used a Soul. Shared lives: 9", "footer Lives Pool: 9"), tail(ann, 4));

        // When the pool is off the use fails and the stack stays at 2.
        data.configure(false, 8);
        assertEquals(InteractionResult.FAIL, use(ann));
        assertEquals(List.of("[Hearthside] Souls are inactive in this world."), tail(ann, 1));
        assertEquals(2, ann.getMainHandItem().getCount());
    }

    @Test
    void challengeGateOpensOnceAndExitReturns() {
        var server = Host.startServer(false);
        var ann = Host.login(server, "Ann", false);
        // enterChallenge must remember this position and yaw, since exit restores both.
        ann.moveTo(12.0, 70.0, -3.0, 90.0F, 0.0F);
        // The first call starts the challenge. A second call while it is active returns false.
        assertTrue(ChallengeManager.enterChallenge(server));
        assertFalse(ChallengeManager.enterChallenge(server));
        assertEquals("melrovia:challenge 4.5 101.0 4.5", where(ann));
        var arena = server.getLevel(Challenge.DIMENSION);

        // The block below the button is not the button, so the bars stay.
        click(ann, ChallengeManager.gateButtonPos().below());
        assertTrue(arena.getBlockState(BAR).is(Blocks.IRON_BARS));
        // Pressing the button clears the bar, shows a title and plays the raid horn.
        click(ann, ChallengeManager.gateButtonPos());
        assertTrue(arena.getBlockState(BAR).isAir());
        assertEquals(List.of("title GOOD LUCK", "sound SoundEvent[minecraft:event.raid.horn]"), tail(ann, 2));
        // A second press sends nothing, so the gate opens only once.
        int sent = ann.connection.sent.size();
        click(ann, ChallengeManager.gateButtonPos());
        assertEquals(sent, ann.connection.sent.size());

        // Puts Ann back at her stored overworld place and rotation, and marks the challenge
        // inactive.
        ChallengeManager.exitChallenge(server);
        assertEquals("minecraft:overworld 12.0 70.0 -3.0", where(ann));
        assertEquals(90.0F, ann.getYRot());
        assertFalse(ChallengeData.get(server).isActive());
        // Without the challenge level nothing starts.
        var bare = new MinecraftServer(server.registryAccess(), false, 1L, List.of(Level.OVERWORLD));
        assertFalse(ChallengeManager.enterChallenge(bare));
        assertFalse(ChallengeData.get(bare).isActive());
    }

    @Test
    void demoArenaAndRoomPreview() {
        var server = Host.startServer(false);
        var ann = Host.login(server, "Ann", false);
        // Rebuilds the demo arena and moves the player to its start at 4.5, 101, 4.5.
        ChallengeManager.buildAndVisit(server, ann);
        assertEquals("melrovia:challenge 4.5 101.0 4.5", where(ann));
        assertTrue(tail(ann, 1).get(0).startsWith("[Lives Pool] Demo arena rebuilt."));
        // Preset 1 puts the player at 60.5, 101, 60.5.
        ChallengeManager.previewRoom(server, ann, 1);
        assertEquals("melrovia:challenge 60.5 101.0 60.5", where(ann));
        assertEquals(List.of("[Lives Pool] Previewing room preset 1. Use /lp challenge exit to leave."), tail(ann, 1));
        // Preset 1 has a pillar every 5 blocks.
        assertTrue(server.getLevel(Challenge.DIMENSION).getBlockState(new BlockPos(55, 101, 55)).is(Blocks.STONE_BRICKS));
        // Exit returns to the spot before the last visit.
        ChallengeManager.exitChallenge(server);
        assertEquals("melrovia:challenge 4.5 101.0 4.5", where(ann));
        // The gate button only works in the challenge level.
        click(Host.login(server, "Bob", false), ChallengeManager.gateButtonPos());
        assertTrue(server.getLevel(Challenge.DIMENSION).getBlockState(BAR).is(Blocks.IRON_BARS));
    }

    private static InteractionResult use(ServerPlayer player) {
        // Runs through the game-mode handler like a right-click in the air with the main-hand
        // item.
        return player.gameMode.useItem(player, player.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND);
    }

    private static void click(ServerPlayer player, BlockPos pos) {
        // Uses the held item on the block at pos, with a hit on its west face.
        player.gameMode.useItemOn(player, player.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.ZERO, Direction.WEST, pos, false));
    }

    private static String where(ServerPlayer player) {
        // Gives the dimension id, then x, y and z as doubles, for example "melrovia:challenge 4.5
        // 101.0 4.5".
        return player.level().dimension().location() + " " + player.getX() + " " + player.getY() + " " + player.getZ();
    }

    private static List<String> tail(ServerPlayer player, int n) {
        List<String> seen = new ArrayList<>();
        for (Packet<?> packet : player.connection.sent) {
            if (packet instanceof ClientboundSystemChatPacket chat) seen.add(chat.content().getString());
            else if (packet instanceof ClientboundSetTitleTextPacket title) seen.add("title " + title.text().getString());
            else if (packet instanceof ClientboundSoundPacket sound) seen.add("sound " + sound.getSound().value());
            else if (packet instanceof ClientboundTabListPacket tab) seen.add("footer " + tab.footer().getString());
        }
        // Keeps the last n entries. subList throws if fewer than n exist.
        return seen.subList(seen.size() - n, seen.size());
    }
}
