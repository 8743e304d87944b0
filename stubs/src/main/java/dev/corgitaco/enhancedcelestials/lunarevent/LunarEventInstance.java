// Stand-in for Enhanced Celestials: a lunar event scheduled for one night.
package dev.corgitaco.enhancedcelestials.lunarevent;

import net.minecraft.resources.ResourceKey;

import dev.corgitaco.enhancedcelestials.api.lunarevent.LunarEvent;

public class LunarEventInstance {
    private final ResourceKey<LunarEvent> lunarEventKey;
    private final long scheduledDay;

    public LunarEventInstance(ResourceKey<LunarEvent> lunarEventKey, long scheduledDay) {
        this.lunarEventKey = lunarEventKey;
        this.scheduledDay = scheduledDay;
    }

    public ResourceKey<LunarEvent> getLunarEventKey() {
        return lunarEventKey;
    }

    public long scheduledDay() {
        return scheduledDay;
    }
}
