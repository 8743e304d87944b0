/*
 * Each call receives an Ice and Fire follow-target goal, runs the melee fallback on it, and then
 * checks the goal's dragon against a horizontal leash around its home. Reflective field and method
 * handles are resolved once, from the first goal seen, and cached in static fields for every later
 * dragon. An untamed dragon with a home whose X/Z distance from the home block's centre exceeds
 * HARD_LEASH loses its target and last attacker, and has its roost flag set. Errors are printed
 * only the first time but never turn the hook off, so a failed initialization is tried again on
 * the next call.
 */
package ca.velderex.yomcraftaddons;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reflection-only Ice and Fire addon hooks for YomCraft.
 *
 * Keeps wild dragons within a 125-block radius of their home position and
 * drives the close-range melee fallback.
 */
public final class IceAndFireCompat {
    /** Dragon flight speed multiplier. */
    public static final double DRAGON_FLIGHT_SPEED_MULTIPLIER = 0.75D;

    /** Wild dragon home leash radius in blocks. */
    public static final double HARD_LEASH = 125.0D;
    /**
     * Kept squared so the check needs no square root: 125 * 125 = 15625.
     */
    private static final double HARD_LEASH_SQ = HARD_LEASH * HARD_LEASH;

    /**
     * Set only at the end of ensureInitialized, so a throw partway through leaves it false and
     * every handle is looked up again on the next call.
     */
    private static volatile boolean initialized;
    private static Field logicDragonField;
    private static Field hasHomePositionField;
    private static Field lookingForRoostAIFlagField;
    private static Method isTameMethod;
    private static Method getRestrictCenterMethod;
    private static Method getXMethod;
    private static Method getZMethod;
    private static Method setTargetMethod;
    private static Method setLastHurtByMobMethod;
    private static Method blockPosGetXMethod;
    private static Method blockPosGetZMethod;
    private static final AtomicBoolean warned = new AtomicBoolean();

    private IceAndFireCompat() {
    }

    /**
     * Runs the melee fallback, then sends an untamed dragon that has strayed
     * beyond the leash radius from its home back to roost.
     */
    public static void enforceFromLogic(Object logicFollowTargetGoal) {
        // The fallback runs on every call, ahead of the null check and the tame and home checks
        // below, and handles a null goal by itself.
        IceAndFireDragonMeleeFallback.tickFromLogic(logicFollowTargetGoal);

        if (logicFollowTargetGoal == null) {
            return;
        }

        try {
            ensureInitialized(logicFollowTargetGoal);

            Object dragon = logicDragonField.get(logicFollowTargetGoal);
            if (dragon == null) {
                return;
            }

            boolean tamed = (boolean) isTameMethod.invoke(dragon);
            if (tamed) {
                return;
            }

            boolean hasHomePosition = (boolean) hasHomePositionField.get(dragon);
            if (!hasHomePosition) {
                return;
            }

            Object restrictCenter = getRestrictCenterMethod.invoke(dragon);
            if (restrictCenter == null) {
                return;
            }

            double dragonX = ((Number) getXMethod.invoke(dragon)).doubleValue();
            double dragonZ = ((Number) getZMethod.invoke(dragon)).doubleValue();
            // Home is the centre of the restrict-center block, so block X 100 gives 100.5.
            double homeX = ((Number) blockPosGetXMethod.invoke(restrictCenter)).doubleValue() + 0.5D;
            double homeZ = ((Number) blockPosGetZMethod.invoke(restrictCenter)).doubleValue() + 0.5D;

            double dx = dragonX - homeX;
            double dz = dragonZ - homeZ;
            // Only X and Z count. With home X at 100.5, a dragon at X 220.5 gives 120 squared =
            // 14400 and stays. At 230.5 it gives 130 squared = 16900, which exceeds 15625, so the
            // dragon is recalled.
            if (dx * dx + dz * dz <= HARD_LEASH_SQ) {
                return;
            }

            // Outside the leash: drop any target and send the dragon back to roost.
            setTargetMethod.invoke(dragon, new Object[] {null});
            setLastHurtByMobMethod.invoke(dragon, new Object[] {null});
            lookingForRoostAIFlagField.setBoolean(dragon, true);
        } catch (Throwable e) {
            if (warned.compareAndSet(false, true)) {
                System.err.println("[YomCraft Addons] Ice & Fire dragon leash hook failed once: " + e);
            }
        }
    }

