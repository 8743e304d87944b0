// Stand-in for Accessorify: the mod's common class holding its config.
package me.pajic.accessorify;

import me.pajic.accessorify.config.ModConfig;

public final class Accessorify {
    public static final ModConfig CONFIG = new ModConfig();

    private Accessorify() {}
}
