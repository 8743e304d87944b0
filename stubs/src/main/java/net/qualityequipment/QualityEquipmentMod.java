// Stand-in for Quality Equipment: its mod class (only the Curios helper is reached).
package net.qualityequipment;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class QualityEquipmentMod {
    public static class CuriosApiHelper {
        private static final List<TagKey<Item>> CURIO_SLOTS = List.of("curio", "ring", "necklace", "belt", "charm", "arrows").stream()
                .map(slot -> TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("curios", slot)))
                .toList();

        // An item fits a curio slot when it carries one of the Curios slot tags.
        public static boolean isCurioItem(ItemStack stack) {
            return CURIO_SLOTS.stream().anyMatch(stack::is);
        }
    }
}
