/*
 * Applies Dungeon Difficulty item scaling to weapons and armor from a fixed set of mod namespaces
 * that the scaler would not otherwise classify. Each item is sorted into armor or weapons by
 * substring matches on its registry path plus its fully qualified class name, and the same text
 * picks its equipment slot group. Before scaling, the item's stack-aware default attribute
 * modifiers are copied onto an unmodified stack, so the scaler has base stats to work from.
 * Scaling starts either from loot generation in scaleWorld or from the /yompower command's power
 * level, and both paths end in a reflective call to Dungeon Difficulty's non-public applier.
 */
package ca.velderex.yomcraftaddons;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.dungeon_difficulty.DungeonDifficulty;
import net.dungeon_difficulty.logic.ItemScaling;
import net.dungeon_difficulty.logic.PatternMatching;
import net.dungeon_difficulty.logic.PatternMatching.ItemKind;
import net.dungeon_difficulty.logic.PatternMatching.ItemScaleResult;
import net.dungeon_difficulty.logic.PatternMatching.LocationData;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TieredItem;

public final class DungeonDifficultyEquipmentCompat {
    /**
     * Registry namespaces whose items are eligible; an item outside these is never touched by this
     * class, whatever its path or class name.
     */
    private static final Set<String> MODS = Set.of(
            "spartan_weaponry_unofficial",
            "iceandfire",
            "cataclysm",
            "advancednetherite"
    );

    /**
     * Resolved lazily on the first apply call and reused afterwards; the target method is not
     * public, hence the reflective lookup and setAccessible.
     */
    private static Method APPLY;
    private static Method STACK_DEFAULT_MODIFIERS;

    private DungeonDifficultyEquipmentCompat() {
    }

    /**
     * A broader check than isSupportedCustomEquipment: it also accepts tiered, ranged, armor and
     * shield items, so prepareBaseModifiers fills base stats for those too. Null or empty stacks,
     * other namespaces and items whose name text matches no keyword all give false.
     */
    public static boolean isSupportedModEquipment(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;

        Item item = stack.getItem();
        var key = BuiltInRegistries.ITEM.getKey(item);

        if (key == null || !MODS.contains(key.getNamespace())) return false;

        return kind(stack) != null;
    }

    /**
     * When the stack has no ATTRIBUTE_MODIFIERS component (or an empty one), copies the item's
     * stack-aware Item#getDefaultAttributeModifiers result onto the stack so scaling starts
     * from the item's base stats.
     */
    public static void prepareBaseModifiers(ItemStack stack) {
        if (!isSupportedModEquipment(stack)) return;

        try {
            var existing = stack.get(net.minecraft.core.component.DataComponents.ATTRIBUTE_MODIFIERS);
            // A stack that already carries modifiers is left alone, so repeated calls never
            // overwrite scaled or custom values.
            if (existing != null && !existing.modifiers().isEmpty()) return;

            var item = stack.getItem();
            Method method;

            try {
                // getMethod finds only public methods, inherited ones included, on the item's
                // runtime class; an item without this overload is skipped silently.
                method = item.getClass().getMethod("getDefaultAttributeModifiers", ItemStack.class);
            } catch (NoSuchMethodException ignored) {
                return;
            }

            Object result = method.invoke(item, stack);

            if (result instanceof net.minecraft.world.item.component.ItemAttributeModifiers modifiers
                    && !modifiers.modifiers().isEmpty()) {
                stack.set(net.minecraft.core.component.DataComponents.ATTRIBUTE_MODIFIERS, modifiers);
            }
        } catch (Throwable t) {
            System.err.println("[YomCraft Addons] Could not prepare stack-aware equipment attributes for "
                    + BuiltInRegistries.ITEM.getKey(stack.getItem()) + ": " + t);
        }
    }

