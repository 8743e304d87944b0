/*
 * Tests the login line that gives the End stronghold's location, how the client turns that line
 * into a Xaero minimap waypoint, and the Better Strongholds placement that puts the stronghold
 * there. The first test sends the server's chat lines through the client chat listener and ticks
 * the client. The stronghold line is held back until a Xaero session exists, and is then replaced
 * by a waypoint and a shorter chat line. The second test checks that only the chunk named in that
 * line holds a stronghold.
 */
package ca.velderex.yomcraftaddons.finaldestination;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.yungnickyoung.minecraft.betterstrongholds.world.placement.BetterStrongholdsPlacement;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import standin.Host;
import xaero.common.XaeroMinimapSession;
import xaero.common.core.XaeroMinimapCore;
import xaero.common.minimap.waypoints.Waypoint;

class FinalDestinationTest {

    @Test
    void atLoginTheEndLineBecomesAXaeroWaypointAndAChatLine() throws Exception {
        Minecraft minecraft = Minecraft.getInstance();
        // Saved so the finally block can put back whatever client player existed before.
        LocalPlayer playerBefore = minecraft.player;
        MinecraftServer server = Host.startServer(false);
        // This is the client's live chat list. Sublists taken from index before show only the
        // lines added since.
        List<Component> chat = minecraft.gui.getChat().allMessages;
        try {
            // A client player in an overworld client level is set for the handling below. The
            // finally block restores the previous one.
            minecraft.player = new LocalPlayer(minecraft, new ClientLevel(Level.OVERWORLD, server.registryAccess()),
                    new GameProfile(UUID.randomUUID(), "Traveller"));
            ServerPlayer player = Host.login(server, "Traveller", false);
            // Keeps only the server chat that mentions "stronghold". Exactly one line is expected,
            // in the form "[x, ~, z] structure id".
            List<Component> lines = player.connection.sent.stream().filter(ClientboundSystemChatPacket.class::isInstance)
                    .map(packet -> ((ClientboundSystemChatPacket) packet).content()).filter(line -> line.getString().contains("stronghold")).toList();
            assertEquals(List.of("[0, ~, -100000] betterstrongholds:stronghold"), lines.stream().map(Component::getString).toList());

            // The client gets the lines as its packet listener hands system chat on; Xaero is not ready yet.
            int before = chat.size();
            // One line mentions strongholds in prose and one has coordinates with another name.
            // Both pass straight through; only the real stronghold line is held back.
            List.of(Component.literal("A stronghold is near"), Component.literal("[1, 2, 3] village"), lines.get(0))
                    .forEach(line -> minecraft.getChatListener().handleSystemMessage(line, false));
            // The client ticks for 700 ms with no Xaero session, and the held line must not appear
            // in that time.
            tickFor(minecraft, 700L);
            assertEquals(List.of("A stronghold is near", "[1, 2, 3] village"), strings(chat.subList(before, chat.size())));

            XaeroMinimapCore.currentSession = new XaeroMinimapSession();
            List<Waypoint> waypoints = XaeroMinimapCore.currentSession.getWaypointsManager().getCurrentWorld().getCurrentSet().getList();
            // The old FINAL DESTINATION entry is expected to be removed while Home stays.
            // Afterwards the list holds Home, then the new THE END waypoint.
            waypoints.add(new Waypoint(5, 70, 5, "FINAL DESTINATION", "F", 1));
            waypoints.add(new Waypoint(9, 70, 9, "Home", "H", 2));
            // Ticks in 20 ms steps until chat grows past the two earlier lines, or until 5 seconds
            // pass.
            for (long end = System.currentTimeMillis() + 5000L; chat.size() == before + 2 && System.currentTimeMillis() < end; ) {
                tickFor(minecraft, 20L);
            }
            // The held line comes out as "[THE END x, ~, z]", with the same coordinates.
            assertEquals(List.of("[THE END 0, ~, -100000]"), strings(chat.subList(before + 2, chat.size())));
            // The new waypoint has z -100000 and leaves its Y out, matching the ~ in the line.
            // Home keeps its Y.
            assertEquals("[Home 9 true, THE END -100000 false]", waypoints.stream().map(w -> w.getName() + " " + w.getZ() + " " + w.isYIncluded()).toList().toString());
            assertEquals("0 64 TE false", waypoints.get(1).getX() + " " + waypoints.get(1).getY() + " " + waypoints.get(1).getSymbol() + " " + waypoints.get(1).isTemporary());
        } finally {
            minecraft.player = playerBefore;
            // Clears the static session so later tests do not see this one.
            XaeroMinimapCore.currentSession = null;
        }
    }

    @Test
    void theOnlyStrongholdChunkIsTheOneTheLoginLineNames() {
        // Uses the same seed as the Random below, so ringX and ringZ repeat the first angle that
        // the seed yields.
        ChunkGeneratorStructureState state = new ChunkGeneratorStructureState(20_241_212L);
        // The 96 here is also the radius used for ringX and ringZ below.
        BetterStrongholdsPlacement placement = new BetterStrongholdsPlacement(96, 3);
        // The ring's first chunk, where Better Strongholds would place one.
        double angle = new Random(20_241_212L).nextDouble() * Math.PI * 2.0D;
        // Rounding the polar point gives chunk coordinates. An angle of 0, for example, would give
        // chunk (96, 0).
        int ringX = (int) Math.round(Math.cos(angle) * 96);
        int ringZ = (int) Math.round(Math.sin(angle) * 96);
        // Chunk z -6250 times 16 blocks is -100000, the z in the login line. The ring chunk and
        // the mirrored chunk at +6250 must both answer false.
        assertEquals(List.of(true, false, false), List.of(placement.isStructureChunk(state, 0, -6250),
                placement.isStructureChunk(state, ringX, ringZ), placement.isStructureChunk(state, 0, 6250)));
    }

    private static List<String> strings(List<Component> lines) {
        return lines.stream().map(Component::getString).toList();
    }

    private static void tickFor(Minecraft minecraft, long millis) throws InterruptedException {
        // Sleeps 10 ms between client ticks until the time runs out.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(10L)) {
            minecraft.tick();
        }
    }
}
