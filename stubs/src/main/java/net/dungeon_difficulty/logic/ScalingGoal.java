// Stand-in for Dungeon Difficulty: what a difficulty lookup is for.
package net.dungeon_difficulty.logic;

public enum ScalingGoal {
    ENTITY, LOOT
}