    /**
     * Only items that are not tiered, projectile weapons, armor or shields qualify, so a
     * supported-mod sword that extends a tiered class returns false here and is left to Dungeon
     * Difficulty's own handling.
     */
    public static boolean isSupportedCustomEquipment(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;

        Item item = stack.getItem();

        /*
         * Tiered, ranged, armor and shield items use Dungeon Difficulty's native behavior.
         */
        if (item instanceof TieredItem
                || item instanceof ProjectileWeaponItem
                || item instanceof ArmorItem
                || item instanceof ShieldItem) {
            return false;
        }

        var key = BuiltInRegistries.ITEM.getKey(item);

        if (key == null || !MODS.contains(key.getNamespace())) return false;

        return kind(stack) != null;
    }

    private static ItemKind kind(ItemStack stack) {
        Item item = stack.getItem();
        var key = BuiltInRegistries.ITEM.getKey(item);

        // A missing key leaves only the class name to search.
        String path = key == null ? "" : key.getPath();
        String className = item.getClass().getName();
        // Lower-casing makes the matches case-insensitive, and because getName returns the fully
        // qualified name, package segments count too; a class in a package containing weapon is
        // classed as a weapon unless an armor keyword matches first.
        String search = (path + " " + className).toLowerCase(Locale.ROOT);

        /*
         * Check armor first, so shields and targes are treated as armor.
         */
        if (containsAny(search,
                "shield", "targe",
                "armor", "helmet", "helm", "chestplate", "pauldron", "leggings", "boots", "greaves")) {
            // Example: the path bronze_greaves matches greaves and yields ARMOR, even if a weapon
            // word also appears.
            return ItemKind.ARMOR;
        }

        /*
         * Broad weapon detection by registry path and class name for the supported mods.
         */
        if (containsAny(search,
                "sword", "greatsword", "katana", "saber", "rapier", "dagger", "knife",
                "spear", "javelin", "pike", "lance", "halberd", "glaive", "bardiche", "scythe",
                "warhammer", "hammer", "mace", "club", "battleaxe", "tomahawk",
                "boomerang", "throwing", "longbow", "crossbow", "bow", "staff", "wand",
                "gauntlet", "trident", "macuahuitl", "slapper", "weapon", "gatling", "shredder",
                "claws", "forge", "annihilator", "immolator", "incinerator", "khopesh", "athame",
                "astrape", "ceraunus", "bulwark", "render")) {
            return ItemKind.WEAPONS;
        }

        // Null means unsupported; both support checks reject it, so scaling never receives a null
        // kind through them.
        return null;
    }

    /**
     * A plain substring test, so short tokens such as bow or helm also match inside longer words.
     */
    private static boolean containsAny(String value, String... tokens) {
        for (String token : tokens) {
            if (value.contains(token)) return true;
        }
        return false;
    }

    /**
     * Weapons always get MAINHAND; armor slots come from the same search text as kind, tested in
     * the order shield, head, legs, feet.
     */
    private static List<EquipmentSlotGroup> slots(ItemStack stack, ItemKind kind) {
        if (kind == ItemKind.WEAPONS) {
            return List.of(EquipmentSlotGroup.MAINHAND);
        }

        var key = BuiltInRegistries.ITEM.getKey(stack.getItem());
        String path = key == null ? "" : key.getPath();
        String className = stack.getItem().getClass().getName();
        String search = (path + " " + className).toLowerCase(Locale.ROOT);

        if (search.contains("shield") || search.contains("targe")) {
            return List.of(EquipmentSlotGroup.HAND);
        }

        if (containsAny(search, "helmet", "helm")) return List.of(EquipmentSlotGroup.HEAD);
        if (containsAny(search, "leggings", "greaves")) return List.of(EquipmentSlotGroup.LEGS);
        if (search.contains("boots")) return List.of(EquipmentSlotGroup.FEET);

        // Any other armor, such as chestplates, pauldrons or items matched only by armor, falls
        // through to CHEST.
        return List.of(EquipmentSlotGroup.CHEST);
    }

