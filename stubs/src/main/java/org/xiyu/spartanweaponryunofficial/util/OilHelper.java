// Stand-in for Spartan Weaponry Unofficial: reads oils from stacks (tag "Oil": Effect, Potion, UsesLeft).
package org.xiyu.spartanweaponryunofficial.util;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;

import org.xiyu.spartanweaponryunofficial.api.OilEffects;
import org.xiyu.spartanweaponryunofficial.api.oil.OilEffect;
import org.xiyu.spartanweaponryunofficial.init.ModItems;

/**
 * Stores an oil under the "Oil" compound of a stack's custom data, as an effect id plus an
 * optional potion registry key, and reads it back from the helper's copy of the tag.
 */
public final class OilHelper {
    private OilHelper() {}

    public static OilEffect getOilFromStack(ItemStack stack) {
        CompoundTag oil = oilTag(stack);
        return oil == null ? null : OilEffects.get(oil.getString("Effect"));
    }

    public static Potion getPotionFromStack(ItemStack stack) {
        CompoundTag oil = oilTag(stack);
        if (oil == null || !oil.contains("Potion")) return null;
        return BuiltInRegistries.POTION.get(ResourceLocation.parse(oil.getString("Potion")));
    }

    public static ItemStack makeOilStack(OilEffect effect) {
        ItemStack stack = new ItemStack(ModItems.WEAPON_OIL.get());
        ItemStackDataHelper.updateTag(stack, tag -> tag.put("Oil", oil(effect.getId())));
        return stack;
    }

    public static ItemStack makePotionOilStack(Potion potion) {
        ItemStack stack = new ItemStack(ModItems.WEAPON_OIL.get());
        CompoundTag oil = oil(OilEffects.POTION.get().getId());
        oil.putString("Potion", BuiltInRegistries.POTION.getKey(potion).toString());
        ItemStackDataHelper.updateTag(stack, tag -> tag.put("Oil", oil));
        return stack;
    }

    private static CompoundTag oil(String effectId) {
        CompoundTag oil = new CompoundTag();
        oil.putString("Effect", effectId);
        return oil;
    }

    private static CompoundTag oilTag(ItemStack stack) {
        CompoundTag tag = stack == null ? null : ItemStackDataHelper.getTag(stack);
        return tag == null || !tag.contains("Oil") ? null : tag.getCompound("Oil");
    }
}
