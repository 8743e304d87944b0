// Stand-in for Dungeon Difficulty (NeoForge): the global loot modifier scaling generated loot by
// where it is rolled.
package net.dungeon_difficulty.neoforge.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.dungeon_difficulty.logic.ItemScaling;
import net.dungeon_difficulty.logic.PatternMatching;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.loot.LootModifier;

public class LocalScalingLootModifier extends LootModifier {
    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        Vec3 origin = context.getParamOrNull(LootContextParams.ORIGIN);
        if (context.getLevel() != null && origin != null) {
            PatternMatching.LocationData location = PatternMatching.LocationData.create(context.getLevel(), BlockPos.containing(origin.x, origin.y, origin.z));
            for (ItemStack stack : generatedLoot) {
                ItemScaling.scale(stack, context.getLevel(), ResourceLocation.withDefaultNamespace("empty"), location);
            }
        }
        return generatedLoot;
    }
}
