// Stand-in for Undefeatables: turns a few newly joined monsters into undefeatables (registered as the mod starts).
package com.baranhan123.undefeatables.handlers;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Enemy;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class MobCreationHandler {
    public static final float CHANCE = 0.01F;

    static {
        NeoForge.EVENT_BUS.addListener(MobCreationHandler::onEntityJoinLevel);
    }

    // One return at the end: add-ons inject at its TAIL. Each monster rolls once.
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();
        if (entity instanceof Enemy && !entity.level().isClientSide() && !entity.getPersistentData().getBoolean("undefeatablesRolled")) {
            entity.getPersistentData().putBoolean("undefeatablesRolled", true);
            if (entity.getRandom().nextFloat() < CHANCE) {
                entity.addTag(MethodHelper.UNDEFEATABLE_TAG);
                entity.setCustomName(Component.literal("Undefeatable ").append(entity.getName()));
            }
        }
    }
}
