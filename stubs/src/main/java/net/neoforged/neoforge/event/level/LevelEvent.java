// Stand-in for NeoForge 21.1: base of level events, and spawn-position creation.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class LevelEvent extends Event {
    private final LevelAccessor level;

    public LevelEvent(LevelAccessor level) {
        this.level = level;
    }

    public LevelAccessor getLevel() {
        return level;
    }

    public static class CreateSpawnPosition extends LevelEvent implements ICancellableEvent {
        /**
         * This stub takes only the level, while NeoForge also passes the level data, readable
         * through getSettings.
         */
        public CreateSpawnPosition(LevelAccessor level) {
            super(level);
        }
    }
}
