/*
 * Client-only additions to the create-world screen. Init adds a Village Spawn toggle button. Every
 * render frame then finds the Enable Souls and Casual Mode buttons by label text, gives them
 * tooltips, and moves the village button directly above the Souls button at its size. Init and
 * render share state through the static fields: render repositions whichever button init built
 * last.
 */
package ca.velderex.yomcraftaddons.village;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = "yomcraft_addons", value = Dist.CLIENT)
public final class WorldCreationOptions {
    /**
     * Null until the first create-world init; afterwards it holds the most recently built village
     * button.
     */
    private static Button villageButton;
    /**
     * Compared by identity to tell a newly opened screen from a re-layout of the same one.
     */
    private static Screen villageScreen;
    private static final Tooltip SOULS_TIP = Tooltip.create(Component.literal(
            "Enables the pooled-lives Soul system. Gain Souls from Soul items and lose them on death. "
                    + "Lose them all and the game is lost; defeat the Ender Dragon to win and break free of Souls."));
    private static final Tooltip CASUAL_TIP = Tooltip.create(Component.literal(
            "Disables Skill Level requirements for crafting and item use. "
                    + "Keep OFF for the full Yomcraft experience; turn ON for more casual gameplay."));
    private static final Tooltip VILLAGE_TIP = Tooltip.create(Component.literal(
            "When ON, Village Spawn Point places your new world's spawn at a village. "
                    + "Turn OFF for normal world spawning."));

    private WorldCreationOptions() {
    }

    /**
     * Reads the setting on every call, so the label always shows the current state after a toggle.
     */
    private static Component villageLabel() {
        return Component.literal("Village Spawn: " + (VillageSpawnSettings.isEnabled() ? "ON" : "OFF"));
    }

    @SubscribeEvent
    public static void onInit(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();
        if (!(screen instanceof CreateWorldScreen)) return;
        // Reset to ON each time a create-world screen is opened, not when the same one is laid out
        // again after a resize or a sub-screen.
        if (screen != villageScreen) VillageSpawnSettings.setEnabled(true);
        villageScreen = screen;

        // The click handler is created before build() returns the button, so it reaches the button
        // through this one-slot array, filled just after.
        Button[] holder = new Button[1];
        Button button = Button.builder(villageLabel(), ignored -> {
                    VillageSpawnSettings.toggle();
                    holder[0].setMessage(villageLabel());
                })
                .bounds((screen.width - 210) / 2, screen.height / 2 + 11, 210, 20)
                .tooltip(VILLAGE_TIP)
                .build();
        holder[0] = button;
        villageButton = button;
        event.addListener(button);
    }

    @SubscribeEvent
    public static void onRender(ScreenEvent.Render.Post event) {
        Screen screen = event.getScreen();
        if (!(screen instanceof CreateWorldScreen)) return;
        Button souls = null;
        Button casual = null;
        // Matching is by label prefix, so a button whose text does not start with these strings is
        // not found; tooltips are reapplied every frame.
        for (Object child : screen.children()) {
            if (child instanceof Button button) {
                String message = button.getMessage().getString();
                if (message.startsWith("Enable Souls:")) {
                    souls = button;
                    button.setTooltip(SOULS_TIP);
                } else if (message.startsWith("Casual Mode:")) {
                    casual = button;
                    button.setTooltip(CASUAL_TIP);
                }
            }
        }
        // Before any init there is no button to move, though the tooltips above are already set.
        if (villageButton == null) return;
        if (souls != null) {
            // Directly above Enable Souls.
            villageButton.setX(souls.getX());
            villageButton.setWidth(souls.getWidth());
            villageButton.setHeight(souls.getHeight());
            // Places the button one height plus a 4 pixel gap above Souls; with Souls at y 150 and
            // height 20, it lands at y 126.
            villageButton.setY(souls.getY() - souls.getHeight() - 4);
        }
        villageButton.setTooltip(VILLAGE_TIP);
    }
}
