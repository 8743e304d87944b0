/*
 * Tests the casual-mode commands against a started server and against the properties file they
 * write. One test runs every command form as an operator and then as a non-operator, checking the
 * file's non-comment lines after each change and the chat each player receives. The other test
 * loads the settings class afresh to show the flag starts off whatever the file holds. Both tests
 * copy the file's bytes first and put them back at the end, so the file on disk ends as it was.
 */
package ca.velderex.yomcraftaddons.casual;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import standin.Host;

class CasualModeCommandsTest {
    /**
     * The path is relative to the working directory. Both tests overwrite this file, which is why
     * its earlier bytes are saved and restored.
     */
    private static final Path FILE = Path.of("config", "yomcraft-casual.properties");

    @Test
    void operatorsSwitchCasualModeAndEachChangeIsWritten() throws Exception {
        byte[] saved = saved();
        MinecraftServer server = Host.startServer(false);
        ServerPlayer op = Host.login(server, "CasualOp", true);
        ServerPlayer otherOp = Host.login(server, "CasualOtherOp", true);
        ServerPlayer guest = Host.login(server, "CasualGuest", false);
        var dispatcher = server.getCommands().getDispatcher();
        try {
            // A successful command returns 1. After it, the file must hold exactly one non-comment
            // line, the new value.
            assertEquals(1, dispatcher.execute("casualmode on", op.createCommandSourceStack()));
            assertEquals("[casualMode=true]", setting());
            // A bare casualmode flips the current value, here from true to false.
            assertEquals(1, dispatcher.execute("casualmode", op.createCommandSourceStack()));
            assertEquals("[casualMode=false]", setting());
            // yomcraftcasual flips the value back to ON, toggle flips it to OFF, and status
            // reports OFF without changing it. With the two earlier changes this gives the five
            // values in order.
            dispatcher.execute("yomcraftcasual", op.createCommandSourceStack());
            dispatcher.execute("casualmode toggle", op.createCommandSourceStack());
            dispatcher.execute("casualmode status", op.createCommandSourceStack());
            assertEquals(List.of("ON", "OFF", "ON", "OFF", "OFF"), chat(op));
            // Changes are told to the other operators, the read-only status is not.
            assertEquals(4, chat(otherOp).size());

            // A non-operator gets 0 from every form, even the read-only status. They get no chat,
            // and the flag stays false.
            for (String command : List.of("casualmode on", "casualmode", "casualmode toggle", "casualmode status", "yomcraftcasual")) {
                assertEquals(0, dispatcher.execute(command, guest.createCommandSourceStack()), command);
            }
            assertEquals("false []", CasualModeSettings.isEnabled() + " " + chat(guest));
        } finally {
            // The in-memory flag is reset as well as the file, so later tests start with casual
            // mode off.
            CasualModeSettings.setEnabled(false);
            restore(saved);
        }
    }

    @Test
    void aFreshStartBeginsOffWhateverTheFileSays() throws Exception {
        byte[] saved = saved();
        // Resolving "../../../../" against the class file climbs its four package directories
        // (ca/velderex/yomcraftaddons/casual) to the classpath root.
        URL root = new URL(CasualModeSettings.class.getResource("CasualModeSettings.class"), "../../../../");
        // The platform class loader cannot see the test classpath, so the class is defined again
        // here with fresh static state instead of reusing the loaded copy.
        try (URLClassLoader fresh = new URLClassLoader(new URL[] {root}, ClassLoader.getPlatformClassLoader())) {
            Files.createDirectories(FILE.getParent());
            // The file says true before the class is loaded, yet isEnabled must still return
            // false.
            Files.writeString(FILE, "casualMode=true\n");
            // invoke(null) works because isEnabled is static.
            assertEquals(false, fresh.loadClass(CasualModeSettings.class.getName()).getMethod("isEnabled").invoke(null));
        } finally {
            restore(saved);
        }
    }

    private static byte[] saved() throws Exception {
        // null records that no file existed, and restore then leaves the file deleted.
        return Files.exists(FILE) ? Files.readAllBytes(FILE) : null;
    }

    private static void restore(byte[] saved) throws Exception {
        // Files.delete throws if the file is absent. Each test has written it by the time this
        // runs.
        Files.delete(FILE);
        if (saved != null) Files.write(FILE, saved);
    }

    private static String setting() throws Exception {
        // Lines starting with # are dropped so a header comment does not affect the comparison.
        // List.toString then gives, for example, "[casualMode=true]".
        return Files.readAllLines(FILE).stream().filter(line -> !line.startsWith("#")).toList().toString();
    }

    private static List<String> chat(ServerPlayer player) {
        // Walks every system chat packet recorded for the player and keeps the casual-mode
        // banners. The regex cuts each banner down to ON or OFF, so "YomCraft Casual Mode: ON ..."
        // becomes "ON".
        return player.connection.sent.stream().filter(ClientboundSystemChatPacket.class::isInstance)
                .map(packet -> ((ClientboundSystemChatPacket) packet).content().getString())
                .filter(line -> line.contains("YomCraft Casual Mode: ")).map(line -> line.replaceAll(".*Mode: (ON|OFF).*", "$1")).toList();
    }
}
