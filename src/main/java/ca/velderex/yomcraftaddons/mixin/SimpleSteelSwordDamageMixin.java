/*
 * Sets the steel sword's attack damage argument to 5.25 during its no-argument constructor,
 * whatever value the item passes.
 */
package ca.velderex.yomcraftaddons.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(targets = "net.mcreator.simplesteelgear.item.SteelSwordItem", remap = false)
public class SimpleSteelSwordDamageMixin {
    /**
     * The target is SwordItem.createAttributes, not the DiggerItem one used by the other steel
     * tools.
     */
    @ModifyArg(method = "<init>()V", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/SwordItem;createAttributes(Lnet/minecraft/world/item/Tier;FF)Lnet/minecraft/world/item/component/ItemAttributeModifiers;"), index = 1, remap = false)
    private static float yom$steelDamage(float ignored) {
        return 5.25F;
    }
}
