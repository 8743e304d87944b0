// Stand-in for NeoForge 21.1: a global loot modifier (conditions not modelled).
package net.neoforged.neoforge.common.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

/**
 * In this stub, apply always runs doApply, whereas NeoForge first tests the modifier's conditions
 * and returns the loot unchanged if any fails.
 */
public abstract class LootModifier {
    public final ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        return doApply(generatedLoot, context);
    }

    protected abstract ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);
}
