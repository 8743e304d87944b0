/*
 * Defines a screen subclass whose helper adds a 150 by 20 Souls on/off button. The button is
 * centred horizontally with its top 52 pixels above the bottom edge, and presses go through
 * SoulsTogglePress.
 */
package com.melrovia.client.mixin;

import com.melrovia.SoulsSettings;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public abstract class CreateWorldScreenMixin extends Screen {
    protected CreateWorldScreenMixin(Component title) {
        super(title);
    }

    private void yomcraft$addSoulsToggle(CallbackInfo info) {
        addRenderableWidget(Button.builder(Component.literal(SoulsSettings.ENABLED ? "Enable Souls: ON" : "Enable Souls: OFF"),
                new SoulsTogglePress()).bounds(width / 2 - 75, height - 52, 150, 20).build());
    }
}
