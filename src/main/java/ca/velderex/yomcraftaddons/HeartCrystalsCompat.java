/*
 * Keeps each player's Heart Crystals heart count between 10 and 20 and rebuilds Max Health from it
 * at two points per heart. installConfigValues pushes the minimum, maximum and maxYLevel values
 * into the mod's config by reflection. The login, respawn and dimension-change handlers act only
 * on the server side and hand their work to the server's executor. Login and dimension changes
 * clamp the stored count, while a respawn clamps and then takes one heart away. Each path sets Max
 * Health only after the legacy modifier has been removed, and then calls syncHealthInfo.
 */
package ca.velderex.yomcraftaddons;

import com.rosemods.heart_crystals.core.other.HCEvents;
import com.rosemods.heart_crystals.core.other.HCPlayerInfo;

import java.lang.reflect.Method;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Heart Crystals compatibility hook.
 *
 * Caps the Heart Crystals heart count and removes the legacy permanent Max Health
 * modifier so Max Health is computed only from Heart Crystals' internal
 * heartCount.
 */
public final class HeartCrystalsCompat {
    private static final int START_HEARTS = 10;
    private static final int MAX_HEARTS = 20;
    /**
     * MIN_HEARTS and MAX_HEARTS bound clamp, set the death penalty floor and are the values
     * written to the config.
     */
    private static final int MIN_HEARTS = 10;
    private static final ResourceLocation LEGACY_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("heart_crystals", "yom_permanent_health");

    private HeartCrystalsCompat() {
    }

    /**
     * Every failure is caught and logged, from a missing config class to a missing set method.
     * Values set before the failing one stay applied, so an error on maximum leaves minimum
     * already written.
     */
    public static void installConfigValues() {
        try {
            Class<?> configClass = Class.forName("com.rosemods.heart_crystals.core.HCConfig");
            Object common = configClass.getField("COMMON").get(null);

            // Config values are set reflectively through their one-argument set method.
            setConfigField(common, "minimum", MIN_HEARTS);
            setConfigField(common, "maximum", MAX_HEARTS);
            setConfigField(common, "maxYLevel", 50);

            System.out.println("[YomCraft Addons] Heart Crystals config applied: min="
                    + MIN_HEARTS + ", max=" + MAX_HEARTS + ", maxY=50 (v0.5.1)");
        } catch (Throwable e) {
            System.err.println("[YomCraft Addons] Failed to apply Heart Crystals config compatibility: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Reads the named public field of COMMON and calls its one-argument set with the boxed value.
     * If that set's parameter cannot take an Integer, invoke throws and the exception reaches the
     * caller's catch.
     */
    private static void setConfigField(Object common, String name, Object value) throws Exception {
        Object configValue = common.getClass().getField(name).get(common);
        Method set = findOneArg(configValue.getClass(), "set");
        if (set == null) {
            throw new NoSuchMethodException(configValue.getClass().getName() + ".set(value)");
        }
        set.setAccessible(true);
        set.invoke(configValue, value);
    }

    /**
     * Public methods, inherited ones included, are searched before declared non-public ones, and
     * the first match on name and argument count wins. Among several one-argument set overloads,
     * the one returned is not chosen by parameter type.
     */
    private static Method findOneArg(Class<?> type, String name) {
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == 1) {
                return m;
            }
        }
        for (Method m : type.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == 1) {
                return m;
            }
        }
        return null;
    }

    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        if (serverSide(player) && player.getServer() != null) {
            player.getServer().execute(() -> normalizeAndApplyStock(player, false));
        }
    }

    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        Player player = event.getEntity();
        // No penalty is applied when the respawn follows leaving the End after conquering it.
        if (!serverSide(player) || event.isEndConquered() || player.getServer() == null) {
            return;
        }
        player.getServer().execute(() -> applyDeathPenalty(player));
    }

    public static void onDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        Player player = event.getEntity();
        if (serverSide(player) && player.getServer() != null) {
            player.getServer().execute(() -> normalizeAndApplyStock(player, false));
        }
    }

    /**
     * Worked values: a stored 15 hearts becomes 14, giving 28 Max Health. A count of 10 stays 10
     * because of the floor. A count of 25 is first clamped to 20 and then drops to 19. Health is
     * refilled to the new maximum afterwards.
     */
    private static void applyDeathPenalty(Player player) {
        if (!serverSide(player)) {
            return;
        }
        int current = clamp(HCPlayerInfo.getPlayerHealthInfo(player).heartCount());
        int reduced = Math.max(MIN_HEARTS, current - 1);
        HCPlayerInfo.setHeartSet(player, true);
        HCPlayerInfo.setHeartCount(player, reduced);
        removeLegacyModifier(player);
        HCEvents.setMaxHealthAttribute(reduced * 2, player);
        HCPlayerInfo.getPlayerHealthInfo(player).syncHealthInfo(player);
        player.setHealth(player.getMaxHealth());
        System.out.println("[YomCraft Addons] Heart Crystals death penalty: "
                + current + " -> " + reduced + " hearts (v0.5.1)");
    }

    private static void normalizeAndApplyStock(Player player, boolean fillHealth) {
        if (!serverSide(player)) {
            return;
        }
        HCPlayerInfo.PlayerHealthInfo info = HCPlayerInfo.getPlayerHealthInfo(player);
        int clamped = clamp(info.heartCount());
        HCPlayerInfo.setHeartSet(player, true);
        if (clamped != info.heartCount()) {
            HCPlayerInfo.setHeartCount(player, clamped);
        }
        removeLegacyModifier(player);
        HCEvents.setMaxHealthAttribute(clamped * 2, player);
        HCPlayerInfo.getPlayerHealthInfo(player).syncHealthInfo(player);
        // With fillHealth false, health is only ever lowered. A player at 30 health whose count
        // clamps to 12 drops to 24, while one at 18 keeps 18.
        if (fillHealth) {
            player.setHealth(player.getMaxHealth());
        } else if (player.getHealth() > player.getMaxHealth()) {
            player.setHealth(player.getMaxHealth());
        }
    }

    /**
     * Pins the value to 10..20: 5 gives 10 and 25 gives 20.
     */
    private static int clamp(int value) {
        return Math.max(MIN_HEARTS, Math.min(MAX_HEARTS, value));
    }

    /**
     * Does nothing when the player has no Max Health instance. Any error other than a missing
     * method is logged and swallowed, so callers go on to set Max Health either way.
     */
    private static void removeLegacyModifier(Player player) {
        AttributeInstance instance = player.getAttributes().getInstance(Attributes.MAX_HEALTH);
        if (instance == null) {
            return;
        }
        // Looked up reflectively so a missing removeModifier(ResourceLocation) is tolerated.
        try {
            Method removeModifier = instance.getClass().getMethod("removeModifier", ResourceLocation.class);
            removeModifier.invoke(instance, LEGACY_MODIFIER_ID);
        } catch (NoSuchMethodException ignored) {
            // No such method: nothing to clean up.
        } catch (Throwable e) {
            System.err.println("[YomCraft Addons] Could not clean legacy Heart Crystals modifier: " + e);
        }
    }

    private static boolean serverSide(Player player) {
        return player != null && !player.level().isClientSide();
    }
}
