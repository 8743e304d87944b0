/*
 * Each call takes the follow-target goal's dragon and checks whether it may bite. It must not be
 * tame, have no controlling passenger, not be sleeping and return false from isModelDead. Its
 * target must be within range and no attack animation may be playing. When all this holds, the
 * call switches fire breathing off, sets usingGroundAttack and plays ANIMATION_BITE, with a
 * per-dragon countdown spacing these bites out. Handles are resolved once from the first goal's
 * dragon and reused, and unlike the leash hook, a failure here is never retried.
 */
package ca.velderex.yomcraftaddons;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reflection-only close-range melee attack for wild Ice and Fire dragons.
 *
 * Uses Ice and Fire's own animation/state methods and disables itself after
 * the first reflection error.
 */
public final class IceAndFireDragonMeleeFallback {
    private static volatile boolean initialized;
    /**
     * Never reset once set, so every later call returns at once.
     */
    private static volatile boolean failed;

    private static Field logicDragonField;
    private static Field usingGroundAttackField;
    private static Field biteAnimationField;
    private static Method getTargetMethod;
    private static Method distanceToMethod;
    private static Method getRenderSizeMethod;
    private static Method isTameMethod;
    private static Method getControllingPassengerMethod;
    private static Method isSleepingMethod;
    private static Method isModelDeadMethod;
    private static Method isPlayingAttackAnimationMethod;
    private static Method setBreathingFireMethod;
    private static Method setAnimationMethod;

    private static final AtomicBoolean warned = new AtomicBoolean(false);
    /**
     * Weak keys let a dragon that is no longer referenced elsewhere drop out of the map. Each
     * value counts the qualifying calls still to skip before the next bite.
     */
    private static final Map<Object, Integer> cooldowns = Collections.synchronizedMap(new WeakHashMap<>());

    private IceAndFireDragonMeleeFallback() {
    }

    public static void tickFromLogic(Object logicFollowTargetGoal) {
        if (logicFollowTargetGoal == null || failed) {
            return;
        }

        try {
            ensureInitialized(logicFollowTargetGoal);

            Object dragon = logicDragonField.get(logicFollowTargetGoal);
            if (dragon == null) {
                return;
            }

            // Taming or riding must not make dragons autonomously bite.
            if ((boolean) isTameMethod.invoke(dragon)) {
                return;
            }
            if (getControllingPassengerMethod.invoke(dragon) != null) {
                return;
            }
            if ((boolean) isSleepingMethod.invoke(dragon)) {
                return;
            }
            if ((boolean) isModelDeadMethod.invoke(dragon)) {
                return;
            }

            Object target = getTargetMethod.invoke(dragon);
            if (target == null) {
                return;
            }

            double distance = ((Number) distanceToMethod.invoke(dragon, target)).doubleValue();
            double renderSize = ((Number) getRenderSizeMethod.invoke(dragon)).doubleValue();
            // The limit grows with render size and is compared directly with distanceTo's result.
            // Render size 10 gives 10 * 0.5148 + 3.25 = 8.398, so a target at 8 is in range and
            // one at 9 is not.
            double attackRangeSq = renderSize * 0.5148D + 3.25D;
            if (distance > attackRangeSq) {
                return;
            }

            // Calls that return here or earlier leave the countdown alone, so it only runs down
            // while the dragon is in range and idle.
            if ((boolean) isPlayingAttackAnimationMethod.invoke(dragon)) {
                return;
            }

            // The explicit lock makes the read and the write one step. After a bite the count is
            // 12, and the next twelve qualifying calls store 11 down to 0 and return. Bites
            // therefore land on qualifying calls 1, 14, 27 and so on.
            synchronized (cooldowns) {
                int cd = cooldowns.getOrDefault(dragon, 0);
                if (cd > 0) {
                    cooldowns.put(dragon, cd - 1);
                    return;
                }
                cooldowns.put(dragon, 12);
            }

            setBreathingFireMethod.invoke(dragon, false);
            usingGroundAttackField.setBoolean(dragon, true);

            // ANIMATION_BITE is read as a static field. When it is null, the state flags above are
            // still changed but no animation starts.
            Object bite = biteAnimationField.get(null);
            if (bite != null) {
                setAnimationMethod.invoke(dragon, bite);
            }
        } catch (Throwable e) {
            // Turns the fallback off for good, and only the first error is printed.
            failed = true;
            if (warned.compareAndSet(false, true)) {
                System.err.println("[YomCraft Addons] Ice & Fire close-range dragon melee fallback disabled after reflection error: " + e);
            }
        }
    }

    /**
     * Any throw here, including one for a null dragon, reaches tickFromLogic's catch and sets
     * failed, so initialization is not attempted again.
     */
    private static synchronized void ensureInitialized(Object logicFollowTargetGoal) throws Exception {
        if (initialized) {
            return;
        }

        logicDragonField = findField(logicFollowTargetGoal.getClass(), "dragon");
        logicDragonField.setAccessible(true);
        Object dragon = logicDragonField.get(logicFollowTargetGoal);
        if (dragon == null) {
            throw new IllegalStateException("Ice & Fire dragon field was null during melee fallback init");
        }

        // Falls back to the concrete class when no superclass has the DragonBaseEntity name.
        Class<?> dragonBase = findClassInHierarchy(dragon.getClass(), "com.iafenvoy.iceandfire.entity.DragonBaseEntity");
        if (dragonBase == null) {
            dragonBase = dragon.getClass();
        }

        usingGroundAttackField = findField(dragonBase, "usingGroundAttack");
        usingGroundAttackField.setAccessible(true);
        biteAnimationField = findField(dragonBase, "ANIMATION_BITE");
        biteAnimationField.setAccessible(true);

        getTargetMethod = findMethod(dragonBase, "getTarget", 0);
        distanceToMethod = findMethod(dragonBase, "distanceTo", 1);
        getRenderSizeMethod = findMethod(dragonBase, "getRenderSize", 0);
        isTameMethod = findMethod(dragonBase, "isTame", 0);
        getControllingPassengerMethod = findMethod(dragonBase, "getControllingPassenger", 0);
        isSleepingMethod = findMethod(dragonBase, "isSleeping", 0);
        isModelDeadMethod = findMethod(dragonBase, "isModelDead", 0);
        isPlayingAttackAnimationMethod = findMethod(dragonBase, "isPlayingAttackAnimation", 0);
        setBreathingFireMethod = findMethod(dragonBase, "setBreathingFire", 1);
        setAnimationMethod = findMethod(dragonBase, "setAnimation", 1);

        initialized = true;
    }

    private static Class<?> findClassInHierarchy(Class<?> type, String className) {
        Class<?> t = type;
        while (t != null) {
            if (t.getName().equals(className)) {
                return t;
            }
            t = t.getSuperclass();
        }
        return null;
    }

    /**
     * The error names the class the search started from.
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
        throw new NoSuchFieldException(name + " in " + type.getName());
    }

    /**
     * Checks public methods first, inherited ones included, then declared methods up the
     * superclass chain so non-public ones are found too. The first match on name and parameter
     * count is made accessible and returned, whatever its parameter types.
     */
    private static Method findMethod(Class<?> type, String name, int parameters) throws NoSuchMethodException {
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == parameters) {
                m.setAccessible(true);
                return m;
            }
        }

        Class<?> t = type;
        while (t != null) {
            for (Method m : t.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == parameters) {
                    m.setAccessible(true);
                    return m;
                }
            }
            t = t.getSuperclass();
        }
        throw new NoSuchMethodException(name + "/" + parameters + " in " + type.getName());
    }
}
