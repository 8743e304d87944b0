// Stand-in for Undefeatables: its death handler, registered as the mod starts.
package com.baranhan123.undefeatables.handlers;

import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public class MobDeathHandler {
    static {
        NeoForge.EVENT_BUS.addListener(MobDeathHandler::onLivingDeath);
    }

    // Undefeatables' own death handling is not modelled by the stand-in;
    // add-ons inject at the end.
    public static void onLivingDeath(LivingDeathEvent event) {
    }
}
