/*
 * Adds right-click and tooltip behaviour to the moon dial item, reaching game and forecast-mod
 * classes only by reflection, by name. On the server, a right click is rate-limited per player and
 * puts the item on an in-game cooldown. It then reads the Enhanced Celestials lunar forecast for
 * the player's level and sends up to five upcoming events as chat lines. Every game call goes
 * through the invoke, findMethod, getField and findCompatible helpers, which look members up at
 * run time. Any failure in either handler is caught and logged to standard error instead of
 * propagating.
 */
package ca.velderex.yomcraftaddons;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "yomcraft_addons")
public final class MoonDialLunarForecastCompat {
    private static final String MOON_DIAL_ID = "thesilverage:moon_dial";
    private static final int COOLDOWN_TICKS = 100;
    /**
     * Last accepted use per player UUID, in wall-clock milliseconds; entries are only added or
     * overwritten, and only on the server-side path.
     */
    private static final Map<UUID, Long> LAST_USE = new HashMap<>();

    private MoonDialLunarForecastCompat() {
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        try {
            Object stack = invoke(event, "getItemStack");
            if (!isMoonDial(stack)) return;

            Object player = invoke(event, "getEntity");
            Object level = invoke(player, "level");
            // Client-side clicks stop here so the cooldown and messages happen once, on the
            // server; isClientSide is read as a field found by walking up the level's class
            // hierarchy.
            if ((boolean) getField(level, "isClientSide")) return;

            UUID uuid = (UUID) invoke(player, "getUUID");
            long now = System.currentTimeMillis();
            Long last = LAST_USE.get(uuid);
            if (last != null && now - last < 5000) {
                // Rounds the remaining wait up to whole seconds: 1200 ms after the last use leaves
                // 3800 ms, and (3800 + 999) / 1000 gives 4, so the player sees 4s; the max keeps
                // it at least 1.
                long secondsLeft = Math.max(1, (5000 - (now - last) + 999) / 1000);
                sendLiteral(player, "Moon Dial is recharging (" + secondsLeft + "s)");
                return;
            }
            // The timestamp is recorded before the forecast is built, so a use whose forecast
            // lookup then fails still starts the 5-second wait.
            LAST_USE.put(uuid, now);
            addVanillaCooldown(player, stack);
            showForecast(player, level);
        } catch (Throwable t) {
            System.err.println("[YomCraft Addons] Moon Dial forecast failed: " + t);
        }
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        try {
            if (!isMoonDial(invoke(event, "getItemStack"))) return;
            Object tooltip = invoke(event, "getToolTip");
            Object text = literalComponent("Right click to see upcoming Lunar events");
            // If styling the hint gray fails, the unstyled text is still appended to the tooltip
            // list.
            try {
                text = invoke(text, "withStyle", new Class<?>[]{Class.forName("net.minecraft.ChatFormatting")}, enumValue("net.minecraft.ChatFormatting", "GRAY"));
            } catch (Throwable ignored) {
            }
            ((List<Object>) tooltip).add(text);
        } catch (Throwable t) {
            System.err.println("[YomCraft Addons] Moon Dial tooltip failed: " + t);
        }
    }

    private static void showForecast(Object player, Object level) throws Exception {
        Class<?> enhanced = Class.forName("dev.corgitaco.enhancedcelestials.EnhancedCelestials");
        // Calls the mod's static one-argument lunarForecastWorldData with the level; the result is
        // used as an Optional-like object through isPresent and get.
        Object optional = findMethod(enhanced, "lunarForecastWorldData", 1).invoke(null, level);
        if (!((boolean) invoke(optional, "isPresent"))) {
            sendLiteral(player, "Lunar forecasting is unavailable in this dimension.");
            return;
        }
        Object data = invoke(optional, "get");
        List<?> forecast = (List<?>) invoke(data, "getForecast");
        long current = ((Number) invoke(data, "getCurrentDay")).longValue();
        // The forecast is copied before sorting by scheduledDay, so the list returned by
        // getForecast is not reordered.
        ArrayList<Object> sorted = new ArrayList<>(forecast);
        // Entries whose day cannot be read are sorted last
        sorted.sort(Comparator.comparingLong(entry -> {
            try {
                return ((Number) invoke(entry, "scheduledDay")).longValue();
            } catch (Exception e) {
                return Long.MAX_VALUE;
            }
        }));

        sendLiteral(player, "Upcoming Lunar Events (next 5 nights):");
        int shown = 0;
        for (Object event : sorted) {
            long day = ((Number) invoke(event, "scheduledDay")).longValue();
            // Events on days before the current day are skipped and do not count toward the five
            // shown.
            if (day < current) continue;
            String name = prettify(String.valueOf(invoke(invoke(invoke(event, "getLunarEventKey"), "location"), "getPath")));
            long nightsUntil = Math.max(0, day - current);
            // With current day 10: day 10 gives Tonight, day 11 Tomorrow night, day 13 In 3
            // nights.
            String when = nightsUntil == 0 ? "Tonight" : nightsUntil == 1 ? "Tomorrow night" : "In " + nightsUntil + " nights";
            sendLiteral(player, "  " + (shown + 1) + ". " + when + " - " + name);
            // Numbering uses shown before the increment, so lines run 1 to 5 and the loop stops
            // after the fifth printed event.
            if (++shown >= 5) break;
        }
        if (shown == 0) sendLiteral(player, "  No upcoming lunar events are currently forecast.");
    }

