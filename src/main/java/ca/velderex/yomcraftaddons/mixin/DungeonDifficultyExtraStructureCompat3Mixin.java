/*
 * Extends structure matching in the location matcher to the six ids listed here. It acts only
 * after the original matches method returns a result that does not match. It then reaches the
 * location's containing structures by reflection and swaps in a structure-scope match for the
 * first holder whose id is listed. Several handlers in this package hook the same method with
 * different sets; the first one to set a match makes the others leave the result alone.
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
public abstract class DungeonDifficultyExtraStructureCompat3Mixin
{
    /**
     * Holds ids in "namespace:path" form, the form produced by cae$getHolderId.
     */
    @Unique
    private static final Set<String> CAE$RANDOM_DUNGEONS =
            Set.of("mss:calcite_house", "mss:castle_ruin", "mss:castle_tower", "mss:cherry_river", "mss:desert_pyramid", "mss:desert_well");

    /**
     * Hooked at RETURN, so the original result is read from callbackInfo rather than recomputed.
     */
    @Inject(method = "matches(Lnet/dungeon_difficulty/config/Config$Zone$Filters;Lnet/minecraft/server/level/ServerLevel;)Lnet/dungeon_difficulty/logic/PatternMatching$LocationData$Match;", at = @At("RETURN"), cancellable = true, remap = false)
    private void cae$recognizeExtraRandomDungeons(Config.Zone.Filters filters, ServerLevel world, CallbackInfoReturnable<PatternMatching.LocationData.Match> callbackInfo)
    {
        PatternMatching.LocationData.Match match = callbackInfo.getReturnValue();

        // An existing match, whether from the original code or another handler, is not overridden.
        if (match != null && match.matches())
        {
            return;
        }

        // Only a non-blank structure pattern is required; the pattern's text plays no part in the
        // id check below.
        if (filters == null || filters.structure == null || filters.structure.isBlank())
        {
            return;
        }

        try
        {
            // Reflection errors anywhere in this block are caught below and leave the original
            // result untouched.
            Object structures = this.getClass().getMethod("structures").invoke(this);

            if (structures == null)
            {
                return;
            }

            // The field must be declared on the runtime class itself, because getDeclaredField
            // does not search superclasses.
            Field containingField = structures.getClass().getDeclaredField("containing");

            containingField.setAccessible(true);

            Object value = containingField.get(structures);

            // A missing, non-list or empty value means there is nothing to match.
            if (!(value instanceof List<?> containing) || containing.isEmpty())
            {
                return;
            }

            // The first holder in list order whose id is in the set decides the result.
            for (Object containingStructure : containing)
            {
                String id = cae$getHolderId(containingStructure);

                if (id == null || !CAE$RANDOM_DUNGEONS.contains(id))
                {
                    continue;
                }

                // Builds a matching result with scope STRUCTURE, a null third argument and the
                // holder cast to raw Holder.
                callbackInfo.setReturnValue(new PatternMatching.LocationData.Match(true,
                        PatternMatching.LocationData.Scope.STRUCTURE,
                        null,
                        (Holder) containingStructure));

                return;
            }
        }
        catch (Throwable ignored)
        {
        }
    }

    /**
     * Resolves a holder to its "namespace:path" id, such as "mss:castle_ruin", and returns null
     * for a keyless holder or any reflective failure.
     */
    private static String cae$getHolderId(Object holder)
    {
        try
        {
            Object key = holder.getClass().getMethod("unwrapKey").invoke(holder);

            if (!(key instanceof Optional<?> optional) || optional.isEmpty())
            {
                return null;
            }

            Object resourceKey = optional.get();
            Object location = resourceKey.getClass().getMethod("location").invoke(resourceKey);

            return location == null ? null : location.toString();
        }
        catch (Throwable ignored)
        {
            return null;
        }
    }
}
