/*
 * Lets naturally spawning sculk spiders pass the vanilla spawn placement check when they stand on
 * a sculk block below height 63. It runs after the original check and can only change the result
 * to true, and only when the regular monster spawn rules also pass. Every other case keeps the
 * original answer.
 */
package ca.velderex.yomcraftaddons.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SpawnPlacements.class, remap = false)
public class SculkSpiderSpawnFixMixin {

    @Inject(method = "checkSpawnRules(Lnet/minecraft/world/entity/EntityType;Lnet/minecraft/world/level/ServerLevelAccessor;Lnet/minecraft/world/entity/MobSpawnType;Lnet/minecraft/core/BlockPos;Lnet/minecraft/util/RandomSource;)Z",
            at = @At("RETURN"), cancellable = true, remap = false)
    @SuppressWarnings("unchecked")
    private static void yom$allowSculkSpider(
            EntityType<?> type,
            ServerLevelAccessor level,
            MobSpawnType reason,
            BlockPos pos,
            RandomSource random,
            CallbackInfoReturnable<Boolean> cir
    ) {
        if (reason != MobSpawnType.NATURAL) {
            return;
        }

        // Positions at y 63 and above keep the original result, so only y 62 and below are
        // considered.
        if (pos.getY() >= 63) {
            return;
        }

        String descriptionId = type.getDescriptionId();
        // The spider is matched by its translation key rather than by a type reference.
        if (!"entity.spider_overhaul.sculk_spider".equals(descriptionId)) {
            return;
        }

        BlockState below = level.getBlockState(pos.below());
        String belowName = below.getBlock().getDescriptionId();
        // Five sculk blocks count, matched by their translation keys. Any other block underfoot
        // leaves the result alone.
        boolean onSculk = belowName.equals("block.minecraft.sculk")
                || belowName.equals("block.minecraft.sculk_catalyst")
                || belowName.equals("block.minecraft.sculk_sensor")
                || belowName.equals("block.minecraft.sculk_shrieker")
                || belowName.equals("block.minecraft.sculk_vein");

        if (!onSculk) {
            return;
        }

        // On sculk the spawn is allowed whenever the regular monster rules pass.
        try {
            // The unchecked cast lets the vanilla monster rules run on the spider type. A throw
            // from those rules keeps the original result.
            if (Monster.checkMonsterSpawnRules((EntityType<? extends Monster>) type, level, reason, pos, random)) {
                cir.setReturnValue(true);
            }
        } catch (Throwable ignored) {}
    }
}
