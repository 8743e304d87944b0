// Stand-in for Dynamic Difficulty (NeoForge): its game-bus event handlers, registered as the mod starts.
package dev.muon.dynamic_difficulty;

import dev.muon.dynamic_difficulty.api.LevelingAPI;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class LevelingEventsNeoForge {
    static {
        NeoForge.EVENT_BUS.addListener(LevelingEventsNeoForge::onEntityJoinLevel);
        NeoForge.EVENT_BUS.addListener(LevelingEventsNeoForge::onPlayerTick);
        NeoForge.EVENT_BUS.addListener(LevelingEventsNeoForge::onExperienceDrop);
    }

    // A mob joining a server level gets a level (0: none) and its level attributes.
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof LivingEntity living && !event.getLevel().isClientSide() && !LevelingAPI.hasLevel(living)) {
            int level = LevelingSystem.createLevelForEntity(living);
            if (level > 0) {
                LevelingAPI.setLevel(living, level);
                LevelingSystem.applyAllLevelAttributes(living);
            }
        }
    }

    public static void onExperienceDrop(LivingExperienceDropEvent event) {
        event.setDroppedExperience(LevelingEvents.adjustExperienceDrop(event.getEntity(), event.getDroppedExperience()));
    }

    // Dynamic Difficulty does no per-player tick work of its own; add-ons hook in at the end.
    public static void onPlayerTick(PlayerTickEvent.Post event) {
    }
}
