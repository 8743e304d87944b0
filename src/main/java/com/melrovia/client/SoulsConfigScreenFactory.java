/*
 * Supplies the mod's settings screen: each request builds NeoForge's generic ConfigurationScreen
 * for the given mod container, with the calling screen as its parent.
 */
package com.melrovia.client;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public final class SoulsConfigScreenFactory implements IConfigScreenFactory {
    @Override
    public Screen createScreen(ModContainer modContainer, Screen parent) {
        return new ConfigurationScreen(modContainer, parent);
    }
}
