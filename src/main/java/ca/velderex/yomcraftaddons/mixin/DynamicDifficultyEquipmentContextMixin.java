/*
 * Makes the dynamic difficulty loot helper validate the equipment loot parameters it builds for a
 * living entity against the equipment parameter set instead of the entity set.
 */
package ca.velderex.yomcraftaddons.mixin;

import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "dev.muon.dynamic_difficulty.util.LootUtils", remap = false)
public abstract class DynamicDifficultyEquipmentContextMixin {
    /**
     * require = 1 makes mixin application fail with an error if the ENTITY field read is not found
     * inside that method.
     */
    @Redirect(
        method = "createEquipmentLootParams(Lnet/minecraft/world/entity/LivingEntity;)Lnet/minecraft/world/level/storage/loot/LootParams;",
        at = @At(value = "FIELD",
            target = "Lnet/minecraft/world/level/storage/loot/parameters/LootContextParamSets;ENTITY:Lnet/minecraft/world/level/storage/loot/parameters/LootContextParamSet;"),
        require = 1
    )
    private static LootContextParamSet yom$useEquipmentContext() {
        return LootContextParamSets.EQUIPMENT;
    }
}
