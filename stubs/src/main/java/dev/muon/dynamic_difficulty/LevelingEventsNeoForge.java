// Stand-in for Dynamic Difficulty (NeoForge): its game-bus event handlers.
package dev.muon.dynamic_difficulty;

import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class LevelingEventsNeoForge {
    // Dynamic Difficulty does no per-player tick work of its own; add-ons hook in at the end.
    public static void onPlayerTick(PlayerTickEvent.Post event) {
    }
}