    public static void scaleWorld(ItemStack stack, ServerLevel level, ResourceLocation lootTable, LocationData data) {
        // Already scaled stacks are skipped, so a second loot pass does not add modifiers twice.
        if (!isSupportedCustomEquipment(stack) || ItemScaling.isScaled(stack)) return;

        // Runs before the try so the copied base modifiers are in place when the applier reads the
        // stack; if scaling then fails, those base modifiers stay on the stack.
        prepareBaseModifiers(stack);

        try {
            ItemKind kind = kind(stack);

            // Dungeon Difficulty derives the modifiers and level from the location, loot table,
            // item holder and rarity name, using its loot_scaling config.
            var result = PatternMatching.getModifiersForItem(
                    data,
                    new PatternMatching.ItemData(
                            kind,
                            lootTable,
                            stack.getItemHolder(),
                            stack.getRarity().toString()
                    ),
                    level,
                    DungeonDifficulty.config.value.loot_scaling
            );

            apply(stack, result, kind);

        } catch (Throwable t) {
            System.err.println("[YomCraft Addons] Dungeon Difficulty equipment compat failed for "
                    + BuiltInRegistries.ITEM.getKey(stack.getItem()) + ": " + t);
        }
    }

    public static void scaleManual(ItemStack stack, int power) {
        // Unlike scaleWorld this does not check isScaled; the command removes scaling before
        // calling it.
        if (!isSupportedCustomEquipment(stack)) return;

        prepareBaseModifiers(stack);

        try {
            ItemKind kind = kind(stack);

            // No loot table applies here, so a placeholder id in the default namespace is passed,
            // and the level comes from power clamped to at least 0.
            var result = PatternMatching.getItemScaleResult(
                    new PatternMatching.ItemData(
                            kind,
                            ResourceLocation.withDefaultNamespace("none"),
                            stack.getItemHolder(),
                            stack.getRarity().toString()
                    ),
                    DungeonDifficulty.config.value.loot_scaling,
                    Math.max(0, power)
            );

            apply(stack, result, kind);

        } catch (Throwable t) {
            System.err.println("[YomCraft Addons] Manual Dungeon Difficulty equipment scaling failed for "
                    + BuiltInRegistries.ITEM.getKey(stack.getItem()) + ": " + t);
        }
    }

    private static void apply(ItemStack stack, ItemScaleResult result, ItemKind kind) throws Exception {
        // A null result means nothing matched, and the stack is left unchanged.
        if (result == null) return;

        if (APPLY == null) {
            APPLY = ItemScaling.class.getDeclaredMethod(
                    "applyModifiersForItemStack",
                    List.class,
                    String.class,
                    ItemStack.class,
                    List.class,
                    int.class
            );
            APPLY.setAccessible(true);
        }

        var key = BuiltInRegistries.ITEM.getKey(stack.getItem());

        // The method is static, so the receiver is null; the arguments are the slot groups, the
        // item id string (minecraft:air when the item is unregistered), the stack, the modifier
        // list and the scale level.
        APPLY.invoke(
                null,
                slots(stack, kind),
                key == null ? "minecraft:air" : key.toString(),
                stack,
                result.modifiers(),
                result.level()
        );
    }

    /**
     * Registers /yompower <level> for sources with permission level 2 and levels 0 to 100. It
     * rescales the executing player's main-hand item and returns 1, or 0 for non-player sources or
     * an empty hand.
     */
    public static void registerCommand(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("yompower")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.argument("level", IntegerArgumentType.integer(0, 100))
                                .executes(ctx -> {
                                    if (!(ctx.getSource().getEntity() instanceof ServerPlayer player)) return 0;

                                    int power = IntegerArgumentType.getInteger(ctx, "level");
                                    ItemStack stack = player.getMainHandItem();

                                    if (stack == null || stack.isEmpty()) return 0;

                                    // Existing scaling is removed first so the new power replaces
                                    // it rather than adding to it.
                                    ItemScaling.removeScaling(stack);

                                    /*
                                     * Custom equipment from the supported mods is scaled through
                                     * this compat path; everything else uses Dungeon Difficulty directly.
                                     */
                                    if (isSupportedCustomEquipment(stack)) {
                                        scaleManual(stack, power);
                                    } else {
                                        ItemScaling.scale(stack, power);
                                    }

                                    return 1;
                                })
                        )
        );
    }
}
