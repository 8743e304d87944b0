// Stand-in for Ranged Weapon API: its entity attributes, registered on first use, given to players.
package net.fabric_extras.ranged_weapon.api;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;

public final class EntityAttributes_RangedWeapon {
    public static final Entry DAMAGE = new Entry("damage", 0.0D, 2048.0D);
    public static final Entry PULL_TIME = new Entry("pull_time", 0.0D, 20.0D);

    private EntityAttributes_RangedWeapon() {}

    @SubscribeEvent
    public static void addToPlayers(EntityAttributeModificationEvent event) {
        event.add(EntityType.PLAYER, DAMAGE.entry);
    }

    public static final class Entry {
        public final ResourceLocation id;
        public final Attribute attribute;
        // Set once the attribute is registered.
        public Holder<Attribute> entry;

        Entry(String name, double defaultValue, double max) {
            this.id = ResourceLocation.fromNamespaceAndPath("ranged_weapon", name);
            this.attribute = new RangedAttribute("attribute.name.ranged_weapon." + name, defaultValue, 0.0D, max);
            this.entry = Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, id, attribute);
        }
    }
}
