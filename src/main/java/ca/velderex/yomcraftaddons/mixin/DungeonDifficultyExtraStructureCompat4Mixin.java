/*
 * Widens the location matcher's structure check to include six further ids. After matches returns
 * a result that does not match, the handler reads the list of structures around the location by
 * reflection. The first holder whose id is in this set becomes a structure-scope match. Its
 * sibling handlers on the same method carry other sets, and whichever sets a match first causes
 * the rest to return without changes.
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
public abstract class DungeonDifficultyExtraStructureCompat4Mixin
{
    /**
     * Ids in "namespace:path" form, matching the strings cae$getHolderId builds.
     */
    @Unique
    private static final Set<String> CAE$RANDOM_DUNGEONS =
            Set.of("mss:diorite_house", "mss:frozen_pond", "mss:jungle", "mss:large_tower", "mss:leaf_hollow", "mss:mangrove");

    /**
     * Runs on every return path of matches, reading the returned value from callbackInfo.
     */
    @Inject(method = "matches(Lnet/dungeon_difficulty/config/Config$Zone$Filters;Lnet/minecraft/server/level/ServerLevel;)Lnet/dungeon_difficulty/logic/PatternMatching$LocationData$Match;", at = @At("RETURN"), cancellable = true, remap = false)
    private void cae$recognizeExtraRandomDungeons(Config.Zone.Filters filters, ServerLevel world, CallbackInfoReturnable<PatternMatching.LocationData.Match> callbackInfo)
    {
        PatternMatching.LocationData.Match match = callbackInfo.getReturnValue();

        // Returns early so that a match from the original code or from another handler is kept.
        if (match != null && match.matches())
        {
            return;
        }

        // The structure pattern is checked only for being non-blank; its content is not matched
        // against these ids.
        if (filters == null || filters.structure == null || filters.structure.isBlank())
        {
            return;
        }

        try
        {
            // Failures in this reflective chain go to the catch below, which keeps the original
            // result.
            Object structures = this.getClass().getMethod("structures").invoke(this);

            if (structures == null)
            {
                return;
            }

            // Only fields declared on the exact runtime class are found; inherited ones are not.
            Field containingField = structures.getClass().getDeclaredField("containing");

            containingField.setAccessible(true);

            Object value = containingField.get(structures);

            // No list, or an empty one, means there is no structure to recognize.
            if (!(value instanceof List<?> containing) || containing.isEmpty())
            {
                return;
            }

            // Scanned in list order; the first listed id ends the loop.
            for (Object containingStructure : containing)
            {
                String id = cae$getHolderId(containingStructure);

                if (id == null || !CAE$RANDOM_DUNGEONS.contains(id))
                {
                    continue;
                }

                // A match with scope STRUCTURE and a null third argument; the holder is cast to
                // raw Holder since its type is unknown here.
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
     * Gives "namespace:path" for a holder, e.g. "mss:jungle", or null if its key is absent or any
     * reflective call fails.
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
