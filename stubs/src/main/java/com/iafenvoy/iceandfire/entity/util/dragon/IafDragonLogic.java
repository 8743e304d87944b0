// Stand-in for Ice and Fire: a dragon's server-side logic, ticked by the dragon.
package com.iafenvoy.iceandfire.entity.util.dragon;

import com.iafenvoy.iceandfire.entity.DragonBaseEntity;

import net.minecraft.core.BlockPos;

public class IafDragonLogic {
    private final DragonBaseEntity dragon;

    public IafDragonLogic(DragonBaseEntity dragon) {
        this.dragon = dragon;
    }

    // A dragon heading for its roost stops once within 16 blocks of home.
    public void updateDragonServer() {
        if (dragon.lookingForRoostAIFlag && dragon.hasHomePosition) {
            BlockPos home = dragon.getRestrictCenter();
            if (dragon.distanceToSqr(home.getX() + 0.5D, dragon.getY(), home.getZ() + 0.5D) < 256.0D) {
                dragon.lookingForRoostAIFlag = false;
            }
        }
    }
}
