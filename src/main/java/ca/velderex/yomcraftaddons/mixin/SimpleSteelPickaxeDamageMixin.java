/*
 * Sets the steel pickaxe's attack damage argument to DiggerItem.createAttributes to 3.25 during
 * its no-argument constructor, whatever value the item passes.
 */
package ca.velderex.yomcraftaddons.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(targets = "net.mcreator.simplesteelgear.item.SteelPickaxeItem", remap = false)
public class SimpleSteelPickaxeDamageMixin {
    /**
     * Index 1 selects the first float after the Tier.
     */
    @ModifyArg(method = "<init>()V", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/DiggerItem;createAttributes(Lnet/minecraft/world/item/Tier;FF)Lnet/minecraft/world/item/component/ItemAttributeModifiers;"), index = 1, remap = false)
    private static float yom$steelDamage(float ignored) {
        return 3.25F;
    }
}
