/*
 * Holds the shared lives pool as world saved data: whether it has been set up, whether Souls is
 * on, whether the game is over, and the lives left. get returns the one instance stored under a
 * fixed name in the overworld's data storage, creating a fresh one or loading it from its tag.
 * configure, addLives and loseLife each call setDirty, so their changes are written on the next
 * save.
 */
package com.melrovia;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The world's shared lives pool, saved with the overworld's data.
 */
public class MelroViaSavedData extends SavedData {

    /**
     * This is the storage key, so a different name would give existing worlds a fresh,
     * unconfigured pool.
     */
    private static final String NAME = "melrovia_lives_pool";

    /**
     * A new instance starts with all three flags false and 0 lives.
     */
    private boolean configured;
    private boolean setupEnabled;
    private boolean gameOver;
    private int lives;

    public static MelroViaSavedData get(MinecraftServer server) {
        // The null data-fixer type means the tag is loaded without any data fixing.
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(MelroViaSavedData::new, MelroViaSavedData::load, null), NAME);
    }

    /**
     * Missing keys read as false or 0, so an empty tag gives the same state as a fresh instance.
     */
    private static MelroViaSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        MelroViaSavedData data = new MelroViaSavedData();
        data.configured = tag.getBoolean("configured");
        data.setupEnabled = tag.getBoolean("setupEnabled");
        data.gameOver = tag.getBoolean("gameOver");
        data.lives = tag.getInt("lives");
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putBoolean("configured", configured);
        tag.putBoolean("setupEnabled", setupEnabled);
        tag.putBoolean("gameOver", gameOver);
        tag.putInt("lives", lives);
        return tag;
    }

    public boolean isConfigured() {
        return configured;
    }

    /** Sets the Souls flag and the pool size; the game-over state is left as it is. */
    public void configure(boolean enabled, int lives) {
        // Nothing in this class sets configured back to false.
        this.configured = true;
        this.setupEnabled = enabled;
        this.lives = lives;
        setDirty();
    }

    public boolean isSetupEnabled() {
        return setupEnabled;
    }

    public boolean isGameOver() {
        return gameOver;
    }

    public int getLives() {
        return lives;
    }

    /** @return the new count */
    public int addLives(int amount) {
        // Unlike loseLife, this neither clamps nor sets gameOver. For example, 2 + (-3) gives -1.
        lives += amount;
        setDirty();
        return lives;
    }

    /** Takes one life; the pool reaching 0 ends the game. @return the lives left */
    public int loseLife() {
        // From 1 this gives 0 and ends the game. From 0, or from a negative count, it gives 0 and
        // also sets gameOver.
        lives = Math.max(0, lives - 1);
        if (lives == 0) {
            gameOver = true;
        }
        setDirty();
        return lives;
    }
}
