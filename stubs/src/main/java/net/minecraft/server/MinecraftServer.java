// Stand-in for Minecraft 1.21.1: the server: its levels, players, commands, tick counter and task queue.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import org.slf4j.Logger;

public class MinecraftServer implements CommandSource, Executor {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final RegistryAccess registryAccess;
    private final boolean hardcore;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final Commands commands = new Commands();
    private final Queue<Runnable> pendingRunnables = new ConcurrentLinkedQueue<>();
    private final Thread serverThread = Thread.currentThread();
    private int tickCount;
    private GameProfile singleplayerProfile;

    /** The thread that constructs the server is its server thread; one level is made per dimension key. */
    public MinecraftServer(RegistryAccess registryAccess, boolean hardcore, long seed, Collection<ResourceKey<Level>> dimensions) {
        this.registryAccess = registryAccess;
        this.hardcore = hardcore;
        this.playerList = new PlayerList(this);
        for (ResourceKey<Level> dimension : dimensions) {
            levels.put(dimension, new ServerLevel(this, dimension, seed));
        }
        // Each server here is a new world: its spawn is created (setInitialSpawn), here only the event.
        if (overworld() != null) NeoForge.EVENT_BUS.post(new LevelEvent.CreateSpawnPosition(overworld()));
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    public boolean isHardcore() {
        return hardcore;
    }

    public int getTickCount() {
        return tickCount;
    }

    /** The integrated server's owner: the player whose client runs this server. */
    public GameProfile getSingleplayerProfile() {
        return singleplayerProfile;
    }

    public void setSingleplayerProfile(GameProfile profile) {
        this.singleplayerProfile = profile;
    }

    /** Operators get level 4, everyone else 0. */
    public int getProfilePermissions(GameProfile profile) {
        // Vanilla gives an op the level stored in the ops list, or the configured op level; this
        // stub gives every op 4.
        return playerList.isOp(profile) ? 4 : 0;
    }

    /** One server tick: queued tasks, then every level, then every connected player. */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        runAllTasks();
        tickCount++;
        for (ServerLevel level : levels.values()) {
            level.tick(hasTimeLeft);
        }
        for (ServerPlayer player : new ArrayList<>(playerList.getPlayers())) {
            player.doTick();
        }
    }

    public void runAllTasks() {
        Runnable task;
        while ((task = pendingRunnables.poll()) != null) {
            task.run();
        }
    }

    public boolean isSameThread() {
        return Thread.currentThread() == serverThread;
    }

    /** Runs at once on the server thread; from any other thread the task waits for the next tick. */
    @Override
    public void execute(Runnable task) {
        if (isSameThread()) {
            task.run();
        } else {
            pendingRunnables.add(task);
        }
    }

    /** Queues the task for the next tick, from any thread, as work handed over by the network is. */
    public void tell(Runnable task) {
        pendingRunnables.add(task);
    }

    public CompletableFuture<Void> submit(Runnable task) {
        if (isSameThread()) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }
        CompletableFuture<Void> future = new CompletableFuture<>();
        pendingRunnables.add(() -> {
            try {
                task.run();
                future.complete(null);
            } catch (Throwable t) {
                future.completeExceptionally(t);
            }
        });
        return future;
    }

    @Override
    public void sendSystemMessage(Component message) {
        LOGGER.info(message.getString());
    }

    @Override
    public boolean acceptsSuccess() {
        return true;
    }

    @Override
    public boolean acceptsFailure() {
        return true;
    }

    @Override
    public boolean shouldInformAdmins() {
        return true;
    }
}
