// Stand-in for Reskillable: a player's skill levels and the checks against Reskillable's locks.
package net.bandit.reskillable.common.capabilities;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.bandit.reskillable.Configuration;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class SkillModel {
    private static final Map<UUID, SkillModel> MODELS = new ConcurrentHashMap<>();
    private final Map<String, Integer> levels = new HashMap<>();

    public static SkillModel get(Player player) {
        return MODELS.computeIfAbsent(player.getUUID(), id -> new SkillModel());
    }

    // Skills start at level 1.
    public int getSkillLevel(String skill) {
        return levels.getOrDefault(skill.toLowerCase(Locale.ROOT), 1);
    }

    public void setSkillLevel(String skill, int level) {
        levels.put(skill.toLowerCase(Locale.ROOT), level);
    }

    public boolean canUseItem(Player player, ItemStack stack) {
        return meetsRequirements(Configuration.getRequirements(BuiltInRegistries.ITEM.getKey(stack.getItem())));
    }

    public boolean canCraftItem(Player player, ItemStack stack) {
        return meetsRequirements(Configuration.getCraftRequirements(BuiltInRegistries.ITEM.getKey(stack.getItem())));
    }

    public boolean canUseBlock(Player player, Block block) {
        return meetsRequirements(Configuration.getRequirements(BuiltInRegistries.BLOCK.getKey(block)));
    }

    public boolean canUseEntity(Player player, Entity entity) {
        return meetsRequirements(Configuration.getRequirements(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType())));
    }

    // Attacking needs the held weapon's skills.
    public boolean canAttackEntity(Player player, Entity target) {
        return canUseItem(player, player.getMainHandItem());
    }

    // Each requirement reads "skill:level".
    public boolean meetsRequirements(List<String> requirements) {
        for (String requirement : requirements) {
            int colon = requirement.lastIndexOf(':');
            if (getSkillLevel(requirement.substring(0, colon)) < Integer.parseInt(requirement.substring(colon + 1).trim())) {
                return false;
            }
        }
        return true;
    }
}
