package com.melrovia;

/**
 * Whether the Souls system starts enabled when a world is first configured.
 */
public final class SoulsSettings {
    /**
     * Read once per world, the first time a player logs in before the world is configured.
     */
    public static boolean ENABLED = true;
}