    /**
     * Turns a registry path into a title: hyphens count as underscores, empty pieces are dropped
     * and only each first letter is upper-cased, so blood_moon becomes Blood Moon and super--blue
     * gives Super Blue.
     */
    private static String prettify(String path) {
        StringBuilder result = new StringBuilder();
        for (String part : path.replace('-', '_').split("_")) {
            if (part.isEmpty()) continue;
            if (result.length() > 0) result.append(' ');
            result.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return result.toString();
    }

    /**
     * Identifies the item by its key in the built-in item registry, whose string form is
     * namespace:path, rather than by its class.
     */
    private static boolean isMoonDial(Object stack) throws Exception {
        Object item = invoke(stack, "getItem");
        Class<?> registries = Class.forName("net.minecraft.core.registries.BuiltInRegistries");
        Object registry = registries.getField("ITEM").get(null);
        Object key = findMethod(registry.getClass(), "getKey", 1).invoke(registry, item);
        return MOON_DIAL_ID.equals(String.valueOf(key));
    }

    /**
     * Puts the item on the player's vanilla cooldown for COOLDOWN_TICKS; any failure is swallowed
     * so the forecast is still shown.
     */
    private static void addVanillaCooldown(Object player, Object stack) {
        try {
            Object item = invoke(stack, "getItem");
            Object cooldowns = invoke(player, "getCooldowns");
            findMethod(cooldowns.getClass(), "addCooldown", 2).invoke(cooldowns, item, COOLDOWN_TICKS);
        } catch (Throwable ignored) {
        }
    }

    private static void sendLiteral(Object player, String message) throws Exception {
        Object component = literalComponent(message);
        // The send method is chosen by whether its single parameter type accepts the component's
        // concrete class, since an exact getMethod lookup with that class would not match a
        // parameter declared as a supertype.
        Method send = findCompatible(player.getClass(), "sendSystemMessage", component.getClass());
        send.invoke(player, component);
    }

    private static Object literalComponent(String text) throws Exception {
        Class<?> component = Class.forName("net.minecraft.network.chat.Component");
        Method literal = component.getMethod("literal", String.class);
        return literal.invoke(null, text);
    }

    private static Object enumValue(String className, String name) throws Exception {
        Class<?> cls = Class.forName(className);
        return Enum.valueOf((Class) cls, name);
    }

    /**
     * Searches declared fields from the object's class up through its superclasses, making the
     * first match accessible; throws NoSuchFieldException when none declares the name.
     */
    private static Object getField(Object object, String name) throws Exception {
        Class<?> type = object.getClass();
        while (type != null) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException ignored) {
                type = type.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static Object invoke(Object object, String name) throws Exception {
        return findMethod(object.getClass(), name, 0).invoke(object);
    }

    private static Object invoke(Object object, String name, Class<?>[] types, Object... args) throws Exception {
        // Unlike the two-argument invoke, this needs the exact public signature, which is how the
        // ChatFormatting overload of withStyle is selected.
        Method method = object.getClass().getMethod(name, types);
        return method.invoke(object, args);
    }

    /**
     * Matches by name and parameter count only, so among same-arity overloads whichever is met
     * first is returned. Declared methods of the class and its superclasses are searched first,
     * including non-public ones; the public getMethods pass then also finds interface methods,
     * which the superclass walk does not see.
     */
    private static Method findMethod(Class<?> type, String name, int parameters) throws NoSuchMethodException {
        Class<?> current = type;
        while (current != null) {
            for (Method method : current.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == parameters) {
                    method.setAccessible(true);
                    return method;
                }
            }
            current = current.getSuperclass();
        }
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == parameters) return method;
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    private static Method findCompatible(Class<?> type, String name, Class<?> argument) throws NoSuchMethodException {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name)
                    && method.getParameterCount() == 1
                    && method.getParameterTypes()[0].isAssignableFrom(argument)) return method;
        }
        throw new NoSuchMethodException(name);
    }
}
