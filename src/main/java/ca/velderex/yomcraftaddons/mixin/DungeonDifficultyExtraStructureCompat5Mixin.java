/*
 * Lets six more structure ids count as structure matches when the location matcher runs. Once the
 * original matches method returns no match, the handler reflectively fetches the structures
 * containing the location. For the first one whose id appears in this file's set, it substitutes a
 * structure-scope match. Other handlers on the same method check their own sets, and any handler
 * that finds a match already set returns at once.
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
public abstract class DungeonDifficultyExtraStructureCompat5Mixin
{
    /**
     * Entries use the "namespace:path" format returned by cae$getHolderId.
     */
    @Unique
    private static final Set<String> CAE$RANDOM_DUNGEONS =
            Set.of("mss:muddy_water_hole", "mss:mushroom", "mss:nether_portal", "mss:palm_island", "mss:red_sand", "mss:small_deepslate_house");

    /**
     * Hooked at RETURN, so callbackInfo carries the result matches computed.
     */
    @Inject(method = "matches(Lnet/dungeon_difficulty/config/Config$Zone$Filters;Lnet/minecraft/server/level/ServerLevel;)Lnet/dungeon_difficulty/logic/PatternMatching$LocationData$Match;", at = @At("RETURN"), cancellable = true, remap = false)
    private void cae$recognizeExtraRandomDungeons(Config.Zone.Filters filters, ServerLevel world, CallbackInfoReturnable<PatternMatching.LocationData.Match> callbackInfo)
    {
        PatternMatching.LocationData.Match match = callbackInfo.getReturnValue();

        // A result that already matches is left as it is.
        if (match != null && match.matches())
        {
            return;
        }

        // Requires a non-blank structure pattern but does not compare the pattern with the ids in
        // the set.
        if (filters == null || filters.structure == null || filters.structure.isBlank())
        {
            return;
        }

        try
        {
            // Any exception or error from reflection is swallowed below, and the original result
            // stands.
            Object structures = this.getClass().getMethod("structures").invoke(this);

            if (structures == null)
            {
                return;
            }

            // getDeclaredField looks only at the returned object's own class, not at its parents.
            Field containingField = structures.getClass().getDeclaredField("containing");

            containingField.setAccessible(true);

            Object value = containingField.get(structures);

            // A non-list or empty value ends the handler without a change.
            if (!(value instanceof List<?> containing) || containing.isEmpty())
            {
                return;
            }

            // The first holder in list order whose id is listed produces the match.
            for (Object containingStructure : containing)
            {
                String id = cae$getHolderId(containingStructure);

                if (id == null || !CAE$RANDOM_DUNGEONS.contains(id))
                {
                    continue;
                }

                // Result is a match with STRUCTURE scope, a null third argument and the holder as
                // a raw Holder.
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
     * Produces a holder's id string, e.g. "mss:mushroom", or null when the key is empty or
     * reflection fails.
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
