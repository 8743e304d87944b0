// Stand-in for Reskillable: the shared checks of its event handlers.
package net.bandit.reskillable.common;

import net.bandit.reskillable.Configuration;
import net.bandit.reskillable.common.capabilities.SkillModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class AbsEventHandler {
    // Creative players ignore the locks.
    public static boolean checkRequirements(SkillModel skillModel, Player player, ResourceLocation id) {
        return player.isCreative() || skillModel.meetsRequirements(Configuration.getRequirements(id));
    }
}
