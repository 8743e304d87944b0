// Stand-in for Enhanced Celestials: its entry point, giving each overworld level its forecast.
package dev.corgitaco.enhancedcelestials;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.level.Level;

import dev.corgitaco.enhancedcelestials.lunarevent.EnhancedCelestialsLunarForecastWorldData;

public final class EnhancedCelestials {
    private static final Map<Level, EnhancedCelestialsLunarForecastWorldData> DATA = new WeakHashMap<>();

    private EnhancedCelestials() {}

    // Only the overworld has lunar events; its forecast is brought up to date on each look-up, as the mod's tick does.
    public static synchronized Optional<EnhancedCelestialsLunarForecastWorldData> lunarForecastWorldData(Level level) {
        if (level == null || !Level.OVERWORLD.equals(level.dimension())) return Optional.empty();
        EnhancedCelestialsLunarForecastWorldData data = DATA.computeIfAbsent(level, EnhancedCelestialsLunarForecastWorldData::new);
        data.createOrUpdateForecast();
        return Optional.of(data);
    }
}
