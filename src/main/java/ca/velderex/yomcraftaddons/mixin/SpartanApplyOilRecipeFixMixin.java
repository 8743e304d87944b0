/*
 * Replaces the oil-application recipe's match and assemble logic with a grid scan. The scan
 * accepts exactly one weapon-oil stack plus exactly one other non-empty stack, in any slots.
 * matches only confirms that shape and a real oil effect. assemble repeats the same scan and
 * checks, then returns a copy of the other stack with the oil applied through OilHandler. Both
 * methods must accept the same inputs, so a change to the scan in one has to be mirrored in the
 * other.
 */
package ca.velderex.yomcraftaddons.mixin;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.xiyu.spartanweaponryunofficial.api.OilEffects;
import org.xiyu.spartanweaponryunofficial.api.oil.OilEffect;
import org.xiyu.spartanweaponryunofficial.capability.OilHandler;
import org.xiyu.spartanweaponryunofficial.init.ModItems;
import org.xiyu.spartanweaponryunofficial.util.OilHelper;

@Mixin(targets = "org.xiyu.spartanweaponryunofficial.item.crafting.ApplyOilRecipe", remap = false)
public abstract class SpartanApplyOilRecipeFixMixin {
    @Overwrite(remap = false)
    public boolean matches(CraftingInput input, Level world) {
        ItemStack oilStack = null;
        ItemStack targetStack = null;
        // Covers every cell of the input; a 3x3 grid gives 9 slots. Empty cells are skipped, so
        // position does not matter.
        int slots = input.width() * input.height();

        for (int slot = 0; slot < slots; slot++) {
            ItemStack stack = input.getItem(slot);
            if (stack.isEmpty()) {
                continue;
            }

            if (stack.is(ModItems.WEAPON_OIL.get())) {
                // A second oil stack fails the recipe at once, and a second non-oil stack below
                // does the same.
                if (oilStack != null) {
                    return false;
                }
                oilStack = stack;
                continue;
            }

            if (targetStack != null) {
                return false;
            }
            targetStack = stack;
        }

        // An empty grid, oil alone or an item alone all end here as no match.
        if (oilStack == null || targetStack == null) {
            return false;
        }

        OilEffect effect = OilHelper.getOilFromStack(oilStack);
        // The NONE effect counts as no oil, so blank oil never matches.
        return effect != null && effect != OilEffects.NONE.get();
    }

    @Overwrite(remap = false)
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        ItemStack oilStack = null;
        ItemStack targetStack = null;
        // This scan must stay identical to the one in matches, so that assemble builds a result
        // exactly when the recipe matched.
        int slots = input.width() * input.height();

        for (int slot = 0; slot < slots; slot++) {
            ItemStack stack = input.getItem(slot);
            if (stack.isEmpty()) {
                continue;
            }

            if (stack.is(ModItems.WEAPON_OIL.get())) {
                if (oilStack != null) {
                    return ItemStack.EMPTY;
                }
                oilStack = stack;
                continue;
            }

            if (targetStack != null) {
                return ItemStack.EMPTY;
            }
            targetStack = stack;
        }

        if (oilStack == null || targetStack == null) {
            return ItemStack.EMPTY;
        }

        OilEffect effect = OilHelper.getOilFromStack(oilStack);
        if (effect == null || effect == OilEffects.NONE.get()) {
            return ItemStack.EMPTY;
        }

        // Copying leaves the input stack untouched; the handler writes the oil onto the copy only.
        ItemStack result = targetStack.copy();
        OilHandler handler = new OilHandler(result);
        // Potion oil also needs the potion read from the oil stack. When none is found, the craft
        // yields an empty stack.
        if (effect == OilEffects.POTION.get()) {
            Potion potion = OilHelper.getPotionFromStack(oilStack);
            if (potion == null) {
                return ItemStack.EMPTY;
            }

            handler.setPotion(potion, oilStack);
        } else {
            // Every other effect is written directly, with the oil stack as its source.
            handler.setEffect(effect, oilStack);
        }

        return result;
    }
}
