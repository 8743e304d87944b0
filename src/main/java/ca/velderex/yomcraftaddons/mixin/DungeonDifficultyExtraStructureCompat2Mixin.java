/*
 * Makes the location matcher treat six more structure ids as structure matches. Once the original
 * matches method has returned without a match, the handler reflectively reads the structures that
 * contain the location. If one of them has an id in this file's set, it replaces the result with a
 * structure-scope match for that holder. The other handlers in this package that target the same
 * method each carry their own set; once one of them sets a matching result, the rest stop at their
 * first check.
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
public abstract class DungeonDifficultyExtraStructureCompat2Mixin
{
    /**
     * Compared as "namespace:path" strings, the form cae$getHolderId returns.
     */
    @Unique
    private static final Set<String> CAE$RANDOM_DUNGEONS =
            Set.of("choups_drakvyrn_mod:draekhalde_den", "choups_drakvyrn_mod:draklet_nest", "choups_drakvyrn_mod:drakvyrn_hand", "choups_drakvyrn_mod:drozen_nest", "mss:arena", "mss:birch_river");

    /**
     * Runs at each return of matches, so callbackInfo already holds the original result.
     */
    @Inject(method = "matches(Lnet/dungeon_difficulty/config/Config$Zone$Filters;Lnet/minecraft/server/level/ServerLevel;)Lnet/dungeon_difficulty/logic/PatternMatching$LocationData$Match;", at = @At("RETURN"), cancellable = true, remap = false)
    private void cae$recognizeExtraRandomDungeons(Config.Zone.Filters filters, ServerLevel world, CallbackInfoReturnable<PatternMatching.LocationData.Match> callbackInfo)
    {
        PatternMatching.LocationData.Match match = callbackInfo.getReturnValue();

        // A match from the original method or from an earlier handler is kept unchanged.
        if (match != null && match.matches())
        {
            return;
        }

        // The filter's pattern is only required to be non-blank; it is not compared with the ids
        // here.
        if (filters == null || filters.structure == null || filters.structure.isBlank())
        {
            return;
        }

        try
        {
            // Any reflection failure from here on falls into the catch below and leaves the
            // original result in place.
            Object structures = this.getClass().getMethod("structures").invoke(this);

            if (structures == null)
            {
                return;
            }

            // getDeclaredField searches only the runtime class of the returned object, not its
            // superclasses.
            Field containingField = structures.getClass().getDeclaredField("containing");

            containingField.setAccessible(true);

            Object value = containingField.get(structures);

            // A value that is not a List, or an empty list, leaves the original result.
            if (!(value instanceof List<?> containing) || containing.isEmpty())
            {
                return;
            }

            // Holders are checked in list order and the first listed id wins.
            for (Object containingStructure : containing)
            {
                String id = cae$getHolderId(containingStructure);

                if (id == null || !CAE$RANDOM_DUNGEONS.contains(id))
                {
                    continue;
                }

                // The third argument is null, and the holder is cast to raw Holder because the
                // element type is unknown here.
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
     * Returns the id as location().toString(), e.g. "mss:arena", or null when unwrapKey gives an
     * empty Optional or any call fails.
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
