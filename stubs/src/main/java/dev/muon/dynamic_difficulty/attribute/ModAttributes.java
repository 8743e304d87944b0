// Stand-in for Dynamic Difficulty: its attributes, given to every living entity type.
package dev.muon.dynamic_difficulty.attribute;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;

public class ModAttributes {
    public static final Holder<Attribute> DAMAGE_MULTIPLIER = Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE,
            ResourceLocation.fromNamespaceAndPath("dynamic_difficulty", "damage_multiplier"),
            new RangedAttribute("attribute.dynamic_difficulty.damage_multiplier", 1.0D, 0.0D, 1024.0D));

    @SubscribeEvent
    public static void addToLivingEntities(EntityAttributeModificationEvent event) {
        for (EntityType<? extends LivingEntity> type : event.getTypes()) event.add(type, DAMAGE_MULTIPLIER);
    }
}
