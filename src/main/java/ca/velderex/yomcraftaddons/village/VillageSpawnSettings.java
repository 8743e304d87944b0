package ca.velderex.yomcraftaddons.village;

/** The Village Spawn choice of the Create World screen; starts ON. */
public final class VillageSpawnSettings {
    /**
     * Static, so the choice outlives any one screen and lasts for the whole process.
     */
    private static boolean enabled = true;

    private VillageSpawnSettings() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void toggle() {
        enabled = !enabled;
    }
}
