// Stand-in for Heart Crystals: its player handlers' helpers.
package com.rosemods.heart_crystals.core.other;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class HCEvents {
    // Max health, in health points, becomes the attribute's base value.
    public static void setMaxHealthAttribute(int health, Player player) {
        AttributeInstance instance = player.getAttribute(Attributes.MAX_HEALTH);
        if (instance != null) {
            instance.setBaseValue(health);
        }
    }
}
