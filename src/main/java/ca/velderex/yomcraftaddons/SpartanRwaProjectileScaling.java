/*
 * Scales ranged damage by comparing the shooter's ranged-damage attribute value with the held
 * weapon's damage baseline. The helpers pick the held stack, read the attribute through its
 * registry entry, read the baseline from the weapon's properties, and return both as a pair.
 * multiplierForWeapon returns their ratio, or 1.0 whenever a step is missing or fails. apply
 * multiplies the projectile's base damage by that ratio in place, and leaves the projectile
 * unchanged if any step fails.
 */
package ca.velderex.yomcraftaddons;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Scales a projectile's base damage by the ratio of the shooter's ranged damage attribute
 * to the held weapon's Ranged Weapon API damage baseline.
 */
public final class SpartanRwaProjectileScaling {
    /**
     * One counter serves both the success and the failure messages across threads: only the first
     * 12 increments, values 0 to 11, print anything.
     */
    private static final AtomicInteger LOGS = new AtomicInteger();

    private SpartanRwaProjectileScaling() {}

    public static double multiplierForWeapon(Object shooter, boolean crossbow) {
        try {
            Object stack = heldWeaponStack(shooter, crossbow);
            if (stack == null) return 1.0D;
            double[] values = rangedValues(shooter, stack);
            // Example: an attribute value of 12 and a baseline of 8 give 1.5; a baseline of zero
            // or below returns 1.0 instead of dividing.
            return values == null || values[1] <= 0.0D ? 1.0D : values[0] / values[1];
        } catch (Throwable ignored) { return 1.0D; }
    }

    public static void apply(Object projectile, Object shooter, boolean crossbow) {
        if (projectile == null || shooter == null) return;
        try {
            Object stack = heldWeaponStack(shooter, crossbow);
            if (stack == null) return;
            double[] values = rangedValues(shooter, stack);
            if (values == null) return;
            double displayed = values[0];
            double baseline = values[1];
            // The comparisons are negated so that NaN fails them too; together with the finiteness
            // checks, only positive finite values continue.
            if (!(displayed > 0.0D) || !(baseline > 0.0D) || !Double.isFinite(displayed) || !Double.isFinite(baseline)) return;

            Method getBase = projectile.getClass().getMethod("getBaseDamage");
            Method setBase = projectile.getClass().getMethod("setBaseDamage", double.class);
            double weaponBase = ((Number) getBase.invoke(projectile)).doubleValue();
            double ratio = displayed / baseline;
            // Example: a base of 2.0 with 12 over 8 becomes 3.0.
            double target = weaponBase * ratio;
            setBase.invoke(projectile, target);
            // The marker method is optional, and the projectile keeps its new damage whether or
            // not the marker exists.
            try { projectile.getClass().getMethod("rwa_markModified", boolean.class).invoke(projectile, true); } catch (Throwable ignored) {}

            if (LOGS.getAndIncrement() < 12) {
                System.out.println("[YomCraft Addons] Spartan/RWA Archers-style projectile: displayed="
                        + String.format(Locale.ROOT, "%.3f", displayed) + " baseline="
                        + String.format(Locale.ROOT, "%.3f", baseline) + " base="
                        + String.format(Locale.ROOT, "%.3f", weaponBase) + " -> "
                        + String.format(Locale.ROOT, "%.3f", target) + (crossbow ? " (crossbow)" : " (longbow)"));
            }
        } catch (Throwable error) {
            if (LOGS.getAndIncrement() < 12) {
                System.err.println("[YomCraft Addons] Spartan/RWA projectile scaling skipped: " + error);
            }
        }
    }

    /**
     * Prefers a main-hand weapon, then an off-hand weapon; if neither hand matches, it still
     * returns the main-hand stack, or the off-hand one when main is null.
     */
    private static Object heldWeaponStack(Object shooter, boolean crossbow) throws Exception {
        Object main = invokeNoArg(shooter, "getMainHandItem");
        Object off = invokeNoArg(shooter, "getOffhandItem");
        if (isRangedWeapon(main, crossbow)) return main;
        if (isRangedWeapon(off, crossbow)) return off;
        return main != null ? main : off;
    }

    /**
     * Matches on the lowercased class name of the item. Because "crossbowitem" ends in "bowitem",
     * a crossbow class also passes the non-crossbow check.
     */
    private static boolean isRangedWeapon(Object stack, boolean crossbow) {
        if (stack == null) return false;
        try {
            Object item = invokeNoArg(stack, "getItem");
            if (item == null) return false;
            String name = item.getClass().getName().toLowerCase(Locale.ROOT);
            return crossbow ? name.contains("crossbow") : name.contains("longbow") || name.endsWith("bowitem");
        } catch (Throwable ignored) { return false; }
    }

    /**
     * Returns {attribute value, baseline}, or null when the attribute entry, a getAttributeValue
     * overload, a static get or damageBaseline is missing, or when get returns null. A null
     * baseline fails at the unboxing, and the callers' catches handle it.
     */
    private static double[] rangedValues(Object shooter, Object stack) throws Exception {
        Object damageAttr = Class.forName("net.fabric_extras.ranged_weapon.api.EntityAttributes_RangedWeapon")
                .getField("DAMAGE").get(null);
        Object entry = damageAttr.getClass().getField("entry").get(damageAttr);
        if (entry == null) return null;
        Number displayed = invokeOneArgNumber(shooter, "getAttributeValue", entry);
        if (displayed == null) return null;

        Method getProperties = findCompatibleStatic(Class.forName("net.fabric_extras.ranged_weapon.api.RangedWeaponProperties"), "get", stack);
        if (getProperties == null) return null;
        Object properties = getProperties.invoke(null, stack);
        if (properties == null) return null;
        Object item = invokeNoArg(stack, "getItem");
        Method getBaseline = findCompatible(properties.getClass(), "damageBaseline", item);
        if (getBaseline == null) return null;
        Number baseline = (Number) getBaseline.invoke(properties, item);
        return new double[] { displayed.doubleValue(), baseline.doubleValue() };
    }

    private static Object invokeNoArg(Object target, String name) throws Exception {
        return target.getClass().getMethod(name).invoke(target);
    }

    private static Number invokeOneArgNumber(Object target, String name, Object arg) throws Exception {
        Method m = findCompatible(target.getClass(), name, arg);
        return m == null ? null : (Number) m.invoke(target, arg);
    }

    /**
     * Returns the first public one-parameter method with this name whose parameter type accepts
     * the argument's runtime class; a null argument accepts any such overload, and null comes back
     * when nothing matches.
     */
    private static Method findCompatible(Class<?> owner, String name, Object argument) {
        for (Method m : owner.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == 1
                    && (argument == null || m.getParameterTypes()[0].isAssignableFrom(argument.getClass()))) return m;
        }
        return null;
    }

    /**
     * Same search as findCompatible, limited to static methods so that invoke can pass a null
     * receiver.
     */
    private static Method findCompatibleStatic(Class<?> owner, String name, Object argument) {
        for (Method m : owner.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) && m.getName().equals(name) && m.getParameterCount() == 1
                    && (argument == null || m.getParameterTypes()[0].isAssignableFrom(argument.getClass()))) return m;
        }
        return null;
    }
}
