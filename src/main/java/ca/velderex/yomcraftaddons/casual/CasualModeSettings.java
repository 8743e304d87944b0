package ca.velderex.yomcraftaddons.casual;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Simple Casual Mode state.
 *
 * Important game-start rule:
 * this file intentionally does NOT persist Casual Mode across client/server launches.
 * Every fresh game start defaults Casual Mode back to OFF. While the game is running,
 * /casualmode can toggle it and the current choice is written to config/yomcraft-casual.properties.
 */
public final class CasualModeSettings {
    private static final Path FILE = Paths.get("config", "yomcraft-casual.properties");
    /**
     * This always starts false at class load, and the file is written but never read back, so each
     * launch begins OFF.
     */
    private static volatile boolean enabled = false;

    private CasualModeSettings() {}

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Each change writes the file; synchronized keeps one save at a time.
     */
    public static synchronized void setEnabled(boolean value) {
        enabled = value;
        save();
    }

    public static synchronized boolean toggle() {
        // This runs inside the same lock as setEnabled, so the read and the write cannot
        // interleave with another toggle.
        setEnabled(!enabled);
        return enabled;
    }

    private static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Properties properties = new Properties();
            properties.setProperty("casualMode", Boolean.toString(enabled));

            try (OutputStream output = Files.newOutputStream(FILE)) {
                properties.store(output, "YomCraft Addons - Casual Mode\nRuntime value only. Casual Mode always defaults OFF on a fresh game start.");
            }
        } catch (Throwable t) {
            System.err.println("[YomCraft Addons] Failed to save Casual Mode setting: " + t);
        }
    }
}
