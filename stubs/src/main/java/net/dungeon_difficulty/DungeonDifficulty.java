// Stand-in for Dungeon Difficulty: the mod's entry class holding its config.
package net.dungeon_difficulty;

import com.mojang.brigadier.CommandDispatcher;

import net.dungeon_difficulty.config.Config;
import net.minecraft.commands.CommandSourceStack;
import net.tiny_config.ConfigManager;

public class DungeonDifficulty {
    public static ConfigManager<Config> config = new ConfigManager<>("dungeon_config", new Config());

    // Called with the server's dispatcher on RegisterCommandsEvent; Dungeon Difficulty adds no
    // command of its own here, add-ons hook in at the end.
    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
    }
}
