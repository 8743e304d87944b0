/*
 * Awards bonus experience when a player fishes, scaled by a tier assigned to each caught item. A
 * static table maps fish ids from vanilla and several mods to tiers 1 to 5, and unlisted items
 * count as tier 1. onFishCaught sums a random reward over all drops and spawns one experience orb
 * near the player, on the server side only.
 */
package ca.velderex.yomcraftaddons;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;

public final class FishingExperienceCompat {
    /**
     * Keys are namespace:path strings; a later put for the same id overwrites the earlier tier.
     */
    private static final Map<String, Integer> TIER = new HashMap<>();

    static {
        put(1, "minecraft:cod");
        put(2, "minecraft:salmon");
        put(4, "minecraft:pufferfish");
        put(5, "minecraft:tropical_fish");

        put(1, "aquaculture:atlantic_herring", "aquaculture:synodontis", "aquaculture:bluegill", "aquaculture:minnow", "aquaculture:perch", "aquaculture:piranha", "aquaculture:brown_shrooma", "aquaculture:red_shrooma");
        put(2, "aquaculture:blackfish", "aquaculture:pollock", "aquaculture:boulti", "aquaculture:smallmouth_bass", "aquaculture:brown_trout", "aquaculture:carp", "aquaculture:jellyfish", "aquaculture:leech");
        put(3, "aquaculture:atlantic_cod", "aquaculture:pink_salmon", "aquaculture:rainbow_trout", "aquaculture:bayad", "aquaculture:largemouth_bass", "aquaculture:gar", "aquaculture:tambaqui", "aquaculture:red_grouper");
        put(4, "aquaculture:pacific_halibut", "aquaculture:atlantic_halibut", "aquaculture:muskellunge");
        put(5, "aquaculture:capitaine", "aquaculture:catfish", "aquaculture:arapaima", "aquaculture:arrau_turtle", "aquaculture:tuna", "aquaculture:box_turtle", "aquaculture:starshell_turtle");

        put(1, "hybrid-aquatic:carp", "hybrid-aquatic:goldfish", "hybrid-aquatic:clownfish", "hybrid-aquatic:damselfish", "hybrid-aquatic:oscar", "hybrid-aquatic:gourami", "hybrid-aquatic:betta", "hybrid-aquatic:danio", "hybrid-aquatic:neon_tetra", "hybrid-aquatic:mackerel", "hybrid-aquatic:herring", "hybrid-aquatic:sea_bass");
        put(2, "hybrid-aquatic:pleco", "hybrid-aquatic:piranha", "hybrid-aquatic:surgeonfish", "hybrid-aquatic:boxfish", "hybrid-aquatic:tiger_barb", "hybrid-aquatic:flying_fish", "hybrid-aquatic:squirrelfish", "hybrid-aquatic:discus", "hybrid-aquatic:triggerfish", "hybrid-aquatic:parrotfish", "hybrid-aquatic:rockfish", "hybrid-aquatic:needlefish");
        put(3, "hybrid-aquatic:pearlfish", "hybrid-aquatic:blowfish", "hybrid-aquatic:stonefish", "hybrid-aquatic:john_dory", "hybrid-aquatic:moray_eel", "hybrid-aquatic:sheepshead_wrasse", "hybrid-aquatic:ratfish", "hybrid-aquatic:lionfish", "hybrid-aquatic:blue_spotted_stingray", "hybrid-aquatic:spotted_eagle_ray", "hybrid-aquatic:mahi", "hybrid-aquatic:golden_dorado");
        put(4, "hybrid-aquatic:dragonfish", "hybrid-aquatic:anglerfish", "hybrid-aquatic:barreleye", "hybrid-aquatic:snailfish", "hybrid-aquatic:flashlight_fish", "hybrid-aquatic:ocean_sunfish", "hybrid-aquatic:tuna", "hybrid-aquatic:opah");
        put(5, "hybrid-aquatic:oarfish", "hybrid-aquatic:coelacanth");
    }

    private static void put(int tier, String... ids) {
        for (String id : ids) {
            TIER.put(id, tier);
        }
    }

    public static void onFishCaught(ItemFishedEvent event) {
        Player player = event.getEntity();

        // Client-side events are skipped so that only the server spawns the orb.
        if (player == null || player.level().isClientSide || event.getDrops() == null) {
            return;
        }

        int xp = 0;
        for (ItemStack drop : event.getDrops()) {
            if (drop == null || drop.isEmpty()) continue;

            int tier = tierFor(drop);
            // The reward is a random 1 to 6 times 2^(tier-1) - 1. Tier 2 gives 1 to 6, tier 3
            // gives 3 to 18, tier 4 gives 7 to 42 and tier 5 gives 15 to 90. Tier 1 would multiply
            // by 0, which is why it is skipped.
            if (tier > 1) {
                xp += ThreadLocalRandom.current().nextInt(1, 7)
                        * ((1 << (tier - 1)) - 1);
            }
        }

        // All drops share one orb, and none is spawned when the total is zero.
        if (xp > 0) {
            player.level().addFreshEntity(new ExperienceOrb(
                    player.level(),
                    player.getX(),
                    player.getY() + 0.5,
                    player.getZ() + 0.5,
                    xp
            ));
        }
    }

    /**
     * Unknown ids default to tier 1, which awards no experience.
     */
    public static int tierFor(ItemStack stack) {
        return TIER.getOrDefault(idOf(stack), 1);
    }

    /**
     * Rebuilds an id from the description key: item.minecraft.cod becomes minecraft:cod, and
     * anything after the second dot is kept as the path.
     */
    private static String idOf(ItemStack stack) {
        String key = stack.getItem().getDescriptionId();
        if (key == null) return "";

        if (key.startsWith("item.")) {
            int dot = key.indexOf('.', 5);
            if (dot > 5) {
                return key.substring(5, dot)
                        + ":"
                        + key.substring(dot + 1);
            }
        }

        // Keys without the item. prefix or a second dot are returned unchanged, so they match no
        // table entry and those items fall to tier 1.
        return key;
    }
}
