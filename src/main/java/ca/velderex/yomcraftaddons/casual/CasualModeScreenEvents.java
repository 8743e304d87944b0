/*
 * Adds a Casual Mode toggle button to the client's world-creation screen and keeps it placed under
 * a souls button when that button is present. Each time the screen initialises, a new button is
 * built and kept in a static field. Every render pass then searches the screen's children for a
 * button whose label starts with "Enable Souls:" and moves the toggle one row below it. Pressing
 * the toggle flips the shared setting and rebuilds the label from it.
 */
package ca.velderex.yomcraftaddons.casual;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = "yomcraft_addons", value = Dist.CLIENT)
public final class CasualModeScreenEvents {
    private static Button casualButton;

    private CasualModeScreenEvents() {}

    private static Component label() {
        return Component.literal("Casual Mode: " + (CasualModeSettings.isEnabled() ? "ON" : "OFF"));
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();
        if (!(screen instanceof CreateWorldScreen)) {
            return;
        }

        // The one-element array lets the press handler reach the button, which does not exist yet
        // when the lambda is created. It is filled in right after build.
        final Button[] holder = new Button[1];
        // This is the default position before the render pass adjusts it: centred and 210 wide. On
        // a 400 by 300 screen it gets x 95 and y 209.
        Button button = Button.builder(label(), pressed -> {
                    CasualModeSettings.toggle();
                    holder[0].setMessage(label());
                })
                .bounds((screen.width - 210) / 2, screen.height / 2 + 59, 210, 20)
                .build();

        holder[0] = button;
        // Replaced on every init, so the render handler always looks for the most recently built
        // toggle.
        casualButton = button;
        event.addListener(button);
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        Screen screen = event.getScreen();
        if (!(screen instanceof CreateWorldScreen) || casualButton == null) {
            return;
        }

        // Place the casual button directly below the "Enable Souls" button when it exists.
        for (GuiEventListener listener : screen.children()) {
            // Skips anything that is not a button, and skips the toggle itself. If no match is
            // found, the toggle keeps its init position.
            if (!(listener instanceof Button button) || button == casualButton) {
                continue;
            }

            if (button.getMessage().getString().startsWith("Enable Souls:")) {
                casualButton.setX(button.getX());
                casualButton.setWidth(button.getWidth());
                casualButton.setHeight(button.getHeight());
                // Leaves a 4-pixel gap. A souls button at y 150 with height 20 puts the toggle at
                // y 174.
                casualButton.setY(button.getY() + button.getHeight() + 4);
                return;
            }
        }
    }
}
