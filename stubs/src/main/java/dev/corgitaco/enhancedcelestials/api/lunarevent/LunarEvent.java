// Stand-in for Enhanced Celestials: a lunar event and its chance per night.
package dev.corgitaco.enhancedcelestials.api.lunarevent;

public class LunarEvent {
    private final double chance;

    public LunarEvent(double chance) {
        this.chance = chance;
    }

    public double getChance() {
        return chance;
    }
}
