/*
 * Adds extra drops to a living entity's death event, using reflection so neither Dynamic
 * Difficulty nor Heart Crystals classes are needed at compile time. onLivingDrops looks up the
 * entity's Dynamic Difficulty level and rolls a Crystal of Awakening for player kills. For hostile
 * mobs it then rolls a Heart Crystal Shard, with a chance that grows with level. Each drop is an
 * ItemStack wrapped in an ItemEntity at the entity's position and appended to the event's drop
 * collection. The reflective helpers return null or defaults instead of throwing, and each step
 * stops quietly on a null.
 */
package ca.velderex.yomcraftaddons;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.ThreadLocalRandom;

import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public final class DynamicDifficultyLootCompat {
    private DynamicDifficultyLootCompat() {}

    public static void onLivingDrops(LivingDropsEvent event) {
        try {
            Object entity = invoke(event, "getEntity");

            if (entity == null) return;

            // This is -1 when no matching getLevel exists, which gives a zero shard chance and no
            // crystal roll.
            int level = getDynamicDifficultyLevel(entity);

            // The crystal roll runs before the hostile check, so non-hostile mobs can still drop
            // it.
            preserveCrystalOfAwakeningDrop(event, entity, level);

            Class<?> enemyClass = Class.forName("net.minecraft.world.entity.monster.Enemy");

            // Heart Crystal Shards are dropped only by hostile mobs.
            if (!enemyClass.isInstance(entity)) {
                return;
            }

            double chance = heartShardChance(level);
            if (chance <= 0.0D) return;

            // nextDouble lies in [0,1), so a chance of 1.0 always passes; at level 3, about 30 in
            // 100 kills pass.
            if (ThreadLocalRandom.current().nextDouble() >= chance) {
                return;
            }

            Object shardItem = getHeartShardItem();
            if (shardItem == null) return;

            addDrop(event, entity, shardItem, 1);

            System.out.println(
                    "[YomCraft Addons] Heart Crystal Shard dropped from hostile level "
                            + level
                            + " mob (chance "
                            + (int) (chance * 100.0D)
                            + "%)"
            );

        } catch (Throwable t) {
            System.err.println("[YomCraft Addons] Dynamic Difficulty loot compatibility error: " + t);
            t.printStackTrace();
        }
    }

    /**
     * Level 1 gives 5 percent, 2 gives 15, 3 gives 30, 4 gives 60, and 5 and 6 are certain; any
     * other level, including -1, gives 0.
     */
    private static double heartShardChance(int level) {
        return switch (level) {
            case 1 -> 0.05D;
            case 2 -> 0.15D;
            case 3 -> 0.30D;
            case 4 -> 0.60D;
            case 5, 6 -> 1.00D;
            default -> 0.0D;
        };
    }

    private static void preserveCrystalOfAwakeningDrop(Object event, Object entity, int level) throws Exception {
        // Only levels 2 to 6 roll, and only when a player made the kill.
        if (level < 2 || level > 6 || !wasKilledByPlayer(event, entity)) return;

        // 7 in 190 chance for a Crystal of Awakening.
        int roll = ThreadLocalRandom.current().nextInt(190);

        // nextInt(190) returns 0 to 189, so only rolls 0 to 6 succeed, about 3.7 percent.
        if (roll >= 7) return;

        Object crystal = getDynamicDifficultyItem("CRYSTAL_OF_AWAKENING");

        if (crystal != null) {
            addDrop(event, entity, crystal, 1);
        }
    }

    private static Object getHeartShardItem() throws Exception {
        Class<?> hcBlocks = Class.forName("com.rosemods.heart_crystals.core.registry.HCBlocks");
        Object shardHolder = hcBlocks.getField("HEART_CRYSTAL_SHARD").get(null);
        // The shard is registered as a block, so its item comes from the block's asItem.
        Object shardBlock = invoke(shardHolder, "get");

        return shardBlock == null ? null : invoke(shardBlock, "asItem");
    }

    private static Object getDynamicDifficultyItem(String fieldName) throws Exception {
        Class<?> itemsClass = Class.forName("dev.muon.dynamic_difficulty.item.ModItems");
        Object deferred = itemsClass.getField(fieldName).get(null);

        // Tries value first and falls back to get, covering holders that expose either accessor.
        Object item = invoke(deferred, "value");

        if (item == null) {
            item = invoke(deferred, "get");
        }

        return item;
    }

    private static void addDrop(Object event, Object entity, Object item, int count) throws Exception {
        Class<?> stackClass = Class.forName("net.minecraft.world.item.ItemStack");
        Object stack = newItemStack(stackClass, item, count);

        if (stack == null) return;

        Object drops = invoke(event, "getDrops"); // Collection<ItemEntity>

        // A result that is not a Collection means no drop is added.
        if (!(drops instanceof Collection<?> dropCollection)) return;

        Object level = invoke(entity, "level");
        if (level == null) return;

        // Positions come back boxed from reflection and are unwrapped by number, which turns a
        // null result into 0.0.
        double x = number(invoke(entity, "getX"));
        double y = number(invoke(entity, "getY"));
        double z = number(invoke(entity, "getZ"));

        Class<?> itemEntityClass = Class.forName("net.minecraft.world.entity.item.ItemEntity");

        Object dropped = newItemEntity(itemEntityClass, level, x, y, z, stack);

        if (dropped != null) {
            ((Collection<Object>) dropCollection).add(dropped);
        }
    }

    /**
     * A kill counts as a player's when the damage source's causing or direct entity is a player,
     * or else when the entity records a last player attacker; any reflection failure gives false.
     */
    private static boolean wasKilledByPlayer(Object event, Object entity) {
        try {
            Class<?> playerClass = Class.forName("net.minecraft.world.entity.player.Player");

            Object source = invoke(event, "getSource");

            if (source != null) {
                Object sourceEntity = invoke(source, "getEntity");
                if (sourceEntity != null && playerClass.isInstance(sourceEntity)) return true;

                Object directEntity = invoke(source, "getDirectEntity");
                if (directEntity != null && playerClass.isInstance(directEntity)) return true;
            }

            Object lastPlayer = invoke(entity, "getLastHurtByPlayer");

            return lastPlayer != null && playerClass.isInstance(lastPlayer);

        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Scans LevelingAPI's public methods for a one-argument getLevel whose parameter type accepts
     * this entity, and returns the first numeric result as an int.
     */
    private static int getDynamicDifficultyLevel(Object entity) throws Exception {
        Class<?> api = Class.forName("dev.muon.dynamic_difficulty.api.LevelingAPI");

        for (var method : api.getMethods()) {
            if (method.getName().equals("getLevel")
                    && method.getParameterCount() == 1
                    && method.getParameterTypes()[0].isInstance(entity)) {
                Object result = method.invoke(null, entity);
                if (result instanceof Number n) return n.intValue();
            }
        }

        return -1;
    }

    /**
     * Calls a public no-argument method by name; a null target, a missing method or a thrown
     * exception all give null, which callers treat as absent.
     */
    private static Object invoke(Object target, String methodName) {
        if (target == null) return null;

        try {
            Method method = target.getClass().getMethod(methodName);
            method.setAccessible(true);
            return method.invoke(target);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static double number(Object value) {
        return value instanceof Number n ? n.doubleValue() : 0.0D;
    }

    /**
     * Uses the first public two-argument constructor whose first parameter accepts the item and
     * whose second is int; it returns null if none matches or construction throws.
     */
    private static Object newItemStack(Class<?> stackClass, Object item, int count) {
        try {
            for (Constructor<?> constructor : stackClass.getConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();
                if (params.length == 2
                        && params[1] == int.class
                        && params[0].isInstance(item)) {
                    return constructor.newInstance(item, count);
                }
            }
        } catch (Throwable ignored) {
        }

        return null;
    }

    /**
     * The same search for a five-argument constructor taking the level, three doubles and the
     * stack.
     */
    private static Object newItemEntity(
            Class<?> itemEntityClass,
            Object level,
            double x,
            double y,
            double z,
            Object stack
    ) {
        try {
            for (Constructor<?> constructor : itemEntityClass.getConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();

                if (params.length == 5
                        && params[0].isInstance(level)
                        && params[1] == double.class
                        && params[2] == double.class
                        && params[3] == double.class
                        && params[4].isInstance(stack)) {
                    return constructor.newInstance(level, x, y, z, stack);
                }
            }
        } catch (Throwable ignored) {
        }

        return null;
    }
}
