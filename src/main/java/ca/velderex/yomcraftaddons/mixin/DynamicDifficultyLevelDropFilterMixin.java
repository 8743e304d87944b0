/*
 * Runs after the dynamic difficulty loot modifier has added its items and rewrites the returned
 * drop list according to the dropping mob's level. A potion of growth becomes a crystal of
 * awakening for mobs of level 2 to 6 and is removed for any other level. Elixirs, draughts and
 * essences are always removed. A crystal already in the list is removed unless the level is in
 * that same range.
 */
package ca.velderex.yomcraftaddons.mixin;

import dev.muon.dynamic_difficulty.api.LevelingAPI;
import dev.muon.dynamic_difficulty.item.ModItems;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = {"dev.muon.dynamic_difficulty.loot.modifier.InjectLootTableModifier"}, remap = false)
public abstract class DynamicDifficultyLevelDropFilterMixin {
    @Inject(method = "doApply(Lit/unimi/dsi/fastutil/objects/ObjectArrayList;Lnet/minecraft/world/level/storage/loot/LootContext;)Lit/unimi/dsi/fastutil/objects/ObjectArrayList;",
            at = @At("RETURN"), remap = false)
    private void yom$replaceDynamicDifficultyLevelDrops(ObjectArrayList<ItemStack> list, LootContext context, CallbackInfoReturnable<ObjectArrayList<ItemStack>> returnable) {
        // The list is edited in place, so the caller receives the altered list.
        ObjectArrayList<ItemStack> drops = returnable.getReturnValue();
        if (drops == null) {
            return;
        }

        // -1 marks an unknown level when the context has no living entity. It lies outside 2..6,
        // so growth potions and crystals are then removed.
        int mobLevel = -1;
        if (context.getParamOrNull(LootContextParams.THIS_ENTITY) instanceof LivingEntity entity) {
            mobLevel = LevelingAPI.getLevel(entity);
        }

        Item growth = ModItems.POTION_OF_GROWTH.value();
        Item elixir = ModItems.ELIXIR_OF_NURTURING.value();
        Item draught = ModItems.DRAUGHT_OF_ASCENSION.value();
        Item essence = ModItems.ESSENCE_OF_VITALITY.value();
        Item crystal = ModItems.CRYSTAL_OF_AWAKENING.value();

        // Walking backward keeps the remaining indices valid when remove shifts later elements
        // left. A forward loop would skip the element after each removal.
        for (int index = drops.size() - 1; index >= 0; index--) {
            ItemStack stack = drops.get(index);
            Item item = stack.getItem();

            if (item == growth) {
                if (mobLevel >= 2 && mobLevel <= 6) {
                    // The stack count is kept, so 3 growth potions from a level 4 mob become 3
                    // crystals.
                    drops.set(index, new ItemStack(crystal, stack.getCount()));
                } else {
                    drops.remove(index);
                }
                continue;
            }

            if (item == elixir || item == draught || item == essence) {
                drops.remove(index);
                continue;
            }

            if (item == crystal && (mobLevel < 2 || mobLevel > 6)) {
                drops.remove(index);
            }
        }
    }
}
