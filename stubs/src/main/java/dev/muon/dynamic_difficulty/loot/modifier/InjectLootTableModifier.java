// Stand-in for Dynamic Difficulty: the global loot modifier adding its level-based drops to a
// levelled mob's loot.
package dev.muon.dynamic_difficulty.loot.modifier;

import java.util.List;

import dev.muon.dynamic_difficulty.api.LevelingAPI;
import dev.muon.dynamic_difficulty.config.Config;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class InjectLootTableModifier {
    private final List<Holder<Item>> injected;

    // The items of the injected table, one of each per roll.
    public InjectLootTableModifier(List<Holder<Item>> injected) {
        this.injected = List.copyOf(injected);
    }

    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        if (Config.COMMON.enableLevelBasedDrops.get() && LevelingAPI.hasLevel(context.getParamOrNull(LootContextParams.THIS_ENTITY))) {
            for (Holder<Item> item : injected) {
                generatedLoot.add(new ItemStack(item.value()));
            }
        }
        return generatedLoot;
    }
}
