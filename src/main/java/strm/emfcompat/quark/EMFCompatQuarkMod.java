/*
 * Reads the Quark module's two switches from EMFCompatConfig on every call, passing true as the
 * default for each key.
 */
package strm.emfcompat.quark;

import strm.emfcompat.core.EMFCompatConfig;

/**
 * Config switches for the Quark compatibility module.
 */
public final class EMFCompatQuarkMod {

    private EMFCompatQuarkMod() {}

    public static boolean isEnabled() {
        return EMFCompatConfig.getBoolean("quark.enabled", true);
    }

    public static boolean isBodyFollow() {
        return EMFCompatConfig.getBoolean("quark.bodyFollowArms", true);
    }
}
