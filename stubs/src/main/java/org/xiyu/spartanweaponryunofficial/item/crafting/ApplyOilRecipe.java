// Stand-in for Spartan Weaponry Unofficial: the apply-oil crafting recipe (its own lenient check).
package org.xiyu.spartanweaponryunofficial.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.level.Level;

import org.xiyu.spartanweaponryunofficial.api.oil.OilEffect;
import org.xiyu.spartanweaponryunofficial.capability.OilHandler;
import org.xiyu.spartanweaponryunofficial.init.ModItems;
import org.xiyu.spartanweaponryunofficial.util.OilHelper;

public class ApplyOilRecipe {
    public boolean matches(CraftingInput input, Level level) {
        return find(input, true) != null && find(input, false) != null;
    }

    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        ItemStack oil = find(input, true);
        ItemStack target = find(input, false);
        OilEffect effect = oil == null ? null : OilHelper.getOilFromStack(oil);
        if (effect == null || target == null) return ItemStack.EMPTY;
        ItemStack result = target.copy();
        new OilHandler(result).setEffect(effect, oil);
        return result;
    }

    // The first oil or first non-oil stack in the grid; extra stacks are not checked.
    private static ItemStack find(CraftingInput input, boolean oil) {
        for (int slot = 0; slot < input.width() * input.height(); slot++) {
            ItemStack stack = input.getItem(slot);
            if (!stack.isEmpty() && stack.is(ModItems.WEAPON_OIL.get()) == oil) return stack;
        }
        return null;
    }
}
