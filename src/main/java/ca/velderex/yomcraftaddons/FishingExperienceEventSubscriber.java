/*
 * Hooks into NeoForge's game event bus for the yomcraft_addons mod through two static handlers.
 * Fished-item events are handed straight to FishingExperienceCompat.onFishCaught. For item
 * tooltips, idOf rebuilds the stack's id from its translation key and checks it against the fixed
 * KNOWN_FISH set. Only on a match is a "Fish Rarity: Tier N" line appended, with N taken from
 * FishingExperienceCompat.tierFor.
 */
package ca.velderex.yomcraftaddons;

import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = "yomcraft_addons")
public final class FishingExperienceEventSubscriber {
    /**
     * Entries are namespace:path strings matched exactly against idOf's output. Set.of throws on a
     * repeated entry, so a duplicate here makes the class fail to initialize.
     */
    private static final Set<String> KNOWN_FISH =
            Set.of("minecraft:cod", "minecraft:salmon", "minecraft:pufferfish", "minecraft:tropical_fish", "aquaculture:atlantic_herring", "aquaculture:synodontis", "aquaculture:bluegill", "aquaculture:minnow", "aquaculture:perch", "aquaculture:piranha", "aquaculture:brown_shrooma", "aquaculture:red_shrooma", "aquaculture:blackfish", "aquaculture:pollock", "aquaculture:boulti", "aquaculture:smallmouth_bass", "aquaculture:brown_trout", "aquaculture:carp", "aquaculture:jellyfish", "aquaculture:leech", "aquaculture:atlantic_cod", "aquaculture:pink_salmon", "aquaculture:rainbow_trout", "aquaculture:bayad", "aquaculture:largemouth_bass", "aquaculture:gar", "aquaculture:tambaqui", "aquaculture:red_grouper", "aquaculture:pacific_halibut", "aquaculture:atlantic_halibut", "aquaculture:muskellunge", "aquaculture:capitaine", "aquaculture:catfish", "aquaculture:arapaima", "aquaculture:arrau_turtle", "aquaculture:tuna", "aquaculture:box_turtle", "aquaculture:starshell_turtle", "hybrid-aquatic:carp", "hybrid-aquatic:goldfish", "hybrid-aquatic:clownfish", "hybrid-aquatic:damselfish", "hybrid-aquatic:oscar", "hybrid-aquatic:gourami", "hybrid-aquatic:betta", "hybrid-aquatic:danio", "hybrid-aquatic:neon_tetra", "hybrid-aquatic:mackerel", "hybrid-aquatic:herring", "hybrid-aquatic:sea_bass", "hybrid-aquatic:pleco", "hybrid-aquatic:piranha", "hybrid-aquatic:surgeonfish", "hybrid-aquatic:boxfish", "hybrid-aquatic:tiger_barb", "hybrid-aquatic:flying_fish", "hybrid-aquatic:squirrelfish", "hybrid-aquatic:discus", "hybrid-aquatic:triggerfish", "hybrid-aquatic:parrotfish", "hybrid-aquatic:rockfish", "hybrid-aquatic:needlefish", "hybrid-aquatic:pearlfish", "hybrid-aquatic:blowfish", "hybrid-aquatic:stonefish", "hybrid-aquatic:john_dory", "hybrid-aquatic:moray_eel", "hybrid-aquatic:sheepshead_wrasse", "hybrid-aquatic:ratfish", "hybrid-aquatic:lionfish", "hybrid-aquatic:blue_spotted_stingray", "hybrid-aquatic:spotted_eagle_ray", "hybrid-aquatic:mahi", "hybrid-aquatic:golden_dorado", "hybrid-aquatic:dragonfish", "hybrid-aquatic:anglerfish", "hybrid-aquatic:barreleye", "hybrid-aquatic:snailfish", "hybrid-aquatic:flashlight_fish", "hybrid-aquatic:ocean_sunfish", "hybrid-aquatic:tuna", "hybrid-aquatic:opah", "hybrid-aquatic:oarfish", "hybrid-aquatic:coelacanth");

    private FishingExperienceEventSubscriber() {
    }

    @SubscribeEvent
    public static void onFish(ItemFishedEvent event) {
        FishingExperienceCompat.onFishCaught(event);
    }

    @SubscribeEvent
    public static void onFishTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack == null || stack.isEmpty()) {
            return;
        }
        String id = idOf(stack);
        // Any item not in the set leaves the tooltip untouched, including one whose key idOf could
        // not reshape.
        if (!KNOWN_FISH.contains(id)) {
            return;
        }
        int tier = FishingExperienceCompat.tierFor(stack);
        event.getToolTip().add(Component.literal("Fish Rarity: Tier " + tier));
    }

    /**
     * Turns a translation key into a namespace:path id. For "item.minecraft.cod", the dot searched
     * from index 5 is at index 14, giving "minecraft" + ":" + "cod". Dots after that one stay in
     * the path, so "item.a.b.c" becomes "a:b.c".
     */
    private static String idOf(ItemStack stack) {
        String key = stack.getItem().getDescriptionId();
        // A null key yields an empty string, which matches no entry in KNOWN_FISH.
        if (key == null) {
            return "";
        }
        // item.<modid>.<path>
        if (key.startsWith("item.")) {
            int first = key.indexOf('.', 5);
            // Some keys fall through and are returned unchanged: those with no second dot, those
            // with an empty namespace as in "item..x", and those not starting with "item.".
            if (first > 5) {
                return key.substring(5, first) + ":" + key.substring(first + 1);
            }
        }
        return key;
    }
}
