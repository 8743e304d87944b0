/*
 * The salt is one static value shared by every forecast instance. Zero means no recompute has
 * happened yet, and in that state the Random seed passes through untouched. Each later recompute
 * picks a new salt that every following forecast creation or update then folds into its seed.
 */
package ca.velderex.yomcraftaddons.mixin;

import java.util.concurrent.ThreadLocalRandom;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixes a fresh random salt into the seed used when a lunar forecast is created
 * or updated.
 */
@Mixin(targets = "dev.corgitaco.enhancedcelestials.lunarevent.EnhancedCelestialsLunarForecastWorldData", priority = 1100, remap = false)
public abstract class LunarForecastRerollMixin {
    /**
     * volatile makes a salt chosen on one thread visible to seed reads on another.
     */
    private static volatile long yomcraft$forecastRerollSalt = 0L;

    @Inject(method = "recomputeForecast()V", at = @At("HEAD"), remap = false)
    private void yomcraft$newRerollSalt(CallbackInfo info) {
        long salt;
        do {
            salt = ThreadLocalRandom.current().nextLong();
        } while (salt == 0L || salt == yomcraft$forecastRerollSalt);
        yomcraft$forecastRerollSalt = salt;
    }

    @ModifyArg(
        method = "createOrUpdateForecast",
        at = @At(value = "INVOKE", target = "Ljava/util/Random;<init>(J)V"),
        index = 0
    )
    private long yomcraft$applyRerollSalt(long worldDayMonthYearSeed) {
        final long salt = yomcraft$forecastRerollSalt;
        // After a recompute the seed is XORed with the salt; for example, seed 12 with salt 5
        // gives 9.
        return salt == 0L ? worldDayMonthYearSeed : worldDayMonthYearSeed ^ salt;
    }
}
