// Stand-in for Minecraft 1.21.1: the client singleton.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.chat.ChatListener;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public final Options options = new Options();
    public final Gui gui;
    public Screen screen;
    public ClientLevel level;
    public LocalPlayer player;
    private ClientPacketListener connection;
    private final ChatListener chatListener;
    private final Thread gameThread;
    private final Queue<Runnable> pendingRunnables = new ConcurrentLinkedQueue<>();
    // The window's GUI-scaled size: 854x480 at GUI scale 2.
    private final int guiWidth = 427;
    private final int guiHeight = 240;

    // The constructing thread becomes the client (game) thread, as in the real game.
    public Minecraft() {
        instance = this;
        this.gameThread = Thread.currentThread();
        this.gui = new Gui(this);
        this.chatListener = new ChatListener(this);
    }

    /**
     * Creates a client when none exists, unlike vanilla, which returns null then.
     */
    public static synchronized Minecraft getInstance() {
        return instance != null ? instance : new Minecraft();
    }

    public ChatListener getChatListener() {
        return chatListener;
    }

    /**
     * The old screen is never sent removed(), unlike vanilla, which calls it first.
     */
    public void setScreen(Screen guiScreen) {
        if (guiScreen == null && this.level == null) {
            guiScreen = new TitleScreen();
        }
        this.screen = guiScreen;
        if (guiScreen != null) {
            guiScreen.init(this, guiWidth, guiHeight);
        }
    }

    public void setConnection(ClientPacketListener connection) {
        this.connection = connection;
    }

    /** Leaves the world: no level, player or connection, and the given screen. */
    public void disconnect(Screen nextScreen) {
        this.connection = null;
        this.level = null;
        this.player = null;
        setScreen(nextScreen);
    }

    public boolean isSameThread() {
        return Thread.currentThread() == gameThread;
    }

    // Runs now on the client thread, otherwise queues for the next tick.
    public void execute(Runnable task) {
        if (isSameThread()) {
            task.run();
        } else {
            pendingRunnables.add(task);
        }
    }

    // One client tick: queued tasks (done by runTick in the real game) and the connection, framed by the tick events.
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        Runnable task;
        while ((task = pendingRunnables.poll()) != null) {
            task.run();
        }
        if (connection != null) {
            connection.tick();
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
