// Stand-in for NeoForge 21.1 (FML): the running physical side (client with integrated server).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Fixed here; in FML it is the side actually launched.
     */
    public static final Dist dist = Dist.CLIENT;
}
