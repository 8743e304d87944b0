// Stand-in for Enhanced Celestials: a level's lunar forecast (the non-default events of the coming nights).
package dev.corgitaco.enhancedcelestials.lunarevent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import dev.corgitaco.enhancedcelestials.api.EnhancedCelestialsRegistry;
import dev.corgitaco.enhancedcelestials.api.lunarevent.LunarEvent;

public class EnhancedCelestialsLunarForecastWorldData {
    public static final int FORECAST_DAYS = 10;

    private final Level level;
    private final List<LunarEventInstance> forecast = new ArrayList<>();
    private long rolledUntil = Long.MIN_VALUE;

    public EnhancedCelestialsLunarForecastWorldData(Level level) {
        this.level = level;
    }

    public long getCurrentDay() {
        return level.getDayTime() / 24000L;
    }

    public List<LunarEventInstance> getForecast() {
        return forecast;
    }

    // The last event scheduled for tonight, or the default event.
    public Holder<LunarEvent> currentLunarEventHolder() {
        ResourceKey<LunarEvent> current = EnhancedCelestialsRegistry.DEFAULT;
        for (LunarEventInstance instance : forecast) {
            if (instance.scheduledDay() == getCurrentDay()) current = instance.getLunarEventKey();
        }
        return EnhancedCelestialsRegistry.LUNAR_EVENT.getOrThrow(current);
    }

    // Drops past nights and rolls every night up to FORECAST_DAYS ahead not rolled yet, one seeded roll per night.
    public void createOrUpdateForecast() {
        long today = getCurrentDay();
        forecast.removeIf(instance -> instance.scheduledDay() < today);
        long worldSeed = level instanceof ServerLevel serverLevel ? serverLevel.getSeed() : 0L;
        for (long day = Math.max(today, rolledUntil + 1); day < today + FORECAST_DAYS; day++) {
            Random random = new Random(worldSeed + day * 341873128712L);
            for (Map.Entry<ResourceKey<LunarEvent>, LunarEvent> event : EnhancedCelestialsRegistry.LUNAR_EVENT.entrySet()) {
                if (random.nextDouble() < event.getValue().getChance()) {
                    forecast.add(new LunarEventInstance(event.getKey(), day));
                    break;
                }
            }
            rolledUntil = day;
        }
    }

    // Keeps tonight and rolls the later nights again.
    public void recomputeForecast() {
        long today = getCurrentDay();
        forecast.removeIf(instance -> instance.scheduledDay() > today);
        rolledUntil = today;
        createOrUpdateForecast();
    }
}
