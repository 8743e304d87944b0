// Stand-in for Dungeon Difficulty: the mod's entry class holding its config.
package net.dungeon_difficulty;

import com.mojang.brigadier.CommandDispatcher;

import net.dungeon_difficulty.config.Config;
import net.minecraft.commands.CommandSourceStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.tiny_config.ConfigManager;

public class DungeonDifficulty {
    public static ConfigManager<Config> config = new ConfigManager<>("dungeon_config", new Config());

    // Registered by the mod's NeoForge entry.
    static {
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, event -> registerCommands(event.getDispatcher()));
    }

    // Called with the server's dispatcher on RegisterCommandsEvent; Dungeon Difficulty adds no
    // command of its own here, add-ons hook in at the end.
    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
    }
}
