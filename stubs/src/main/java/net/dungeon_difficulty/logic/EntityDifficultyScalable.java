// Stand-in for Dungeon Difficulty: an entity that carries the scaling level it was given.
package net.dungeon_difficulty.logic;

public interface EntityDifficultyScalable {
    int getScalingLevel();
}
