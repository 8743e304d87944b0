// Stand-in for Truly Dark (class name a guess, see mixin-targets.md): whether a level's night is truly dark.
package com.trulydark;

import net.minecraft.world.level.Level;

public final class Darkness {
    private Darkness() {}

    public static boolean isDark(Level level) {
        return level.isNight();
    }
}
