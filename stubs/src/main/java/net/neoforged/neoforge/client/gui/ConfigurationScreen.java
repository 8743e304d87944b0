// Stand-in for NeoForge 21.1: the generic config screen of a mod.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;

/**
 * Unlike NeoForge's, this screen adds no config widgets.
 */
public class ConfigurationScreen extends Screen {
    protected final ModContainer mod;
    protected final Screen lastScreen;

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        super(Component.translatable("neoforge.configuration.uitext.title", mod.getModId()));
        this.mod = mod;
        this.lastScreen = parent;
    }

    @Override
    public void onClose() {
        minecraft.setScreen(lastScreen);
    }
}
