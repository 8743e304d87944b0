// Stand-in for Shrink: the shrinking device and the scale modifier it applies.
package net.gigabit101.shrink.items;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;

public class ItemShrinkDevice extends Item {
    public ItemShrinkDevice(Item.Properties properties) {
        super(properties);
    }

    // On the SCALE attribute (base 1) this makes the entity's scale equal to the given factor.
    public static AttributeModifier createModifier(double scale) {
        return new AttributeModifier(ResourceLocation.fromNamespaceAndPath("shrink", "shrinking"), scale - 1.0D,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    }
}
