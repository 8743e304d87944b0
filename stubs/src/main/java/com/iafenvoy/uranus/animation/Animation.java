// Stand-in for Uranus (Ice and Fire's animation library): an animation of a fixed length in ticks.
package com.iafenvoy.uranus.animation;

public final class Animation {
    private final int duration;

    private Animation(int duration) {
        this.duration = duration;
    }

    public static Animation create(int duration) {
        return new Animation(duration);
    }

    public int getDuration() {
        return duration;
    }
}
