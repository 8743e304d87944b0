// Stand-in host: the integrated server that the console and the tests run the mods on.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class Host {
    private static boolean loaded;

    private Host() {
    }

    /** Loads the mods once: construction, registries, configs and the setup events. */
    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        try {
            ModLoader.load();
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    /** A new server with the vanilla levels and those the mods' data declares; commands registered as it starts. */
    public static MinecraftServer startServer(boolean hardcore) {
        loadMods();
        List<Registry<?>> registries = new ArrayList<>();
        BuiltInRegistries.REGISTRY.forEach(registries::add);
        // The seed is fixed, so every server started here gets the same one.
        MinecraftServer server = new MinecraftServer(new RegistryAccess.ImmutableRegistryAccess(registries), hardcore,
                20_241_212L, ModLoader.DIMENSIONS);
        ServerLifecycleHooks.handleServerAboutToStart(server);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        return server;
    }

    /**
     * A player joins the server, as an operator if asked; PlayerLoggedInEvent follows. The server's first player is
     * the stand-in client's own, joined to it by the local connection; the others are remote.
     */
    public static ServerPlayer login(MinecraftServer server, String name, boolean operator) {
        // The UUID comes from the bare name, unlike vanilla offline mode's "OfflinePlayer:"
        // prefix, so ids differ from an offline server's.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name);
        if (operator) server.getPlayerList().op(profile);
        if (server.getSingleplayerProfile() == null) server.setSingleplayerProfile(profile);
        ServerPlayer player = new ServerPlayer(server, server.overworld(), profile);
        server.getPlayerList().placeNewPlayer(player);
        if (profile.equals(server.getSingleplayerProfile())) new ClientPacketListener(Minecraft.getInstance(), player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }
}
