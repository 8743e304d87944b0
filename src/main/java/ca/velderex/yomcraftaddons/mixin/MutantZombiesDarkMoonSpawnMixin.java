/*
 * Blocks natural spawns of the listed mutant zombie types unless the level's current lunar event
 * is the dark moon. For a natural spawn outside a dark moon, the spawn-rule check is cancelled at
 * HEAD with false. Other spawn reasons, and natural spawns during a dark moon, fall through to the
 * mob's own rules. The moon check reaches the celestial mod entirely by reflection and answers
 * false whenever anything is missing or fails.
 */
package ca.velderex.yomcraftaddons.mixin;

import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ServerLevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = {
    "net.petemc.mutantszombies.entity.BlisterZombieEntity",
    "net.petemc.mutantszombies.entity.CrawlerEntity",
    "net.petemc.mutantszombies.entity.SpitterEntity",
    "net.petemc.mutantszombies.entity.ZombieBruteEntity",
    "net.petemc.mutantszombies.entity.SplitHeadZombieEntity",
    "net.petemc.mutantszombies.entity.MutantBruteEntity",
    "net.petemc.mutantszombies.entity.RottenMutantEntity"
}, priority = 1200, remap = false)
public class MutantZombiesDarkMoonSpawnMixin {
    // One handler is injected into every listed spawn-rule method. Its parameters are the type,
    // level, reason, position and random.
    @Inject(method = {
        "checkBlisterZombieSpawnRules",
        "checkCrawlerSpawnRules",
        "checkSpitterSpawnRules",
        "checkZombieBruteSpawnRules",
        "checkSplitHeadZombieSpawnRules",
        "checkMutantBruteSpawnRules",
        "checkRottenMutantSpawnRules"
    }, at = @At("HEAD"), cancellable = true, remap = false)
    private static void yom$darkMoonNaturalSpawnsOnly(
        EntityType<?> type,
        ServerLevelAccessor level,
        MobSpawnType reason,
        BlockPos position,
        RandomSource random,
        CallbackInfoReturnable<Boolean> returnable
    ) {
        // Only NATURAL spawns are filtered, so other spawn reasons keep the original rules.
        if (reason == MobSpawnType.NATURAL && !yom$isDarkMoon(level)) {
            returnable.setReturnValue(false);
        }
    }

    private static boolean yom$isDarkMoon(Object level) {
        if (level == null) {
            return false;
        }

        try {
            // The accessor is chosen by name and a single parameter rather than by exact
            // signature: the first public match is taken and invoked statically with the level.
            final Class<?> core = Class.forName("dev.corgitaco.enhancedcelestials.EnhancedCelestials");
            Method accessor = null;
            for (final Method candidate : core.getMethods()) {
                if (candidate.getName().equals("lunarForecastWorldData") && candidate.getParameterCount() == 1) {
                    accessor = candidate;
                    break;
                }
            }
            if (accessor == null) {
                return false;
            }

            final Object forecastValue = accessor.invoke(null, level);
            // A result that is not an Optional, or an empty one, counts as no dark moon.
            if (!(forecastValue instanceof Optional<?> optional) || optional.isEmpty()) {
                return false;
            }

            final Object forecast = optional.get();
            final Object holder = forecast.getClass().getMethod("currentLunarEventHolder").invoke(forecast);
            if (holder == null) {
                return false;
            }

            try {
                // The preferred test compares the registry key's location string exactly. An
                // absent key or a reflection failure falls through to the string check.
                final Object keyValue = holder.getClass().getMethod("unwrapKey").invoke(holder);
                if (keyValue instanceof Optional<?> key && key.isPresent()) {
                    final Object resourceKey = key.get();
                    final Object location = resourceKey.getClass().getMethod("location").invoke(resourceKey);
                    return "yomcraft_addons:dark_moon".equals(String.valueOf(location));
                }
            } catch (final Throwable ignored) {
                // Fall back to the holder's string form below.
            }

            // The fallback is a looser substring match on the holder's text, so any holder whose
            // string form contains the id counts.
            return String.valueOf(holder).contains("yomcraft_addons:dark_moon");
        } catch (final Throwable ignored) {
            // Any failure, including the celestial mod being absent, yields false, which blocks
            // natural spawns.
            return false;
        }
    }
}
