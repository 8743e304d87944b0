// Stand-in for Dynamic Difficulty: the level sent to clients, kept until its entity is loaded.
package dev.muon.dynamic_difficulty.network.message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dev.muon.dynamic_difficulty.api.LevelingAPI;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;

public record SyncLevelingData(int entityId, int level) {
    private static final List<SyncLevelingData> PENDING = new ArrayList<>();

    // Client side receipt.
    public void handle() {
        synchronized (PENDING) {
            PENDING.add(this);
        }
    }

    public static void processPendingData() {
        ClientLevel clientLevel = Minecraft.getInstance().level;
        if (clientLevel == null) return;
        synchronized (PENDING) {
            for (Iterator<SyncLevelingData> it = PENDING.iterator(); it.hasNext(); ) {
                SyncLevelingData data = it.next();
                for (Entity entity : clientLevel.entitiesForRendering()) {
                    if (entity.getId() == data.entityId()) {
                        LevelingAPI.setLevel(entity, data.level());
                        it.remove();
                        break;
                    }
                }
            }
        }
    }
}