    /**
     * Locates DragonBaseEntity by name up the dragon's superclass chain, falls back to the
     * concrete class when it is absent, and resolves all handles from that class. A null dragon
     * throws instead of letting classes be resolved from nothing.
     */
    private static synchronized void ensureInitialized(Object logic) throws Exception {
        if (initialized) {
            return;
        }

        logicDragonField = findField(logic.getClass(), "dragon");
        logicDragonField.setAccessible(true);
        Object dragon = logicDragonField.get(logic);
        if (dragon == null) {
            throw new IllegalStateException("Ice & Fire logic dragon field was null during initialization");
        }

        Class<?> dragonClass = dragon.getClass();
        Class<?> dragonBase = dragonClass;
        while (dragonBase != null && !dragonBase.getName().equals("com.iafenvoy.iceandfire.entity.DragonBaseEntity")) {
            dragonBase = dragonBase.getSuperclass();
        }
        if (dragonBase == null) {
            dragonBase = dragonClass;
        }

        hasHomePositionField = findField(dragonBase, "hasHomePosition");
        lookingForRoostAIFlagField = findField(dragonBase, "lookingForRoostAIFlag");
        hasHomePositionField.setAccessible(true);
        lookingForRoostAIFlagField.setAccessible(true);

        isTameMethod = findMethod(dragonBase, "isTame");
        getRestrictCenterMethod = findMethod(dragonBase, "getRestrictCenter");
        getXMethod = findMethod(dragonBase, "getX");
        getZMethod = findMethod(dragonBase, "getZ");
        setTargetMethod = findOneArgMethod(dragonBase, "setTarget");
        setLastHurtByMobMethod = findOneArgMethod(dragonBase, "setLastHurtByMob");

        isTameMethod.setAccessible(true);
        getRestrictCenterMethod.setAccessible(true);
        getXMethod.setAccessible(true);
        getZMethod.setAccessible(true);
        setTargetMethod.setAccessible(true);
        setLastHurtByMobMethod.setAccessible(true);

        // BlockPos accessors come from the runtime class of this dragon's home when it has one,
        // otherwise from net.minecraft.core.BlockPos by name. getMethod finds only public methods.
        Object restrictCenter = getRestrictCenterMethod.invoke(dragon);
        if (restrictCenter != null) {
            blockPosGetXMethod = restrictCenter.getClass().getMethod("getX");
            blockPosGetZMethod = restrictCenter.getClass().getMethod("getZ");
        } else {
            Class<?> blockPosClass = Class.forName("net.minecraft.core.BlockPos");
            blockPosGetXMethod = blockPosClass.getMethod("getX");
            blockPosGetZMethod = blockPosClass.getMethod("getZ");
        }
        blockPosGetXMethod.setAccessible(true);
        blockPosGetZMethod.setAccessible(true);

        initialized = true;
        System.out.println("[YomCraft Addons] Ice & Fire support active: 125-block wild-dragon home leash, flight speed x0.75");
    }

    /**
     * Searches the declared fields of each class up the chain, private ones included, and returns
     * the nearest match.
     */
    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        Class<?> t = type;
        while (t != null) {
            try {
                return t.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                t = t.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Returns the first zero-argument method with the name, checking the given class before its
     * superclasses.
     */
    private static Method findMethod(Class<?> type, String name) throws NoSuchMethodException {
        Class<?> t = type;
        while (t != null) {
            for (Method m : t.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == 0) {
                    return m;
                }
            }
            t = t.getSuperclass();
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * Takes the first one-argument method with the name regardless of parameter type. That is
     * enough here because the only value ever passed is null, which any reference parameter
     * accepts.
     */
    private static Method findOneArgMethod(Class<?> type, String name) throws NoSuchMethodException {
        Class<?> t = type;
        while (t != null) {
            for (Method m : t.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == 1) {
                    return m;
                }
            }
            t = t.getSuperclass();
        }
        throw new NoSuchMethodException(name);
    }
}
