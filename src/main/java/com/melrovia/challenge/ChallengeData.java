/*
 * Stores, as world saved data in the overworld's storage, whether the challenge is running and one
 * return point per player UUID: a dimension id, a position and a facing. get yields the single
 * stored instance. load and save turn the map into a compound tag keyed by each UUID's string
 * form, and back. setActive, setReturn and clearReturn mark the data dirty; getReturn only reads.
 */
package com.melrovia.challenge;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** Whether the challenge runs, and where each player came from; saved with the overworld's data. */
public class ChallengeData extends SavedData {

    private static final String NAME = "melrovia_challenge";

    /**
     * Holds the dimension as its id, which save writes as a string and load parses back.
     */
    public record ReturnPoint(ResourceLocation dimension, double x, double y, double z, float yaw, float pitch) {
    }

    private boolean active;
    /**
     * Holds at most one point per player; setReturn on the same UUID replaces the earlier one.
     */
    private final Map<UUID, ReturnPoint> returns = new HashMap<>();

    public static ChallengeData get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(ChallengeData::new, ChallengeData::load, null), NAME);
    }

    private static ChallengeData load(CompoundTag tag, HolderLookup.Provider registries) {
        ChallengeData data = new ChallengeData();
        data.active = tag.getBoolean("active");
        CompoundTag points = tag.getCompound("returns");
        // An absent "returns" key yields an empty compound, so the loop does nothing and the map
        // stays empty.
        for (String id : points.getAllKeys()) {
            CompoundTag p = points.getCompound(id);
            // UUID.fromString and ResourceLocation.parse throw on malformed strings, so one bad
            // entry stops the whole load.
            data.returns.put(UUID.fromString(id), new ReturnPoint(ResourceLocation.parse(p.getString("dimension")),
                    p.getDouble("x"), p.getDouble("y"), p.getDouble("z"), p.getFloat("yaw"), p.getFloat("pitch")));
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putBoolean("active", active);
        CompoundTag points = new CompoundTag();
        // Each point is nested under its player's UUID string, the same key load parses back.
        returns.forEach((id, rp) -> {
            CompoundTag p = new CompoundTag();
            p.putString("dimension", rp.dimension().toString());
            p.putDouble("x", rp.x());
            p.putDouble("y", rp.y());
            p.putDouble("z", rp.z());
            p.putFloat("yaw", rp.yaw());
            p.putFloat("pitch", rp.pitch());
            points.put(id.toString(), p);
        });
        tag.put("returns", points);
        return tag;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
        setDirty();
    }

    public void setReturn(UUID player, ReturnPoint point) {
        returns.put(player, point);
        setDirty();
    }

    public ReturnPoint getReturn(UUID player) {
        // Returns null when the player has no stored point.
        return returns.get(player);
    }

    public void clearReturn(UUID player) {
        // Marks the data dirty even when there was nothing to remove.
        returns.remove(player);
        setDirty();
    }
}
