/*
 * Restricts Darkness.isDark to the dark moon lunar event: unless that event is current, isDark
 * returns false at once. When it is current, the original isDark still runs and decides. The event
 * is found through reflection into the EnhancedCelestials class. Any lookup failure, including
 * that class being absent, counts as no dark moon.
 */
package ca.velderex.yomcraftaddons.mixin;

import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.trulydark.Darkness", remap = false)
public class TrulyDarkDarkMoonGateMixin {

    @Inject(method = "isDark(Lnet/minecraft/world/level/Level;)Z", at = @At("HEAD"), cancellable = true, remap = false)
    private static void yom$darkMoonOnly(Level level, CallbackInfoReturnable<Boolean> cir) {
        if (!yom$isDarkMoon(level)) {
            cir.setReturnValue(false);
        }
    }

    /**
     * Each call repeats the class lookup and method scan; nothing is cached between calls.
     */
    private static boolean yom$isDarkMoon(Object levelAccess) {
        if (levelAccess == null) return false;

        try {
            Class<?> enhancedCelestials = Class.forName("dev.corgitaco.enhancedcelestials.EnhancedCelestials");
            Method lunarForecast = null;
            // Takes the first public method named lunarForecastWorldData with one parameter and
            // calls it statically with the level; anything but a present Optional means no
            // forecast.
            for (Method method : enhancedCelestials.getMethods()) {
                if (method.getName().equals("lunarForecastWorldData") && method.getParameterCount() == 1) {
                    lunarForecast = method;
                    break;
                }
            }
            if (lunarForecast == null) return false;

            Object maybeForecast = lunarForecast.invoke(null, levelAccess);
            if (!(maybeForecast instanceof Optional<?> optionalForecast) || optionalForecast.isEmpty()) {
                return false;
            }

            Object forecast = optionalForecast.get();
            Object holder = forecast.getClass().getMethod("currentLunarEventHolder").invoke(forecast);
            if (holder == null) return false;

            // Preferred path: unwrap the holder's resource key and compare its location exactly
            // with the dark moon id.
            try {
                Object key = holder.getClass().getMethod("unwrapKey").invoke(holder);
                if (key instanceof Optional<?> optionalKey && optionalKey.isPresent()) {
                    Object resourceKey = optionalKey.get();
                    Object id = resourceKey.getClass().getMethod("location").invoke(resourceKey);
                    return "yomcraft_addons:dark_moon".equals(String.valueOf(id));
                }
            } catch (Throwable ignored) {
                // Fall through to string matching.
            }

            // Fallback when the key path throws or the key is absent: a substring match on the
            // holder's string form.
            return String.valueOf(holder).contains("yomcraft_addons:dark_moon");
        } catch (Throwable ignored) {
            return false;
        }
    }
}
