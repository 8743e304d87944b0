/*
 * Teaches the location matcher to treat the six ids in this file as structure matches. The handler
 * runs after the original matches method and acts only if its result does not match. It fetches
 * the location's containing structures by reflection and returns a structure-scope match for the
 * first holder whose id is in the set. The other handlers on this method follow the same steps
 * with other sets, so whichever sets a match first wins.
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
public abstract class DungeonDifficultyExtraStructureCompat7Mixin
{
    /**
     * Ids in "namespace:path" form, as produced by cae$getHolderId.
     */
    @Unique
    private static final Set<String> CAE$RANDOM_DUNGEONS =
            Set.of("mss:tree_2", "mss:tree_3", "mss:tree_4", "mss:tree_5", "mss:tree_6", "mss:tree_7");

    /**
     * Placed at RETURN so the computed result is available through callbackInfo.
     */
    @Inject(method = "matches(Lnet/dungeon_difficulty/config/Config$Zone$Filters;Lnet/minecraft/server/level/ServerLevel;)Lnet/dungeon_difficulty/logic/PatternMatching$LocationData$Match;", at = @At("RETURN"), cancellable = true, remap = false)
    private void cae$recognizeExtraRandomDungeons(Config.Zone.Filters filters, ServerLevel world, CallbackInfoReturnable<PatternMatching.LocationData.Match> callbackInfo)
    {
        PatternMatching.LocationData.Match match = callbackInfo.getReturnValue();

        // Does nothing when a match is already present.
        if (match != null && match.matches())
        {
            return;
        }

        // A blank or missing structure pattern skips the check; a non-blank one is not compared
        // with these ids.
        if (filters == null || filters.structure == null || filters.structure.isBlank())
        {
            return;
        }

        try
        {
            // Reflection failures are caught below and the original result is kept.
            Object structures = this.getClass().getMethod("structures").invoke(this);

            if (structures == null)
            {
                return;
            }

            // Only a field declared directly on the runtime class is found by getDeclaredField.
            Field containingField = structures.getClass().getDeclaredField("containing");

            containingField.setAccessible(true);

            Object value = containingField.get(structures);

            // Stops when the value is not a list or the list is empty.
            if (!(value instanceof List<?> containing) || containing.isEmpty())
            {
                return;
            }

            // Walks the holders in list order and stops at the first listed id.
            for (Object containingStructure : containing)
            {
                String id = cae$getHolderId(containingStructure);

                if (id == null || !CAE$RANDOM_DUNGEONS.contains(id))
                {
                    continue;
                }

                // Result is a STRUCTURE-scope match with a null third argument and the holder as a
                // raw Holder.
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
     * Turns a holder into its id string, e.g. "mss:tree_2", returning null when the key is missing
     * or reflection fails.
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
