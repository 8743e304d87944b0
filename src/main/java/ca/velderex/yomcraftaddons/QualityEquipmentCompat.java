/*
 * Sets up reforging-material overrides for items in the artifacts, relics_rpgs and jewelry
 * namespaces, and reports which material the reforge screen's input item needs. installOverrides
 * waits until the item registry holds the heart crystal, then snapshots the registry keys into
 * REGISTRY_KEYS. It rebuilds the override list by dropping old rows for those namespaces and
 * generating fresh ones through materialForTarget, writes the list back and clears both caches.
 * requiredMaterialLabelFromScreen reads the stack in menu slot 1 and resolves its material through
 * a fixed chain cached per item id. It then turns the material id into a display label. All game
 * and config access goes through the reflective invoke helpers, so a missing class or method turns
 * into a null result or a logged failure.
 */
package ca.velderex.yomcraftaddons;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reflection bridge that installs Quality Equipment reforging material
 * overrides for trinket and jewelry items.
 */
public final class QualityEquipmentCompat {
    /**
     * Install waits until this item is registered; it is the material for artifacts and
     * relics_rpgs items and the jewelry fallback.
     */
    private static final String HEART = "heart_crystals:heart_crystal";
    private static final Set<String> TARGET_NAMESPACES =
            Set.of("artifacts", "relics_rpgs", "jewelry");
    /**
     * Order matters: the first gem whose token appears in a jewelry path and whose material is
     * registered wins.
     */
    private static final List<String> GEMS = List.of(
            "ruby", "topaz", "citrine", "jade", "sapphire",
            "tanzanite", "emerald", "diamond");

    /**
     * Maps material id to display name; filled only when the registry lookup succeeds and cleared
     * after each install.
     */
    private static final Map<String, String> LABEL_CACHE = new ConcurrentHashMap<>();
    /**
     * Maps item id to material id, where "" records a null fallback; cleared after each install.
     */
    private static final Map<String, String> REQUIREMENT_CACHE = new ConcurrentHashMap<>();

    /**
     * Volatile so the set swapped in by install is seen by screen lookups on other threads.
     */
    private static volatile Set<String> REGISTRY_KEYS = Set.of();
    /**
     * Starts at -1 so the first successful install always logs its count.
     */
    private static volatile int lastInstalledCount = -1;

    private QualityEquipmentCompat() {}

    /**
     * Synchronized so overlapping calls cannot interleave their read, filter and set of the config
     * list. Callers may call it repeatedly; it does nothing until the registry is populated.
     */
    public static synchronized void installOverrides() {
        try {
            Object itemRegistry = itemRegistry();
            Set<String> keys = registryKeys(itemRegistry);
            if (keys.isEmpty() || !keys.contains(HEART)) {
                System.out.println("[YomCraft Addons] Quality Equipment overrides waiting for item registries (v0.4.3)");
                return;
            }
            REGISTRY_KEYS = Collections.unmodifiableSet(new LinkedHashSet<>(keys));

            Class<?> configClass = Class.forName("net.qualityequipment.configuration.ReforgesConfiguration");
            Object override = configClass.getField("MATERIAL_OVERRIDES").get(null);
            Object currentValue = invokeNoArg(override, "get");

            List<String> values = new ArrayList<>();
            // Old target rows are dropped and regenerated below, so repeated installs replace rows
            // instead of duplicating them.
            if (currentValue instanceof Iterable<?> current) {
                for (Object oldValue : current) {
                    if (oldValue == null) {
                        continue;
                    }
                    String oldText = oldValue.toString().trim();
                    String oldTarget = left(oldText);

                    // Remove stale generated rows. Keep user-defined overrides for any other target.
                    if (!isTarget(oldTarget)) {
                        values.add(oldText);
                    }
                }
            }

            int installed = 0;
            // Sorting makes the generated rows come out in the same order every time.
            List<String> sortedKeys = new ArrayList<>(keys);
            Collections.sort(sortedKeys);
            for (String target : sortedKeys) {
                if (!isTarget(target)) {
                    continue;
                }
                String material = materialForTarget(target, keys);
                // Skips any target whose chosen material is not a registered item.
                if (material == null || !keys.contains(material)) {
                    continue;
                }
                // Rows take the form "target,material", the same shape left and configuredOverride
                // split on the first comma.
                values.add(target + "," + material);
                installed++;
            }

            // The config value's set method is found by name and a single parameter, since its
            // type is reached only through reflection.
            Method set = findMethod(override.getClass(), "set", 1);
            if (set == null) {
                throw new NoSuchMethodException("ConfigValue.set(value)");
            }
            set.setAccessible(true);
            set.invoke(override, values);

            // Cleared after the new list is set, because cached labels and requirements may no
            // longer match it.
            LABEL_CACHE.clear();
            REQUIREMENT_CACHE.clear();

            // Logs only when the count changes, so repeated calls with the same result stay quiet.
            if (installed != lastInstalledCount) {
                lastInstalledCount = installed;
                System.out.println("[YomCraft Addons] Installed " + installed
                        + " Quality Equipment trinket/jewelry reforging overrides (v0.4.3)");
            }
        } catch (Throwable t) {
            System.err.println("[YomCraft Addons] FAILED to install Quality Equipment overrides (v0.4.3): " + t);
            t.printStackTrace();
        }
    }

