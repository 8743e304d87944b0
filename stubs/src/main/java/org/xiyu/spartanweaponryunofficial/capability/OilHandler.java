// Stand-in for Spartan Weaponry Unofficial: puts an oil (effect or potion) and its uses on a weapon.
package org.xiyu.spartanweaponryunofficial.capability;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;

import org.xiyu.spartanweaponryunofficial.api.OilEffects;
import org.xiyu.spartanweaponryunofficial.api.oil.OilEffect;
import org.xiyu.spartanweaponryunofficial.util.ItemStackDataHelper;

public class OilHandler {
    public static final int MAX_USES = 40;

    private final ItemStack stack;

    public OilHandler(ItemStack stack) {
        this.stack = stack;
    }

    public void setEffect(OilEffect effect, ItemStack oilStack) {
        write(effect.getId(), null);
    }

    public void setPotion(Potion potion, ItemStack oilStack) {
        write(OilEffects.POTION.get().getId(), BuiltInRegistries.POTION.getKey(potion).toString());
    }

    private void write(String effectId, String potionId) {
        CompoundTag oil = new CompoundTag();
        oil.putString("Effect", effectId);
        if (potionId != null) oil.putString("Potion", potionId);
        oil.putInt("UsesLeft", MAX_USES);
        ItemStackDataHelper.updateTag(stack, tag -> tag.put("Oil", oil));
    }
}
