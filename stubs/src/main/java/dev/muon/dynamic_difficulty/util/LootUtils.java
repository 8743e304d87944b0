// Stand-in for Dynamic Difficulty: builds the loot parameters for rolling a mob's equipment.
package dev.muon.dynamic_difficulty.util;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class LootUtils {
    public static LootParams createEquipmentLootParams(LivingEntity entity) {
        return new LootParams.Builder((ServerLevel) entity.level())
                .withParameter(LootContextParams.THIS_ENTITY, entity)
                .withParameter(LootContextParams.ORIGIN, entity.position())
                .create(LootContextParamSets.ENTITY);
    }
}
