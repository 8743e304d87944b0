/*
 * Makes the fridge registry's isFridge check answer true for blocks whose exact runtime class is
 * the named FridgeBlock, before the registry's own lookup runs. Any other block, including null,
 * falls through to the original method.
 */
package ca.velderex.yomcraftaddons.mixin;

import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(
        targets = "com.elcuruxa.foodspoil.util.FridgeRegistry",
        remap = false
)
public abstract class FoodSpoilCookingForBlockheadsFridgeMixin {

    @Inject(method = "isFridge(Lnet/minecraft/world/level/block/Block;)Z", at = @At("HEAD"), cancellable = true, remap = false)
    private static void yomcraft$recognizeCookingForBlockheadsFridges(
            Block block,
            CallbackInfoReturnable<Boolean> cir
    ) {
        if (block == null) {
            return;
        }

        // Comparing class names avoids a compile-time dependency on that class. Subclasses have
        // different names, so they are not matched.
        if (block.getClass().getName().equals("net.blay09.mods.cookingforblockheads.block.FridgeBlock")) {
            cir.setReturnValue(true);
        }
    }
}
