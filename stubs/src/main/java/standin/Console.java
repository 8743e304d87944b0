// Stand-in host: the console of the start command. Runs each typed command as the operator player (the client's own) and
// prints what players are sent, and what the client's HUD draws when that changes.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.network.protocol.game.ClientboundTabListPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Starts a server with one operator player and then runs each non-blank stdin line as that
 * player's command. After each command it ticks the server and one client frame, prints the text
 * of the new packets, and prints the HUD sprite counts when they change.
 */
public final class Console {
    private Console() {
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = Host.startServer(false);
        ServerPlayer player = Host.login(server, "Player", true);
        int seen = print(player, 0);
        String hud = frame("");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println("> Type commands (e.g. /souls status); end of input quits.");
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line.strip());
            server.tickServer(() -> false);
            seen = print(player, seen);
            hud = frame(hud);
        }
    }

    /** One client tick and HUD frame; prints the sprites drawn when they differ from the last frame's. */
    private static String frame(String last) {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.tick();
        GuiGraphics graphics = new GuiGraphics(427, 240);
        minecraft.gui.render(graphics);
        Map<String, Long> drawn = graphics.sprites.stream().collect(Collectors.groupingBy(sprite -> sprite.sprite().toString(),
                LinkedHashMap::new, Collectors.counting()));
        String line = "[hud] " + (drawn.isEmpty() ? "no sprites" : drawn.entrySet().stream()
                .map(entry -> entry.getValue() + " x " + entry.getKey()).collect(Collectors.joining(", ")));
        if (!line.equals(last)) System.out.println(line);
        return line;
    }

    /** Prints the packets sent to the player since {@code from}; returns the new count. */
    static int print(ServerPlayer player, int from) {
        var sent = player.connection.sent;
        for (int i = from; i < sent.size(); i++) {
            String line = describe(sent.get(i));
            if (line != null) System.out.println(line);
        }
        // Returning the size lets the next call print only the packets added since this one.
        return sent.size();
    }

    private static String describe(Packet<?> packet) {
        if (packet instanceof ClientboundSystemChatPacket chat) {
            return (chat.overlay() ? "[action bar] " : "[chat] ") + chat.content().getString();
        }
        if (packet instanceof ClientboundSetTitleTextPacket title) return "[title] " + title.text().getString();
        if (packet instanceof ClientboundSetSubtitleTextPacket subtitle) return "[subtitle] " + subtitle.text().getString();
        if (packet instanceof ClientboundSetActionBarTextPacket bar) return "[action bar] " + bar.text().getString();
        if (packet instanceof ClientboundTabListPacket tab) return "[tab footer] " + tab.footer().getString();
        return null;
    }
}
