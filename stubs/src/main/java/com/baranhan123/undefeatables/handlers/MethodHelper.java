// Stand-in for Undefeatables: shared checks of its handlers.
package com.baranhan123.undefeatables.handlers;

import net.minecraft.world.entity.Entity;

public class MethodHelper {
    public static final String UNDEFEATABLE_TAG = "undefeatable";

    public static boolean isUndefeatable(Entity entity) {
        return entity != null && entity.getTags().contains(UNDEFEATABLE_TAG);
    }
}
