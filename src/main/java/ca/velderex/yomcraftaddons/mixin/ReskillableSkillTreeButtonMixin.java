/*
 * When the skill screen finishes init, adds an Open Skill Tree button below its panel. Pressing
 * the button calls YomSkillTreeButtonHooks.openSkillTree.
 */
package ca.velderex.yomcraftaddons.mixin;

import ca.velderex.yomcraftaddons.YomSkillTreeButtonHooks;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.bandit.reskillable.client.screen.SkillScreen", remap = false)
public abstract class ReskillableSkillTreeButtonMixin extends Screen {
    /**
     * Extending Screen gives the handler access to width, height and addRenderableWidget. The
     * constructor only satisfies the superclass.
     */
    protected ReskillableSkillTreeButtonMixin(Component title) {
        super(title);
    }

    @Inject(method = "init()V", at = @At("TAIL"), remap = false)
    private void yomcraft$addOpenSkillTreeButton(CallbackInfo info) {
        final int imageWidth = 176;
        final int imageHeight = 166;
        // The 176 by 166 panel is centred: on a 480 by 270 screen, left is 152 and top is 52.
        final int left = (width - imageWidth) / 2;
        final int top = (height - imageHeight) / 2;

        // The bounds place the button 6 pixels under the panel, inset 8 pixels on each side, 160
        // wide and 20 tall.
        final Button button = Button.builder(
                Component.literal("Open Skill Tree"),
                pressed -> YomSkillTreeButtonHooks.openSkillTree()
            )
            .bounds(left + 8, top + imageHeight + 6, imageWidth - 16, 20)
            .build();

        addRenderableWidget(button);
    }
}
