/*
 * Makes the dungeon difficulty location match also succeed for a fixed set of structure ids. When
 * the original match fails for a filter that has a structure pattern, it reads the private list of
 * structures containing the position. For the first holder whose id is in the set, it replaces the
 * result with a structure-scope match on that holder, and a reflection failure keeps the original
 * result.
 */
package ca.velderex.yomcraftaddons.mixin;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.dungeon_difficulty.config.Config;
import net.dungeon_difficulty.logic.PatternMatching;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.dungeon_difficulty.logic.PatternMatching$LocationData", remap = false)
public abstract class DungeonDifficultyExtraStructureCompatMixin {
    /**
     * Registry ids compared with each containing structure's key location string, where a match
     * must be exact and no pattern is applied.
     */
    @Unique
    private static final Set<String> YOMCRAFT_RANDOM_DUNGEONS = Set.of(
        "dungeons_arise_seven_seas:corsair_corvette",
        "dungeons_arise_seven_seas:pirate_junk",
        "dungeons_arise_seven_seas:small_yacht",
        "dungeons_arise_seven_seas:unicorn_galleon",
        "dungeons_arise_seven_seas:victory_frigate",
        "dungeoncrawl:dungeon"
    );

    @Inject(method = "matches(Lnet/dungeon_difficulty/config/Config$Zone$Filters;Lnet/minecraft/server/level/ServerLevel;)Lnet/dungeon_difficulty/logic/PatternMatching$LocationData$Match;", at = @At("RETURN"), cancellable = true, remap = false)
    private void yomcraft$recognizeExtraRandomDungeons(Config.Zone.Filters filter, ServerLevel level, CallbackInfoReturnable<PatternMatching.LocationData.Match> cir) {
        PatternMatching.LocationData.Match existing = cir.getReturnValue();
        // An existing successful match is kept unchanged.
        if (existing != null && existing.matches()) {
            return;
        }

        // Only the presence of a non-blank structure pattern is checked, and the pattern's text is
        // never compared with the ids.
        if (filter == null || filter.structure == null || filter.structure.isBlank()) {
            return;
        }

        try {
            // structures is found as a public no-argument method on the location data.
            Object structures = this.getClass().getMethod("structures").invoke(this);
            if (structures == null) return;

            // The list of structures containing the position is private, so read it reflectively
            Field containingField = structures.getClass().getDeclaredField("containing");
            containingField.setAccessible(true);
            Object containing = containingField.get(structures);
            if (!(containing instanceof List<?> list) || list.isEmpty()) {
                return;
            }

            for (Object holder : list) {
                String id = yomcraft$getHolderId(holder);
                if (id == null || !YOMCRAFT_RANDOM_DUNGEONS.contains(id)) {
                    continue;
                }

                // Builds a structure-scope match on this holder with null as the third component
                // and stops at the first listed holder whose id is in the set.
                cir.setReturnValue(new PatternMatching.LocationData.Match(
                    true,
                    PatternMatching.LocationData.Scope.STRUCTURE,
                    null,
                    (Holder)holder
                ));
                return;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns the holder's key location as a string, e.g. dungeoncrawl:dungeon, or null for a
     * holder without a key or on any reflection failure.
     */
    private static String yomcraft$getHolderId(Object holder) {
        try {
            Object key = holder.getClass().getMethod("unwrapKey").invoke(holder);
            if (!(key instanceof Optional<?> optional) || optional.isEmpty()) {
                return null;
            }

            Object resourceKey = optional.get();
            Object location = resourceKey.getClass().getMethod("location").invoke(resourceKey);
            return location == null ? null : location.toString();
        } catch (Throwable ignored) {
            return null;
        }
    }
}
