// Stand-in for Quality Equipment: its post-damage procedure healing back part of the damage taken.
package net.qualityequipment.procedures;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

public class ApplyDamageResistanceProcedure {
    @SubscribeEvent
    public static void onEntityAttacked(LivingDamageEvent.Post event) {
        if (event.getEntity() != null && event.getNewDamage() > 0.0F) {
            event.getEntity().heal(event.getNewDamage() * 0.25F);
        }
    }
}
