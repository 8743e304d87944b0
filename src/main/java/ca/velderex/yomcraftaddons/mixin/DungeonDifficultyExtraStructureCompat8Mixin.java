/*
 * Lets a zone filter with a structure pattern also match when the location lies inside one of six
 * listed structures. The injection runs after the original matches call returns and leaves any
 * positive result alone. Otherwise it reads the containing list reflectively from the object that
 * structures() returns. It turns each holder into its registry id with yomcraft$getHolderId and,
 * on the first listed id, replaces the result with a structure-scoped match. Any reflection
 * failure leaves the original result in place.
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

@Mixin(
        targets = "net.dungeon_difficulty.logic.PatternMatching$LocationData",
        remap = false
)
public abstract class DungeonDifficultyExtraStructureCompat8Mixin {

    /**
     * Registry ids are compared as plain strings against each holder's key location. Set.of throws
     * at class load if an id is listed twice.
     */
    @Unique
    private static final Set<String> YOMCRAFT_RANDOM_DUNGEONS = Set.of(
            "mss:tree_8",
            "mss:volcano",
            "mss:white_house",
            "dldungeonsjbg:dldungeon",
            "yomcraft_addons:unused_structure_40",
            "yomcraft_addons:unused_structure_41"
    );

    @Inject(method = "matches(Lnet/dungeon_difficulty/config/Config$Zone$Filters;Lnet/minecraft/server/level/ServerLevel;)Lnet/dungeon_difficulty/logic/PatternMatching$LocationData$Match;", at = @At("RETURN"), cancellable = true, remap = false)
    private void yomcraft$recognizeExtraRandomDungeons(
            Config.Zone.Filters filters,
            ServerLevel level,
            CallbackInfoReturnable<PatternMatching.LocationData.Match> cir
    ) {
        PatternMatching.LocationData.Match original = cir.getReturnValue();
        if (original != null && original.matches()) {
            return;
        }
        // Only the presence of a structure pattern gates the override. Its text is never compared
        // against the set, so any non-blank pattern lets a listed structure count as a match.
        if (filters == null || filters.structure == null || filters.structure.isBlank()) {
            return;
        }

        try {
            // getMethod finds only public methods, so a missing or non-public structures() throws
            // into the catch, and the original result stands.
            Object structures = this.getClass().getMethod("structures").invoke(this);
            if (structures == null) {
                return;
            }

            // getDeclaredField searches only the runtime class itself, not its superclasses.
            // setAccessible is needed to read a private field.
            Field containingField = structures.getClass().getDeclaredField("containing");
            containingField.setAccessible(true);
            Object containingValue = containingField.get(structures);
            if (!(containingValue instanceof List<?> holders) || holders.isEmpty()) {
                return;
            }

            // The first listed holder in list order wins. For example, containing
            // [minecraft:village, mss:volcano, mss:tree_8] yields a match that carries the volcano
            // holder.
            for (Object holderObject : holders) {
                String id = yomcraft$getHolderId(holderObject);
                if (id == null || !YOMCRAFT_RANDOM_DUNGEONS.contains(id)) {
                    continue;
                }

                // The match records the STRUCTURE scope and the holder that triggered it. The raw
                // Holder cast is unchecked.
                cir.setReturnValue(new PatternMatching.LocationData.Match(
                        true,
                        PatternMatching.LocationData.Scope.STRUCTURE,
                        null,
                        (Holder) holderObject
                ));
                return;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Calls unwrapKey() on the holder and then location() on the key, both by reflection, and
     * returns the location's string form (for example "mss:volcano"). It returns null when the key
     * is absent or when any step throws.
     */
    private static String yomcraft$getHolderId(Object holder) {
        try {
            Object keyOptional = holder.getClass().getMethod("unwrapKey").invoke(holder);
            if (!(keyOptional instanceof Optional<?> optional) || optional.isEmpty()) {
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
