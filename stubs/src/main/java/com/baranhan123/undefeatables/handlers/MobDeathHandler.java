// Stand-in for Undefeatables: its death handler.
package com.baranhan123.undefeatables.handlers;

import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public class MobDeathHandler {
    // Undefeatables' own death handling is not modelled by the stand-in;
    // add-ons inject at the end.
    public static void onLivingDeath(LivingDeathEvent event) {
    }
}
