// Stand-in for Minecraft 1.21.1: a player on the server, with its connection (sent packets) and game mode.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player implements CommandSource {
    public ServerGamePacketListenerImpl connection;
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, level.getSharedSpawnPos(), 0.0F, gameProfile);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
    }

    /** Ticks the player itself; the server calls this for each connected player every tick. */
    public void doTick() {
        super.tick();
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public boolean setGameMode(GameType gameMode) {
        // Unlike NeoForge's ServerPlayer, this posts no game-mode change event and sends the
        // client no packet, so the change cannot be canceled and only the abilities set in
        // ServerPlayerGameMode follow it.
        return this.gameMode.changeGameModeForPlayer(gameMode);
    }

    @Override
    public boolean isSpectator() {
        return gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
    }

    @Override
    public boolean isCreative() {
        return gameMode.getGameModeForPlayer() == GameType.CREATIVE;
    }

    /** Copies what survives a respawn: the game mode, and with keepEverything the attributes, health, inventory and experience. */
    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        gameMode.setGameModeForPlayer(that.gameMode.getGameModeForPlayer(), that.gameMode.getPreviousGameModeForPlayer());
        // Minecraft also keeps the inventory and experience when the keepInventory rule is on or
        // the old player was a spectator. This stub copies them only when keepEverything is true.
        if (keepEverything) {
            getAttributes().assignAllValues(that.getAttributes());
            setHealth(that.getHealth());
            for (int i = 0; i < that.getInventory().items.size(); i++) {
                getInventory().items.set(i, that.getInventory().items.get(i));
            }
            for (int i = 0; i < that.getInventory().armor.size(); i++) {
                getInventory().armor.set(i, that.getInventory().armor.get(i));
            }
            getInventory().offhand.set(0, that.getInventory().offhand.get(0));
            getInventory().selected = that.getInventory().selected;
            experienceLevel = that.experienceLevel;
            totalExperience = that.totalExperience;
            experienceProgress = that.experienceProgress;
        }
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, position(), serverLevel(), server.getProfilePermissions(getGameProfile()),
                getDisplayName(), server, this);
    }

    /** Moves the player, across dimensions when the level differs (posting PlayerChangedDimensionEvent). */
    public void teleportTo(ServerLevel newLevel, double x, double y, double z, float yRot, float xRot) {
        ServerLevel oldLevel = serverLevel();
        if (newLevel == oldLevel) {
            moveTo(x, y, z, yRot, xRot);
            return;
        }
        oldLevel.removePlayerImmediately(this, Entity.RemovalReason.CHANGED_DIMENSION);
        unsetRemoved();
        setLevel(newLevel);
        moveTo(x, y, z, yRot, xRot);
        newLevel.addDuringTeleport(this);
        ResourceKey<Level> from = oldLevel.dimension();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, newLevel.dimension()));
    }

    @Override
    public void sendSystemMessage(Component message) {
        sendSystemMessage(message, false);
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        connection.send(new ClientboundSystemChatPacket(message, overlay));
    }

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        sendSystemMessage(message, overlay);
    }

    @Override
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        connection.send(new ClientboundSoundPacket(Holder.direct(sound), source, getX(), getY(), getZ(), volume, pitch, random.nextLong()));
    }

    @Override
    public boolean acceptsSuccess() {
        // Minecraft returns the sendCommandFeedback game rule here, whereas this stub always
        // accepts success feedback.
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
