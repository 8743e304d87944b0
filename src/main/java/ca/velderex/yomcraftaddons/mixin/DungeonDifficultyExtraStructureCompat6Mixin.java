/*
 * Adds six structure ids to those the location matcher accepts as structure matches. It acts only
 * when the original matches method returns a result that does not match. It then reads, by
 * reflection, the structures that contain the location and replaces the result with a
 * structure-scope match for the first holder whose id is listed. Sibling handlers on the same
 * method hold different sets; the first one to set a match makes the others return unchanged.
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
public abstract class DungeonDifficultyExtraStructureCompat6Mixin
{
    /**
     * Ids kept as "namespace:path" strings, the shape cae$getHolderId returns.
     */
    @Unique
    private static final Set<String> CAE$RANDOM_DUNGEONS =
            Set.of("mss:small_oak_house", "mss:small_pond", "mss:small_tower", "mss:spruce_huts", "mss:taiga", "mss:tree_1");

    /**
     * Fires at each return of matches, after the original result is known.
     */
    @Inject(method = "matches(Lnet/dungeon_difficulty/config/Config$Zone$Filters;Lnet/minecraft/server/level/ServerLevel;)Lnet/dungeon_difficulty/logic/PatternMatching$LocationData$Match;", at = @At("RETURN"), cancellable = true, remap = false)
    private void cae$recognizeExtraRandomDungeons(Config.Zone.Filters filters, ServerLevel world, CallbackInfoReturnable<PatternMatching.LocationData.Match> callbackInfo)
    {
        PatternMatching.LocationData.Match match = callbackInfo.getReturnValue();

        // Leaves a positive result from the original code or a sibling handler unchanged.
        if (match != null && match.matches())
        {
            return;
        }

        // The pattern must be non-blank, but its text is never matched against the ids in the set.
        if (filters == null || filters.structure == null || filters.structure.isBlank())
        {
            return;
        }

        try
        {
            // If any step of the reflection throws, the catch below keeps the original result.
            Object structures = this.getClass().getMethod("structures").invoke(this);

            if (structures == null)
            {
                return;
            }

            // Resolved on the runtime class alone, so a field inherited from a superclass is not
            // found.
            Field containingField = structures.getClass().getDeclaredField("containing");

            containingField.setAccessible(true);

            Object value = containingField.get(structures);

            // Returns when the field is not a list or has no entries.
            if (!(value instanceof List<?> containing) || containing.isEmpty())
            {
                return;
            }

            // List order decides which listed holder is chosen when more than one is present.
            for (Object containingStructure : containing)
            {
                String id = cae$getHolderId(containingStructure);

                if (id == null || !CAE$RANDOM_DUNGEONS.contains(id))
                {
                    continue;
                }

                // Supplies a matching result of scope STRUCTURE, with null as the third argument
                // and the holder cast to raw Holder.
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
     * Returns the holder's key location as text, e.g. "mss:taiga", or null for an absent key or a
     * failed reflective call.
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
