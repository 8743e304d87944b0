// Stand-in for Village Spawn Point: its state; true once the biome spawn point was handled, which
// stops it from moving the spawn to a village.
package com.natamus.villagespawnpoint_common_neoforge.data;

public class Constants {
    public static boolean biomeSpawnPointLoaded = false;
}
