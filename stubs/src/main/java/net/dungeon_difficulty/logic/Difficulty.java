// Stand-in for Dungeon Difficulty: a named difficulty with its level and the levels applied to
// entities and to loot.
package net.dungeon_difficulty.logic;

public record Difficulty(String type, int level, int entityLevel, int lootLevel) {
    public boolean isValid() {
        return type != null && !type.isEmpty();
    }
}
