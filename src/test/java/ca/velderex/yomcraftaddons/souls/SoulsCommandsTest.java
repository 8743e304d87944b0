/*
 * Tests the souls command, which switches the shared lives pool on and off, through its return
 * codes and the chat and tab-list footer packets each form sends. The pool starts on with 6 lives,
 * and switching never changes that count. A non-operator's attempts return 0, send nothing and
 * leave the pool on.
 */
package ca.velderex.yomcraftaddons.souls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.melrovia.MelroViaSavedData;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.network.protocol.game.ClientboundTabListPacket;
import net.minecraft.server.level.ServerPlayer;
import standin.Host;

class SoulsCommandsTest {

    @Test
    void soulsSwitchesThePoolForOperatorsOnly() throws Exception {
        var server = Host.startServer(false);
        var op = Host.login(server, "Op", true);
        var data = MelroViaSavedData.get(server);
        // With 6 lives the pool is not at its fresh value, so each switch shows whether the count
        // survives.
        data.configure(true, 6);
        assertEquals(List.of("Souls: ON"), run(op, "souls status", 1));
        // Turning the pool off sends an empty footer before the chat line. Turning it on brings
        // back "Lives Pool: 6".
        assertEquals(List.of("footer ", "Souls: OFF"), run(op, "souls off", 1));
        assertEquals(List.of("footer Lives Pool: 6", "Souls: ON"), run(op, "souls", 1));
        assertEquals(List.of("footer ", "Souls: OFF"), run(op, "souls toggle", 1));
        assertEquals(List.of("footer Lives Pool: 6", "Souls: ON"), run(op, "souls on", 1));
        assertEquals(6, data.getLives());

        var guest = Host.login(server, "Guest", false);
        for (String command : List.of("souls", "souls off", "souls toggle", "souls status")) {
            assertEquals(List.of(), run(guest, command, 0));
        }
        assertTrue(data.isSetupEnabled());
    }

    private static List<String> run(ServerPlayer player, String command, int result) throws Exception {
        // Only packets recorded after this index count as output of this command.
        int before = player.connection.sent.size();
        assertEquals(result, player.server.getCommands().getDispatcher().execute(command, player.createCommandSourceStack()));
        List<String> seen = new ArrayList<>();
        // Keeps chat text and footers in send order, with footers prefixed "footer ". Other packet
        // types are ignored.
        for (Packet<?> packet : player.connection.sent.subList(before, player.connection.sent.size())) {
            if (packet instanceof ClientboundSystemChatPacket chat) seen.add(chat.content().getString());
            else if (packet instanceof ClientboundTabListPacket tab) seen.add("footer " + tab.footer().getString());
        }
        return seen;
    }
}
