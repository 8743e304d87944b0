/*
 * Overrides two Dynamic Difficulty config values at runtime through reflection, so that mod is not
 * needed at compile time. installConfigValues reads the static COMMON config holder and passes
 * each entry to setConfigValue. setConfigValue calls the entry's set, then clearCache if it has
 * one, then reads the value back for the log.
 */
package ca.velderex.yomcraftaddons;

import java.lang.reflect.Method;

public final class DynamicDifficultyCompat {
    private DynamicDifficultyCompat() {}

    public static void installConfigValues() {
        try {
            Class<?> configClass = Class.forName("dev.muon.dynamic_difficulty.config.Config");
            Object common = configClass.getField("COMMON").get(null);

            // COMMON stays null until Dynamic Difficulty builds its config, so a call made too
            // early only logs and changes nothing.
            if (common == null) {
                System.out.println("[YomCraft Addons] Dynamic Difficulty COMMON config is not initialized yet.");
                return;
            }

            // Raise the Crystal of Awakening max level to 6.
            setConfigValue(common, "crystalOfAwakeningMaxLevel", 6);

            // Disable Dynamic Difficulty's native level-based drops.
            setConfigValue(common, "enableLevelBasedDrops", false);

            // Reached only when both settings succeed; an exception from the first one skips the
            // second and goes to the catch below.
            System.out.println("[YomCraft Addons] Dynamic Difficulty overrides installed: Crystal max level=6, native level-based drops=false.");
        } catch (Throwable t) {
            System.err.println("[YomCraft Addons] Failed to install Dynamic Difficulty overrides: " + t);
            t.printStackTrace();
        }
    }

    private static void setConfigValue(Object common, String fieldName, Object value) throws Exception {
        Object configValue = common.getClass().getField(fieldName).get(common);

        if (configValue == null) {
            throw new IllegalStateException(fieldName + " ConfigValue was null");
        }

        Method set = null;
        Method clearCache = null;
        Method get = null;

        // Methods are matched by name and parameter count only, so the passed value's runtime type
        // must suit set's parameter or invoke throws.
        for (Method m : configValue.getClass().getMethods()) {
            if (m.getName().equals("set") && m.getParameterCount() == 1) {
                set = m;
            } else if (m.getName().equals("clearCache") && m.getParameterCount() == 0) {
                clearCache = m;
            } else if (m.getName().equals("get") && m.getParameterCount() == 0) {
                get = m;
            }
        }

        if (set == null) {
            throw new NoSuchMethodException("ConfigValue.set(value)");
        }

        set.invoke(configValue, value);

        // Clearing the cache, when the entry supports it, makes the following get report the new
        // value rather than a cached one.
        if (clearCache != null) {
            clearCache.invoke(configValue);
        }

        Object latest = get == null ? "unknown" : get.invoke(configValue);
        System.out.println("[YomCraft Addons] Forced Dynamic Difficulty " + fieldName + " = " + latest);
    }
}
