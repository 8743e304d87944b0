/*
 * Runs two server commands against a started host. The randomium scan prints counts of three
 * randomium ore kinds in a column around the player, plus the nearest ore's position. Yomdamage
 * toggles per-player damage tracing that is sent as chat lines. scan captures System.out around
 * the command and returns the trimmed output, and trace keeps only YomDamage chat lines and their
 * indented follow-ups.
 */
package ca.velderex.yomcraftaddons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import standin.Host;

class ServerToolsTest {

    @Test
    void randomiumScanCountsTheOresAroundThePlayerAndNamesTheNearest() throws Exception {
        MinecraftServer server = Host.startServer(false);
        ServerPlayer player = Host.login(server, "Prospector", false);
        player.setPos(100.5, 64.0, 100.5);
        // Three kinds inside the 97-wide column over the full height, one just outside, one other block.
        int[][] ores = {{110, 20, 100, 0}, {148, -64, 52, 0}, {96, 319, 100, 1}, {103, 60, 100, 2}, {149, 64, 100, 0}};
        for (int[] ore : ores) player.level().setBlock(new BlockPos(ore[0], ore[1], ore[2]), ore(ore[3]), 3);
        // Stone bricks directly under the player are not counted.
        player.level().setBlock(new BlockPos(100, 63, 100), Blocks.STONE_BRICKS.defaultBlockState(), 3);

        // The command returns the total, 4, and the nearest ore is 3 blocks away at 103,60,100.
        assertEquals("[YomCraft Randomium Scan] total=4 stone=2 deepslate=1 end=1 nearest=103,60,100", scan(server, player, 4));
        player.setPos(1000.0, 64.0, 1000.0);
        // Far from every ore the command returns 0 and reports that none was found within the
        // 48-block radius.
        assertEquals("[YomCraft Randomium Scan] total=0 stone=0 deepslate=0 end=0 NONE FOUND within 48 horizontal blocks, full world height",
                scan(server, player, 0));
    }

    @Test
    void yomdamageTracesEachHitOfThePlayerWhoTurnedItOn() throws Exception {
        MinecraftServer server = Host.startServer(false);
        ServerPlayer player = Host.login(server, "Tracer", false);
        DamageSource fall = new DamageSource(Holder.direct(new DamageType("fall", 0.0F)));

        // Turns tracing on for this player only.
        server.getCommands().getDispatcher().execute("yomdamage", player.createCommandSourceStack());
        player.hurt(fall, 4.0F);
        Thread.sleep(300L);
        // After a wait and one server tick, the later line with the actual HP lost has been sent.
        server.tickServer(() -> false);
        List<String> lines = trace(player);
        // The enable notice plus seven lines for the single hit.
        assertEquals(8, lines.size(), lines::toString);
        assertEquals("[YomDamage] Debug mode ENABLED. Run /yomdamage to toggle.", lines.get(0));
        // 20 minus the raw 4 gives 16.
        assertTrue(lines.get(1).matches("\\[YomDamage #\\d+] PRE HP=20\\.000 \\| POST-SNAPSHOT HP=16\\.000 \\| raw=4\\.000 .*"), lines.get(1));
        assertTrue(lines.get(2).startsWith(" source=fall | attacker=none[id=-1] | direct=none"), lines.get(2));
        assertTrue(lines.get(7).contains("] +~2 TICKS HP=16.000 | ACTUAL LOST=4.000 | pipeline=4.000"), lines.get(7));

        server.getCommands().getDispatcher().execute("yomdamage", player.createCommandSourceStack());
        player.hurt(fall, 1.0F);
        // Turning tracing off adds a ninth line, and the 1-point hit after it adds nothing.
        assertEquals("[YomDamage] Debug mode DISABLED. Run /yomdamage to toggle.", trace(player).get(8));
        assertEquals(9, trace(player).size());
    }

    private static String scan(MinecraftServer server, ServerPlayer player, int found) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            assertEquals(found, server.getCommands().getDispatcher().execute("yomcraft randomiumscan", player.createCommandSourceStack()));
        } finally {
            System.setOut(out);
        }
        return printed.toString().strip();
    }

    private static BlockState ore(int kind) {
        // Kinds 0, 1 and 2 select the stone, deepslate and end ore ids.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("randomium", List.of("randomium_ore", "randomium_ore_deepslate", "randomium_ore_end").get(kind));
        // The block is registered only if the registry does not already hold it.
        Block block = BuiltInRegistries.BLOCK.containsKey(id) ? BuiltInRegistries.BLOCK.get(id)
                : Registry.register(BuiltInRegistries.BLOCK, id, new Block(BlockBehaviour.Properties.of()));
        return block.defaultBlockState();
    }

    private static List<String> trace(ServerPlayer player) {
        // Lines that start with a space are the trace's continuation lines, such as the source
        // line.
        return player.connection.sent.stream().filter(ClientboundSystemChatPacket.class::isInstance)
                .map(packet -> ((ClientboundSystemChatPacket) packet).content().getString())
                .filter(line -> line.startsWith("[YomDamage") || line.startsWith(" ")).toList();
    }
}
