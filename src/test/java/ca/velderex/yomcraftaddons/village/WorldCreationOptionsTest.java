/*
 * Tests the three toggle buttons on the create-world screen, which it finds by their exact labels.
 * It draws the screen once to check that the buttons are placed around the Souls button, reads
 * each tooltip and presses each button. It then starts servers to check that the choices reach the
 * new world. The finally block puts every global setting back, so later tests see the defaults.
 */
package ca.velderex.yomcraftaddons.village;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.melrovia.MelroViaSavedData;
import com.melrovia.SoulsSettings;
import com.natamus.villagespawnpoint_common_neoforge.data.Constants;

import ca.velderex.yomcraftaddons.casual.CasualModeSettings;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.ClientHooks;
import standin.Host;

class WorldCreationOptionsTest {

    @Test
    void createWorldTogglesReachTheNewWorld() throws Exception {
        Host.loadMods();
        Minecraft mc = Minecraft.getInstance();
        // Turned off before the screen opens, so finding the ON label proves the screen resets it.
        VillageSpawnSettings.setEnabled(false);
        try {
            CreateWorldScreen.openFresh(mc, null);
            // Village Spawn is reset to ON each time the screen opens.
            Button village = button(mc.screen, "Village Spawn: ON");
            Button souls = button(mc.screen, "Enable Souls: ON");
            Button casual = button(mc.screen, "Casual Mode: OFF");
            // Moving Souls to (10, 60) and drawing shows the other two placed around it: village
            // at 60 - 24 = 36 and casual at 60 + 24 = 84, both at x 10.
            souls.setX(10);
            souls.setY(60);
            // Drawing with a 427x240 graphics context and the mouse at (0, 0) runs the layout.
            ClientHooks.drawScreen(mc.screen, new GuiGraphics(427, 240), 0, 0, 0.0F);
            assertEquals(List.of(10, 36, 10, 84), List.of(village.getX(), village.getY(), casual.getX(), casual.getY()));
            assertTrue(tip(village).startsWith("When ON, Village Spawn Point places"));
            assertTrue(tip(souls).startsWith("Enables the pooled-lives Soul system."));
            assertTrue(tip(casual).startsWith("Disables Skill Level requirements"));

            // Each press flips its own label, from ON to OFF or from OFF to ON.
            village.onPress();
            souls.onPress();
            casual.onPress();
            assertEquals(List.of("Village Spawn: OFF", "Enable Souls: OFF", "Casual Mode: ON"),
                    List.of(village, souls, casual).stream().map(b -> b.getMessage().getString()).toList());
            assertTrue(CasualModeSettings.isEnabled());

            // The new world's spawn takes the Village Spawn choice, its first login the Souls choice.
            var server = Host.startServer(false);
            // With Village Spawn off the new server reports biomeSpawnPointLoaded as true. After
            // Village Spawn is set on again, the next server reports false.
            assertTrue(Constants.biomeSpawnPointLoaded);
            Host.login(server, "Ann", false);
            // The new world's first login leaves the pool off, following the Souls choice.
            assertFalse(MelroViaSavedData.get(server).isSetupEnabled());
            VillageSpawnSettings.setEnabled(true);
            Host.startServer(false);
            assertFalse(Constants.biomeSpawnPointLoaded);
        } finally {
            VillageSpawnSettings.setEnabled(true);
            // A static field, so it is reset by direct assignment.
            SoulsSettings.ENABLED = true;
            CasualModeSettings.setEnabled(false);
            // Clears the open screen so later client tests start without it.
            mc.screen = null;
        }
    }

    private static Button button(Screen screen, String label) {
        // The label must match exactly. orElseThrow fails the test if no button carries it.
        return screen.children().stream().filter(c -> c instanceof Button b && b.getMessage().getString().equals(label))
                .map(Button.class::cast).findFirst().orElseThrow();
    }

    private static String tip(Button button) throws ReflectiveOperationException {
        // The tooltip's text sits in a private field named message, so it is read by reflection
        // and flattened with getString.
        Field message = Tooltip.class.getDeclaredField("message");
        message.setAccessible(true);
        return ((Component) message.get(button.getTooltip())).getString();
    }
}
