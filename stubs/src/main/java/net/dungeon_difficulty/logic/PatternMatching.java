// Stand-in for Dungeon Difficulty: matches locations and items against the config.
package net.dungeon_difficulty.logic;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import net.dungeon_difficulty.DungeonDifficulty;
import net.dungeon_difficulty.config.Config;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.levelgen.structure.Structure;

public class PatternMatching {
    public enum ItemKind {
        ARMOR, WEAPONS
    }

    public record ItemData(ItemKind kind, ResourceLocation lootTableId, Holder<Item> item, String rarity) {
    }

    public record ItemScaleResult(List<Config.AttributeModifier> modifiers, int level) {
    }

    // The structures whose bounds contain a location.
    public static class StructureData {
        private final List<Holder<Structure>> containing;

        public StructureData(List<Holder<Structure>> containing) {
            this.containing = List.copyOf(containing);
        }
    }

    public record LocationData(ResourceLocation dimensionId, BlockPos position, ResourceLocation biome, StructureData structures) {
        // The stand-in level keeps no biome or structure registry, so only the dimension is known.
        public static LocationData create(ServerLevel level, BlockPos position) {
            return new LocationData(level.dimension().location(), position, null, new StructureData(List.of()));
        }

        public Match matches(Config.Zone.Filters filters, ServerLevel level) {
            if (filters.structure != null && !filters.structure.isBlank()) {
                for (Holder<Structure> holder : structures.containing) {
                    String id = holder.unwrapKey().map(key -> key.location().toString()).orElse(null);
                    if (PatternMatching.matches(id, filters.structure)) {
                        return new Match(true, Scope.STRUCTURE, filters.structure, holder);
                    }
                }
                return new Match(false, Scope.STRUCTURE, filters.structure, null);
            }
            boolean biomeMatches = filters.biome == null || filters.biome.isBlank()
                    || PatternMatching.matches(biome == null ? null : biome.toString(), filters.biome);
            return new Match(biomeMatches, Scope.BIOME, filters.biome, null);
        }

        public boolean matches(Config.Dimension.Filters filters) {
            return filters == null || PatternMatching.matches(dimensionId.toString(), filters.dimension_regex);
        }

        public enum Scope {
            BIOME, STRUCTURE
        }

        public record Match(boolean matches, Scope scope, String pattern, Holder<Structure> matchingStructure) {
        }
    }

    public record DifficultySearchResult(Difficulty difficulty, LocationData locationData, LocationData.Match match) {
        // The matched structure's id, else the zone pattern that matched.
        public String matchId() {
            if (match == null) return null;
            if (match.matchingStructure() != null) {
                return match.matchingStructure().unwrapKey().map(key -> key.location().toString()).orElse(match.pattern());
            }
            return match.pattern();
        }
    }

    // The first zone of the first matching dimension that matches wins, else the dimension's own.
    public static DifficultySearchResult getDifficultyResult(LocationData location, ResourceLocation targetId, ScalingGoal goal, ServerLevel level) {
        for (Config.Dimension dimension : DungeonDifficulty.config.value.dimensions) {
            if (!location.matches(dimension.world_matches)) continue;
            for (Config.Zone zone : dimension.zones) {
                LocationData.Match match = location.matches(zone.zone_matches, level);
                if (match != null && match.matches()) {
                    return new DifficultySearchResult(difficulty(zone.difficulty), location, match);
                }
            }
            return new DifficultySearchResult(difficulty(dimension.difficulty), location, null);
        }
        return null;
    }

    private static Difficulty difficulty(Config.DifficultyReference reference) {
        return reference == null ? null : new Difficulty(reference.name, reference.level, reference.level, reference.level);
    }

    public static ItemScaleResult getModifiersForItem(LocationData location, ItemData item, ServerLevel level, Config.ItemModifier[] rules) {
        DifficultySearchResult result = getDifficultyResult(location, item.lootTableId(), ScalingGoal.LOOT, level);
        if (result == null || result.difficulty() == null || !result.difficulty().isValid() || result.difficulty().lootLevel() <= 0) {
            return null;
        }
        return getItemScaleResult(item, rules, result.difficulty().lootLevel());
    }

    public static ItemScaleResult getItemScaleResult(ItemData item, Config.ItemModifier[] rules, int level) {
        List<Config.AttributeModifier> modifiers = new ArrayList<>();
        for (Config.ItemModifier rule : rules) {
            if (rule.item_kind == null || rule.item_kind.isEmpty() || rule.item_kind.equals(item.kind().name())) {
                modifiers.addAll(List.of(rule.attributes));
            }
        }
        return new ItemScaleResult(modifiers, level);
    }

    // An empty pattern matches anything; otherwise the id must equal it or match it as a regex.
    static boolean matches(String id, String pattern) {
        if (pattern == null || pattern.isEmpty()) return true;
        if (id == null) return false;
        try {
            return id.equals(pattern) || id.matches(pattern);
        } catch (PatternSyntaxException e) {
            return false;
        }
    }
}
