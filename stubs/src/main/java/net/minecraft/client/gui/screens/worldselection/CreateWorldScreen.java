// Stand-in for Minecraft 1.21.1: the create-world screen.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CreateWorldScreen extends Screen {
    private final Screen lastScreen;

    private CreateWorldScreen(Minecraft minecraft, Screen lastScreen) {
        super(Component.translatable("selectWorld.create"));
        this.lastScreen = lastScreen;
    }

    public static void openFresh(Minecraft minecraft, Screen lastScreen) {
        // Opens at once; vanilla first loads world-generation data behind a progress screen.
        minecraft.setScreen(new CreateWorldScreen(minecraft, lastScreen));
    }

    @Override
    public void onClose() {
        minecraft.setScreen(lastScreen);
    }
}
