// Stand-in for Reskillable (client): the skills screen, listing each built-in skill's perks.
package net.bandit.reskillable.client.screen;

import java.util.Locale;

import net.bandit.reskillable.Configuration;
import net.bandit.reskillable.common.capabilities.SkillModel;
import net.bandit.reskillable.common.skills.SkillAttributeBonus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SkillScreen extends Screen {
    public SkillScreen() {
        super(Component.translatable("container.skills"));
    }

    // The skill buttons of the real screen are left out; add-ons add widgets at the end.
    @Override
    protected void init() {
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null) {
            SkillModel model = SkillModel.get(minecraft.player);
            int x = (width - 176) / 2 + 8;
            int y = (height - 166) / 2 + 8;
            for (Configuration.BuiltInSkillSlot slot : Configuration.getBuiltInSkills()) {
                for (SkillAttributeBonus bonus : slot.getBonuses()) {
                    Component line = buildConfiguredBuiltInPerkEffects(slot, bonus, model.getSkillLevel(slot.skill));
                    graphics.drawString(font, line.getString(), x, y, 0xFFFFFF);
                    y += 10;
                }
            }
        }
    }

    // The bonus earned so far: one amount per completed perk step.
    private Component buildConfiguredBuiltInPerkEffects(Configuration.BuiltInSkillSlot skillSlot, SkillAttributeBonus bonus, int skillLevel) {
        int step = bonus.perkStep > 0 ? bonus.perkStep : skillSlot.getPerkStep();
        double amount = step > 0 ? (skillLevel / step) * bonus.amountPerStep : 0.0D;
        return Component.literal(String.format(Locale.ROOT, "+%.2f %s", amount, bonus.attribute));
    }
}
