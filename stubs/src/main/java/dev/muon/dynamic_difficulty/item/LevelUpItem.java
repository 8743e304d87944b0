// Stand-in for Dynamic Difficulty: an item raising a levelled mob's level by one, up to a maximum.
package dev.muon.dynamic_difficulty.item;

import dev.muon.dynamic_difficulty.LevelingSystem;
import dev.muon.dynamic_difficulty.api.LevelingAPI;
import dev.muon.dynamic_difficulty.config.Config;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class LevelUpItem extends Item {
    private final boolean hasGlint;

    public LevelUpItem(Item.Properties properties, boolean hasGlint) {
        super(properties);
        this.hasGlint = hasGlint;
    }

    // The glinted Crystal of Awakening reaches the configured maximum, the others 5.
    private int getMaxLevel() {
        return hasGlint ? Config.COMMON.crystalOfAwakeningMaxLevel.get() : 5;
    }

    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        int level = LevelingAPI.getLevel(target);
        if (!LevelingAPI.hasLevel(target) || level >= getMaxLevel()) {
            return InteractionResult.PASS;
        }
        LevelingAPI.setLevel(target, level + 1);
        LevelingSystem.applyAllLevelAttributes(target);
        stack.shrink(1);
        return InteractionResult.SUCCESS;
    }
}
