/*
 * Draws an experience cost label on the smithing screen, after its normal rendering, when the menu
 * holds a power essence upgrade. It reads the three input slots and takes the base item's scale
 * level from ItemScaling. It then asks PowerEssenceSystem for the cost of the next step, the same
 * figure SmithingPowerUpgradeMixin checks and charges. The label colour depends on whether the
 * local player is creative or has enough levels.
 */
package ca.velderex.yomcraftaddons.mixin;

import ca.velderex.yomcraftaddons.PowerEssenceSystem;

import com.melrovia.MelroViaItems;

import net.dungeon_difficulty.logic.ItemScaling;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.SmithingScreen;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SmithingScreen.class, remap = false)
public abstract class SmithingPowerCostScreenMixin {

    @Inject(method = "render", at = @At("TAIL"), remap = false)
    private void yom$powerCost(GuiGraphics g, int mx, int my, float pt, CallbackInfo ci) {
        SmithingScreen s = (SmithingScreen) (Object) this;

        SmithingMenu m = s.getMenu();
        ItemStack template = m.getSlot(0).getItem();
        ItemStack base = m.getSlot(1).getItem();
        ItemStack addition = m.getSlot(2).getItem();

        // The cost label is drawn only for a power essence recipe with a base item and an empty
        // addition slot, the same test the menu mixin uses.
        if (!template.is(MelroViaItems.POWER_ESSENCE.get()) || base.isEmpty() || !addition.isEmpty()) {
            return;
        }

        // Unscaled items count as level 0; at 100 or more no label is drawn, matching the empty
        // result the menu produces.
        int current = ItemScaling.isScaled(base) ? ItemScaling.getScaleFactor(base) : 0;

        if (current >= 100) {
            return;
        }

        int xp = PowerEssenceSystem.xpCostForUpgrade(current);

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return;
        }

        // The cost is compared against whole experience levels, not experience points.
        boolean canAfford = mc.player.isCreative() || mc.player.experienceLevel >= xp;
        String text = "Costs " + xp + " EXP";

        int color = canAfford ? 0x55FF55 : 0xFF5555;

        // Centres an assumed 176 by 166 panel: on a 480 by 270 screen, left is 152 and top is 52,
        // which puts the label at (260, 71).
        int left = (s.width - 176) / 2;
        int top = (s.height - 166) / 2;

        int labelX = left + 108;
        int labelY = top + 19;

        g.drawString(mc.font, text, labelX, labelY, color);
    }

}
