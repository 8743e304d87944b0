/*
 * Turns the smithing table into a per-item power upgrade. A power essence in slot 0 and an item in
 * slot 1, with slot 2 empty, produce a copy one ItemScaling level higher in result slot 3.
 * createInputSlotDefinitions widens what slots 0 and 1 accept, and createResult builds the
 * preview. mayPickup gates taking it on experience levels, and onTake charges the levels and
 * consumes the inputs. Each hook checks yom$isPowerRecipe first and otherwise leaves the vanilla
 * method alone.
 */
package ca.velderex.yomcraftaddons.mixin;

import ca.velderex.yomcraftaddons.PowerEssenceSystem;

import com.melrovia.MelroViaItems;

import java.util.function.Predicate;

import net.dungeon_difficulty.logic.ItemScaling;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ItemCombinerMenuSlotDefinition;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SmithingMenu.class, remap = false)
public abstract class SmithingPowerUpgradeMixin {

    private Slot yom$slot(int index) {
        return ((SmithingMenu) (Object) this).getSlot(index);
    }

    /**
     * A null slot reads as an empty stack, so the recipe test and level lookup see nothing instead
     * of failing.
     */
    private ItemStack yom$stack(int index) {
        Slot slot = yom$slot(index);
        return slot == null ? ItemStack.EMPTY : slot.getItem();
    }

    private boolean yom$isPowerRecipe() {
        return yom$stack(0).is(MelroViaItems.POWER_ESSENCE.get())
                && !yom$stack(1).isEmpty()
                && yom$stack(2).isEmpty();
    }

    private int yom$current(ItemStack stack) {
        return ItemScaling.isScaled(stack) ? ItemScaling.getScaleFactor(stack) : 0;
    }

    /**
     * Accepts every stack; it widens slot 1 and is also consulted in createResult.
     */
    private boolean yom$canScale(ItemStack stack) {
        return true;
    }

    /**
     * Rebuilds the returned definition slot by slot, keeping each original position and placement
     * rule and only OR-ing in extra acceptance, so vanilla templates and bases still fit.
     */
    @Inject(method = "createInputSlotDefinitions", at = @At("RETURN"), cancellable = true, remap = false)
    private void yom$slots(CallbackInfoReturnable<ItemCombinerMenuSlotDefinition> cir) {
        ItemCombinerMenuSlotDefinition original = cir.getReturnValue();
        ItemCombinerMenuSlotDefinition.Builder builder = ItemCombinerMenuSlotDefinition.create();

        for (ItemCombinerMenuSlotDefinition.SlotDefinition slot : original.getSlots()) {
            Predicate<ItemStack> rule = slot.mayPlace();

            if (slot.slotIndex() == 0) {
                rule = rule.or(stack -> stack.is(MelroViaItems.POWER_ESSENCE.get()));
            }

            if (slot.slotIndex() == 1) {
                rule = rule.or(this::yom$canScale);
            }

            builder.withSlot(slot.slotIndex(), slot.x(), slot.y(), rule);
        }

        // The builder starts empty, so the result slot must be re-added with its original index
        // and position.
        ItemCombinerMenuSlotDefinition.SlotDefinition result = original.getResultSlot();
        builder.withResultSlot(result.slotIndex(), result.x(), result.y());

        cir.setReturnValue(builder.build());
    }

    /**
     * For a power recipe the vanilla result is always cancelled; slot 3 gets either the upgraded
     * copy or an empty stack.
     */
    @Inject(method = "createResult", at = @At("HEAD"), cancellable = true, remap = false)
    private void yom$result(CallbackInfo ci) {
        if (!yom$isPowerRecipe()) {
            return;
        }

        ItemStack base = yom$stack(1);

        if (!yom$canScale(base)) {
            yom$slot(3).set(ItemStack.EMPTY);
            ci.cancel();
            return;
        }

        int current = yom$current(base);

        if (current >= 100) {
            yom$slot(3).set(ItemStack.EMPTY);
            ci.cancel();
            return;
        }

        ItemStack result = base.copy();

        // An unscaled base is scaled to 1 and a scaled one rescaled, so a base at level 4 yields a
        // copy at level 5; only the copy changes.
        if (current == 0) {
            ItemScaling.scale(result, 1);
        } else {
            ItemScaling.rescale(result, current + 1);
        }

        // If ItemScaling did not mark the copy as scaled, no result is offered.
        if (!ItemScaling.isScaled(result)) {
            yom$slot(3).set(ItemStack.EMPTY);
            ci.cancel();
            return;
        }

        yom$slot(3).set(result);
        ci.cancel();
    }

    /**
     * Returns false with no result stack, at level 100 or more, or when a non-creative player's
     * level is below the cost for the current level.
     */
    @Inject(method = "mayPickup", at = @At("HEAD"), cancellable = true, remap = false)
    private void yom$pickup(Player player, boolean hasStack, CallbackInfoReturnable<Boolean> cir) {
        if (!yom$isPowerRecipe()) {
            return;
        }

        int current = yom$current(yom$stack(1));
        int xp = PowerEssenceSystem.xpCostForUpgrade(current);

        cir.setReturnValue(hasStack && current < 100 && (player.isCreative() || player.experienceLevel >= xp));
    }

    /**
     * Cancelling skips vanilla onTake entirely for power recipes, so its normal consumption of
     * inputs does not run.
     */
    @Inject(method = "onTake", at = @At("HEAD"), cancellable = true, remap = false)
    private void yom$take(Player player, ItemStack stack, CallbackInfo ci) {
        if (!yom$isPowerRecipe()) {
            return;
        }

        // The level is read from slot 1 before it is consumed, so the charge equals the cost
        // mayPickup checked and the screen label showed.
        int current = yom$current(yom$stack(1));
        int xp = PowerEssenceSystem.xpCostForUpgrade(current);

        if (!player.isCreative()) {
            player.giveExperienceLevels(-xp);
        }

        // One essence and one base are removed and the preview cleared; the stack the player takes
        // is the copy built in createResult.
        yom$slot(0).remove(1);
        yom$slot(1).remove(1);
        yom$slot(3).set(ItemStack.EMPTY);

        ci.cancel();
    }
}
