/*
 * Post-processes the Better Combat attack-range methods so that weapons with a registry-defined
 * range also gain reach. The extra reach comes from the entity interaction range attribute or,
 * failing that, from a reach enchantment. Both injections pass the returned range through
 * yomcraft$ensureRange. That method reads the held item, attribute values, modifiers and
 * enchantment levels through the reflective helpers below. A reflective failure anywhere returns
 * the range unchanged.
 */
package ca.velderex.yomcraftaddons.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adjusts Better Combat's attack range for weapons with a fixed weapon-registry range, adding the
 * entity interaction range delta or the MO Enchantments Reach contribution (+0.33 blocks per level).
 */
@Mixin(targets = "net.bettercombat.logic.PlayerAttackHelper", remap = false)
public abstract class BetterCombatReachMixin {
    private static final String YOMCRAFT_MO_REACH_ID = "mo_enchantments:reach";
    /**
     * Id of the attribute modifier whose amount is left out of the reach delta.
     */
    private static final String YOMCRAFT_SPARTAN_REACH_ID = "spartan_weaponry_unofficial:attack_reach_modifier";
    private static final double YOMCRAFT_MO_ENTITY_PER_LEVEL = 0.33D;
    /**
     * Tolerance below which a double counts as zero, so rounding left over from subtracting
     * attribute values is not taken as a bonus.
     */
    private static final double YOMCRAFT_EPS = 1.0E-9D;

    /**
     * This injection and the next one both replace the value their target method is returning with
     * the adjusted range.
     */
    @Inject(method = "getAttackRangeVanilla", at = @At("RETURN"), cancellable = true, remap = false)
    private static void yomcraft$clientRange(Player player, ItemStack itemStack, CallbackInfoReturnable<Double> cir) {
        double range = cir.getReturnValue().doubleValue();
        cir.setReturnValue(yomcraft$ensureRange(range, player));
    }

    @Inject(method = "getAttackRange", at = @At("RETURN"), cancellable = true, remap = false)
    private static void yomcraft$serverRange(Player player, double defaultReachDistance, CallbackInfoReturnable<Double> cir) {
        double range = cir.getReturnValue().doubleValue();
        cir.setReturnValue(yomcraft$ensureRange(range, player));
    }

    /**
     * For fixed-range weapons, adds the entity interaction range delta (excluding the Spartan reach
     * modifier) or, when no attribute delta is present, the MO Reach enchantment bonus.
     */
    private static double yomcraft$ensureRange(double range, Object player) {
        // A null player, a missing main-hand item, or a weapon with no fixed range keeps the range
        // as is.
        if (player == null) return range;

        try {
            Object mainHand = yomcraft$invokeNoArg(player, "getMainHandItem");
            if (mainHand == null) return range;
            if (!yomcraft$hasFixedAttackRange(mainHand)) return range;

            Object interactAttribute = yomcraft$getStaticField("net.minecraft.world.entity.ai.attributes.Attributes", "ENTITY_INTERACTION_RANGE");
            Number currentReach = yomcraft$asNumber(yomcraft$invokeOneArg(player, "getAttributeValue", interactAttribute));
            // If either value is not a Number, the attribute branch is skipped and only the
            // enchantment is considered.
            Number baselineReach = yomcraft$asNumber(yomcraft$invokeOneArg(player, "getAttributeBaseValue", interactAttribute));
            if (currentReach != null && baselineReach != null) {
                double currentToBaseline = currentReach.doubleValue() - baselineReach.doubleValue();
                double spartanDelta = yomcraft$getModifierAmount(player, interactAttribute, YOMCRAFT_SPARTAN_REACH_ID);
                // For example, base 3.0, current 4.5 and a Spartan modifier of 0.5 give a delta of
                // 1.5, or 1.0 without Spartan, so the range grows by 1.0.
                double deltaWithoutSpartan = currentToBaseline - spartanDelta;

                // Any attribute delta beyond the Spartan modifier is added to the range.
                if (Math.abs(deltaWithoutSpartan) > YOMCRAFT_EPS) {
                    return range + deltaWithoutSpartan;
                }

                // Spartan alone is not a Reach contribution.
                if (Math.abs(currentToBaseline) > YOMCRAFT_EPS || Math.abs(spartanDelta) > YOMCRAFT_EPS) {
                    // Reached when only the Spartan modifier accounts for the difference, for
                    // example base 3.0, current 3.5, Spartan 0.5. The enchantment bonus is then
                    // skipped as well.
                    return range;
                }
            }

            // The enchantment counts only when the attribute shows no change at all. For example,
            // level 3 adds 0.99 blocks.
            int moEntityReachLevel = yomcraft$getReachLevel(player, mainHand);
            if (moEntityReachLevel <= 0) return range;

            return range + YOMCRAFT_MO_ENTITY_PER_LEVEL * moEntityReachLevel;
        } catch (Throwable ignored) {
            // Any exception, including the OrThrow lookups failing when the registry or
            // enchantment is absent, keeps the range unchanged.
            return range;
        }
    }

    /**
     * Reads the amount of the modifier with the given id on the player's attribute instance. A
     * missing instance, a missing modifier, a non-numeric amount or any exception all give 0.0.
     */
    private static double yomcraft$getModifierAmount(Object player, Object attribute, String id) {
        try {
            Object instance = yomcraft$invokeOneArg(player, "getAttribute", attribute);
            if (instance == null) return 0.0D;

            Object resourceLocation = yomcraft$resourceLocation(id);
            Object modifier = yomcraft$invokeOneArg(instance, "getModifier", resourceLocation);
            if (modifier == null) return 0.0D;

            Number amount = yomcraft$asNumber(yomcraft$invokeNoArg(modifier, "amount"));
            return amount == null ? 0.0D : amount.doubleValue();
        } catch (Throwable ignored) {
            return 0.0D;
        }
    }