    /**
     * Returns null for a missing menu or slot, an empty stack, no resolvable material or any
     * reflective failure; otherwise it returns the material's label.
     */
    public static String requiredMaterialLabelFromScreen(Object screen) {
        try {
            Object handler = invokeNoArg(screen, "getMenu");
            if (handler == null) {
                return null;
            }

            // Read the stack held in menu slot 1.
            Object slot = invoke(handler, "getSlot", 1);
            if (slot == null) {
                return null;
            }

            Object stack = invokeNoArg(slot, "getItem");
            if (stack == null || Boolean.TRUE.equals(invokeNoArg(stack, "isEmpty"))) {
                return null;
            }

            String materialId = requiredMaterialForStack(stack);
            if (materialId == null || materialId.isBlank()) {
                return null;
            }

            return materialDisplayName(materialId);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Resolution order is namespace mapping, then a configured override row, then the first
     * registry item accepted by isValidRepairItem, then the configured fallback. Each result is
     * cached by item id.
     */
    private static String requiredMaterialForStack(Object inputStack) throws Exception {
        Object itemRegistry = itemRegistry();
        Object inputItem = invokeNoArg(inputStack, "getItem");
        String itemId = keyOf(itemRegistry, inputItem);
        if (itemId == null || itemId.equals("minecraft:air")) {
            return null;
        }

        String cached = REQUIREMENT_CACHE.get(itemId);
        if (cached != null) {
            // The "" sentinel lets a null fallback be cached without repeating the full registry
            // scan.
            return cached.isEmpty() ? null : cached;
        }

        // Fills REGISTRY_KEYS on demand when install has not yet stored a snapshot.
        Set<String> keys = REGISTRY_KEYS;
        if (keys.isEmpty()) {
            keys = registryKeys(itemRegistry);
            REGISTRY_KEYS = Collections.unmodifiableSet(new LinkedHashSet<>(keys));
        }

        String mapped = materialForTarget(itemId, keys);
        if (mapped != null) {
            REQUIREMENT_CACHE.put(itemId, mapped);
            return mapped;
        }

        String configured = configuredOverride(itemId);
        if (configured != null) {
            REQUIREMENT_CACHE.put(itemId, configured);
            return configured;
        }

        // Tries every registry item, in registry order, as a repair material for the input stack;
        // the first match wins and is cached so the scan runs once per item id.
        Object keySet = invokeNoArg(itemRegistry, "keySet");
        if (keySet instanceof Iterable<?> all) {
            for (Object key : all) {
                String candidateId = String.valueOf(key);
                if (candidateId.equals("minecraft:air")) {
                    continue;
                }
                Object candidateItem = invoke(itemRegistry, "get", key);
                if (candidateItem == null) {
                    continue;
                }
                Object candidateStack = invokeNoArg(candidateItem, "getDefaultInstance");
                if (candidateStack == null) {
                    continue;
                }
                Object valid = invoke(inputItem, "isValidRepairItem", inputStack, candidateStack);
                if (Boolean.TRUE.equals(valid)) {
                    REQUIREMENT_CACHE.put(itemId, candidateId);
                    return candidateId;
                }
            }
        }

        String fallback = configuredFallback();
        REQUIREMENT_CACHE.put(itemId, fallback == null ? "" : fallback);
        return fallback;
    }

    /**
     * Returns null for ids outside the target namespaces. For "jewelry:gold_sapphire_ring", the
     * gems before sapphire do not match, so it returns "jewelry:sapphire" if that item is
     * registered and HEART otherwise.
     */
    private static String materialForTarget(String itemId, Set<String> keys) {
        if (!isTarget(itemId)) {
            return null;
        }

        // isTarget has already guaranteed a colon after a non-empty namespace.
        int separator = itemId.indexOf(':');
        String namespace = itemId.substring(0, separator);
        String path = itemId.substring(separator + 1).toLowerCase(Locale.ROOT);

        if (namespace.equals("artifacts") || namespace.equals("relics_rpgs")) {
            return HEART;
        }

        if (namespace.equals("jewelry")) {
            for (String gem : GEMS) {
                if (!containsToken(path, gem)) {
                    continue;
                }
                String material = switch (gem) {
                    // Emerald and diamond materials live in the minecraft namespace; the other
                    // gems are looked up in jewelry.
                    case "emerald", "diamond" -> "minecraft:" + gem;
                    default -> "jewelry:" + gem;
                };
                if (keys.contains(material)) {
                    return material;
                }
            }

            // No registered gem material matched; use the heart crystal.
            return HEART;
        }

        return null;
    }

    /**
     * Matches the token only as a whole underscore-separated word, so "ruby" matches "ruby_ring"
     * and "big_ruby" but not "rubyring".
     */
    private static boolean containsToken(String path, String token) {
        return path.equals(token)
                || path.startsWith(token + "_")
                || path.endsWith("_" + token)
                || path.contains("_" + token + "_");
    }

    /**
     * Needs a non-empty namespace before the first colon that is one of TARGET_NAMESPACES.
     */
    private static boolean isTarget(String itemId) {
        if (itemId == null) {
            return false;
        }
        int separator = itemId.indexOf(':');
        return separator > 0 && TARGET_NAMESPACES.contains(itemId.substring(0, separator));
    }

    /**
     * Reads the live override list and returns the trimmed right side of the first row whose left
     * side equals itemId. Any reflective failure returns null.
     */
    private static String configuredOverride(String itemId) {
        try {
            Class<?> configClass = Class.forName("net.qualityequipment.configuration.ReforgesConfiguration");
            Object override = configClass.getField("MATERIAL_OVERRIDES").get(null);
            Object value = invokeNoArg(override, "get");
            if (!(value instanceof Iterable<?> overrides)) {
                return null;
            }
            for (Object entry : overrides) {
                if (entry == null) {
                    continue;
                }
                String text = entry.toString();
                int comma = text.indexOf(',');
                if (comma > 0 && text.substring(0, comma).trim().equals(itemId)) {
                    return text.substring(comma + 1).trim();
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Falls back to "minecraft:obsidian" when the config value is null or cannot be read.
     */
    private static String configuredFallback() {
        try {
            Class<?> configClass = Class.forName("net.qualityequipment.configuration.ReforgesConfiguration");
            Object fallback = configClass.getField("FALLBACK_MATERIAL").get(null);
            Object value = invokeNoArg(fallback, "get");
            return value == null ? "minecraft:obsidian" : value.toString();
        } catch (Throwable ignored) {
            return "minecraft:obsidian";
        }
    }

    /**
     * Uses the item's hover name and strips a trailing " Ingot", so "Iron Ingot" becomes "Iron".
     * If the lookup fails, it title-cases the id's path instead, turning "minecraft:iron_ingot"
     * into "Iron Ingot" and then "Iron". That fallback result is not cached.
     */
    private static String materialDisplayName(String materialId) {
        String cached = LABEL_CACHE.get(materialId);
        if (cached != null) {
            return cached;
        }

        try {
            Object registry = itemRegistry();
            Object id = resourceLocation(materialId);
            Object item = invoke(registry, "get", id);
            Object stack = invokeNoArg(item, "getDefaultInstance");
            Object component = invokeNoArg(stack, "getHoverName");
            String name = String.valueOf(invokeNoArg(component, "getString"));
            if (name.endsWith(" Ingot")) {
                name = name.substring(0, name.length() - " Ingot".length());
            }
            LABEL_CACHE.put(materialId, name);
            return name;
        } catch (Throwable ignored) {
            String path = materialId.substring(materialId.indexOf(':') + 1).replace('_', ' ');
            StringBuilder name = new StringBuilder();
            for (String word : path.split(" ")) {
                if (word.isEmpty()) {
                    continue;
                }
                name.append(Character.toUpperCase(word.charAt(0)))
                        .append(word.substring(1))
                        .append(' ');
            }
            String result = name.toString().trim();
            if (result.endsWith(" Ingot")) {
                result = result.substring(0, result.length() - " Ingot".length());
            }
            return result;
        }
    }

    /**
     * Returns the trimmed text before the first comma, or the whole trimmed line when no comma
     * comes after the first character.
     */
    private static String left(String line) {
        int comma = line.indexOf(',');
        return comma > 0 ? line.substring(0, comma).trim() : line.trim();
    }

    private static Object itemRegistry() throws Exception {
        Class<?> registries = Class.forName("net.minecraft.core.registries.BuiltInRegistries");
        return registries.getField("ITEM").get(null);
    }

    private static Set<String> registryKeys(Object itemRegistry) throws Exception {
        Object keySet = invokeNoArg(itemRegistry, "keySet");
        Set<String> keys = new LinkedHashSet<>();
        if (keySet instanceof Iterable<?> iterable) {
            for (Object key : iterable) {
                keys.add(String.valueOf(key));
            }
        }
        return keys;
    }

    /**
     * Returns the registry id text for the item, or null when getKey returns null.
     */
    private static String keyOf(Object itemRegistry, Object inputItem) throws Exception {
        Object key = invoke(itemRegistry, "getKey", inputItem);
        return key == null ? null : key.toString();
    }

    /**
     * Builds a registry id object by calling the static parse(String) method reflectively.
     */
    private static Object resourceLocation(String text) throws Exception {
        Class<?> resourceLocation = Class.forName("net.minecraft.resources.ResourceLocation");
        Method parse = resourceLocation.getMethod("parse", String.class);
        return parse.invoke(null, text);
    }

    /**
     * Calls the first zero-parameter method with this name found by findMethod; setAccessible lets
     * it call methods that are not public.
     */
    private static Object invokeNoArg(Object target, String name) throws Exception {
        Method method = findMethod(target.getClass(), name, 0);
        if (method == null) {
            throw new NoSuchMethodException(name);
        }
        method.setAccessible(true);
        return method.invoke(target);
    }

    /**
     * Picks the overload by the runtime types of args, where null arguments match any parameter
     * type.
     */
    private static Object invoke(Object target, String name, Object... args) throws Exception {
        Method method = findCompatibleMethod(target.getClass(), name, args);
        if (method == null) {
            throw new NoSuchMethodException(name);
        }
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    /**
     * Searches declared methods up the superclass chain first, which reaches non-public ones. It
     * then falls back to getMethods, which adds public methods inherited from interfaces. Only
     * name and parameter count are compared, and the first match wins.
     */
    private static Method findMethod(Class<?> cls, String name, int parameterCount) {
        for (Class<?> current = cls; current != null; current = current.getSuperclass()) {
            for (Method method : current.getDeclaredMethods()) {
                if (method.getName().equals(name)
                        && method.getParameterCount() == parameterCount) {
                    return method;
                }
            }
        }
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(name)
                    && method.getParameterCount() == parameterCount) {
                return method;
            }
        }
        return null;
    }

    /**
     * Searches only declared methods along the superclass chain. Parameters are boxed before the
     * assignability check, so getSlot called with the boxed Integer 1 matches a getSlot(int)
     * declaration.
     */
    private static Method findCompatibleMethod(Class<?> cls, String name, Object[] args) {
        for (Class<?> current = cls; current != null; current = current.getSuperclass()) {
            for (Method method : current.getDeclaredMethods()) {
                if (!method.getName().equals(name) || method.getParameterCount() != args.length) {
                    continue;
                }
                Class<?>[] parameters = method.getParameterTypes();
                boolean compatible = true;
                for (int i = 0; i < parameters.length; i++) {
                    if (args[i] == null) {
                        continue;
                    }
                    Class<?> expected = wrap(parameters[i]);
                    Class<?> actual = wrap(args[i].getClass());
                    if (!expected.isAssignableFrom(actual)) {
                        compatible = false;
                        break;
                    }
                }
                if (compatible) {
                    return method;
                }
            }
        }
        return null;
    }

    /**
     * Maps each primitive type to its box class; void and reference types come back unchanged.
     */
    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == Integer.TYPE) return Integer.class;
        if (type == Boolean.TYPE) return Boolean.class;
        if (type == Long.TYPE) return Long.class;
        if (type == Double.TYPE) return Double.class;
        if (type == Float.TYPE) return Float.class;
        if (type == Short.TYPE) return Short.class;
        if (type == Byte.TYPE) return Byte.class;
        if (type == Character.TYPE) return Character.class;
        return type;
    }
}
