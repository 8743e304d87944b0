// Stand-in for Minecraft 1.21.1: the attribute supplier of each living entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    // Mutable: EntityAttributeModificationEvent adds to it.
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>(Map.of(
            EntityType.PLAYER, Player.createAttributes().build(),
            EntityType.VILLAGER, Villager.createAttributes().build(),
            EntityType.ENDER_DRAGON, EnderDragon.createAttributes().build()));
    // Other mods' types register theirs through NeoForge; these stand-ins give them the living set.
    private static final AttributeSupplier FALLBACK = LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE).build();

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        return SUPPLIERS.getOrDefault(type, FALLBACK);
    }
}