    /**
     * Returns true when Better Combat's weapon registry gives the stack a nonzero attack range.
     */
    private static boolean yomcraft$hasFixedAttackRange(Object itemStack) throws Exception {
        Class<?> weaponRegistry = Class.forName("net.bettercombat.logic.WeaponRegistry");
        java.lang.reflect.Method getAttributes = null;
        // Uses the first public static one-argument getAttributes whose parameter accepts this
        // stack's class. If there is none, the stack has no fixed range.
        for (java.lang.reflect.Method method : weaponRegistry.getMethods()) {
            if (!method.getName().equals("getAttributes") || !java.lang.reflect.Modifier.isStatic(method.getModifiers())) continue;
            if (method.getParameterCount() != 1) continue;
            Class<?> parameterType = method.getParameterTypes()[0];
            if (parameterType.isAssignableFrom(itemStack.getClass())) {
                getAttributes = method;
                break;
            }
        }
        if (getAttributes == null) return false;

        Object attributes = getAttributes.invoke(null, itemStack);
        if (attributes == null) return false;

        // attackRange is read as a no-argument accessor. A non-number, or a value within the
        // tolerance of zero, means no fixed range.
        Number attackRange = yomcraft$asNumber(yomcraft$invokeNoArg(attributes, "attackRange"));
        return attackRange != null && Math.abs(attackRange.doubleValue()) > YOMCRAFT_EPS;
    }

    private static int yomcraft$getReachLevel(Object player, Object itemStack) throws Exception {
        // Walks from the player's level to its registry access and the enchantment registry
        // lookup. A null anywhere gives level 0, while the OrThrow methods throw up to
        // yomcraft$ensureRange.
        Object level = yomcraft$invokeNoArg(player, "level");
        if (level == null) return 0;

        Object registryAccess = yomcraft$invokeNoArg(level, "registryAccess");
        if (registryAccess == null) return 0;

        Object enchantmentRegistry = yomcraft$getStaticField("net.minecraft.core.registries.Registries", "ENCHANTMENT");
        Object lookup = yomcraft$invokeOneArg(registryAccess, "lookupOrThrow", enchantmentRegistry);
        if (lookup == null) return 0;

        Object reachKey = yomcraft$makeResourceKey(enchantmentRegistry, YOMCRAFT_MO_REACH_ID);
        Object reachHolder = yomcraft$invokeOneArg(lookup, "getOrThrow", reachKey);
        if (reachHolder == null) return 0;

        Number enchantmentLevel = yomcraft$asNumber(yomcraft$invokeTwoArgs(itemStack, "getEnchantmentLevel", reachHolder, null));
        // A non-number result counts as level 0.
        return enchantmentLevel == null ? 0 : enchantmentLevel.intValue();
    }

    /**
     * Tries each public static two-argument ResourceKey.create with the registry key and the
     * parsed location, skipping overloads that reject these arguments. Returns null if none
     * accepts them.
     */
    private static Object yomcraft$makeResourceKey(Object registry, String id) throws Exception {
        Class<?> resourceKey = Class.forName("net.minecraft.resources.ResourceKey");
        Object location = yomcraft$resourceLocation(id);
        for (java.lang.reflect.Method method : resourceKey.getMethods()) {
            if (!method.getName().equals("create") || !java.lang.reflect.Modifier.isStatic(method.getModifiers())) continue;
            if (method.getParameterCount() != 2) continue;
            try {
                return method.invoke(null, registry, location);
            } catch (IllegalArgumentException ignored) {}
        }
        return null;
    }

    /**
     * Parses a namespace:path id such as mo_enchantments:reach through ResourceLocation's static
     * parse method.
     */
    private static Object yomcraft$resourceLocation(String id) throws Exception {
        return Class.forName("net.minecraft.resources.ResourceLocation").getMethod("parse", String.class).invoke(null, id);
    }

    /**
     * Reads a public static field by class and field name. A missing class or field throws to the
     * caller.
     */
    private static Object yomcraft$getStaticField(String className, String fieldName) throws Exception {
        return Class.forName(className).getField(fieldName).get(null);
    }

    /**
     * Invokes the first public zero-argument method with that name. A null target, or no such
     * method, yields null, which callers treat like a null return value.
     */
    private static Object yomcraft$invokeNoArg(Object target, String name) throws Exception {
        if (target == null) return null;
        for (java.lang.reflect.Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 0) {
                return method.invoke(target);
            }
        }
        return null;
    }

    /**
     * Invokes the first public one-argument method with that name whose parameter type accepts the
     * argument's class; a null argument matches any such method. A primitive parameter never
     * matches, since the check compares against the boxed argument's class. Overloads that reject
     * the argument at call time are skipped, and no match yields null.
     */
    private static Object yomcraft$invokeOneArg(Object target, String name, Object arg) throws Exception {
        if (target == null) return null;
        for (java.lang.reflect.Method method : target.getClass().getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != 1) continue;
            Class<?> parameterType = method.getParameterTypes()[0];
            if (arg == null || parameterType.isAssignableFrom(arg.getClass())) {
                try {
                    return method.invoke(target, arg);
                } catch (IllegalArgumentException ignored) {}
            }
        }
        return null;
    }

    private static Object yomcraft$invokeTwoArgs(Object target, String name, Object arg1, Object arg2) throws Exception {
        if (target == null) return null;
        return yomcraft$invokeOneArg(target, name, arg1);
    }

    /**
     * Anything that is not a Number, null included, becomes null, so callers test once for null
     * instead of casting.
     */
    private static Number yomcraft$asNumber(Object value) {
        return value instanceof Number number ? number : null;
    }
}
