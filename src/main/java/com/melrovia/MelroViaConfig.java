package com.melrovia;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Server options for the lives pool. */
public final class MelroViaConfig {

    public static final ModConfigSpec SPEC;

    /** Whether a hardcore respawn is put back into survival while the pool is not over. */
    public static final ModConfigSpec.BooleanValue ENABLED;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // Used as true whenever the config file lacks the key.
        ENABLED = b
                .comment("Return players respawned in a hardcore world to survival while the shared lives pool lasts.")
                .define("enabled", true);

        // Built after every define; a value defined after this line would not be part of SPEC.
        SPEC = b.build();
    }

    private MelroViaConfig() {}
}
