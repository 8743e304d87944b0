/*
 * Draws a "Requires" caption and the required-material text in the left panel of the reforging
 * station screen, once that screen has finished rendering. The client-only constructor registers
 * onScreenRenderPost on the game event bus. That handler matches the screen, asks
 * QualityEquipmentCompat for the label, and lays the label out with wrap and drawCentered.
 * Positions assume a 176 by 166 GUI centred on the screen.
 */
package ca.velderex.yomcraftaddons;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = "yomcraft_addons", dist = Dist.CLIENT)
public final class YomCraftAddonsClient {
    /**
     * Horizontal bounds of the text panel, in pixels from the GUI's left edge. The 72-pixel gap
     * between them is the wrap width.
     */
    private static final int PANEL_LEFT = 4;
    private static final int PANEL_RIGHT = 76;

    public YomCraftAddonsClient(IEventBus modEventBus) {
        System.out.println("[YomCraft Addons] Client integration initialized (v0.4.3)");
        NeoForge.EVENT_BUS.addListener(YomCraftAddonsClient::onScreenRenderPost);
    }

    private static void onScreenRenderPost(ScreenEvent.Render.Post event) {
        Screen screen = event.getScreen();
        // The screen is matched by its class-name string, so this class holds no compile-time
        // reference to that screen. Any other screen returns at once.
        if (screen == null || !"net.qualityequipment.client.gui.ReforgingStationGUIScreen".equals(screen.getClass().getName())) {
            return;
        }

        String requiredLabel = QualityEquipmentCompat.requiredMaterialLabelFromScreen(screen);
        if (requiredLabel == null || requiredLabel.isBlank()) {
            return;
        }

        int guiWidth = 176;
        int guiHeight = 166;
        // Centres the assumed 176x166 GUI. For example, a 480x270 screen gives left 152 and top
        // 52.
        int left = (screen.width - guiWidth) / 2;
        int top = (screen.height - guiHeight) / 2;

        GuiGraphics graphics = event.getGuiGraphics();
        Font font = Minecraft.getInstance().font;

        int labelX = left + PANEL_LEFT;
        int labelRight = left + PANEL_RIGHT;
        drawCentered(graphics, font, "Requires", labelX, labelRight, top + 25);

        int y = top + 36;
        List<String> lines = wrap(font, requiredLabel, PANEL_RIGHT - PANEL_LEFT);
        for (String line : lines) {
            drawCentered(graphics, font, line, labelX, labelRight, y);
            y += 10;
            // Lines are drawn at top+36, +46 and +56. After the third, y becomes top+66 and the
            // loop stops, so at most three wrapped lines appear.
            if (y > top + 58) {
                break;
            }
        }
    }

    private static void drawCentered(GuiGraphics graphics, Font font, String text, int left, int right, int y) {
        int width = font.width(text);
        // Centres the text in the panel. Text wider than the panel starts at the left edge and
        // runs past the right. For example, a 40-pixel string in the 72-pixel panel starts 16
        // pixels in.
        int x = left + Math.max(0, ((right - left) - width) / 2);
        graphics.drawString(font, Component.literal(text), x, y, 0x3C3C3C, false);
    }

    private static List<String> wrap(Font font, String text, int maxWidth) {
        List<String> result = new ArrayList<>();
        if (font.width(text) <= maxWidth) {
            result.add(text);
            return result;
        }

        String[] parts = text.split(" ");
        StringBuilder line = new StringBuilder();
        for (String part : parts) {
            String candidate = line.length() == 0 ? part : line + " " + part;
            // A word starts a new line only when the current line is nonempty. So a single word
            // wider than maxWidth still gets its own line instead of being dropped.
            if (font.width(candidate) > maxWidth && line.length() != 0) {
                result.add(line.toString());
                line.setLength(0);
                line.append(part);
            } else {
                line.setLength(0);
                line.append(candidate);
            }
        }

        if (line.length() > 0) {
            result.add(line.toString());
        }

        if (result.isEmpty()) {
            result.add(text);
        }

        return result;
    }
}
