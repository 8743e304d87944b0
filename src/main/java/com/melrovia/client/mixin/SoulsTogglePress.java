/*
 * Button action shared by both Souls toggles: each press flips the global SoulsSettings.ENABLED
 * flag and relabels the pressed button to show the new state.
 */
package com.melrovia.client.mixin;

import com.melrovia.SoulsSettings;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public final class SoulsTogglePress implements Button.OnPress {
    @Override
    public void onPress(Button button) {
        SoulsSettings.ENABLED = !SoulsSettings.ENABLED;
        button.setMessage(Component.literal(SoulsSettings.ENABLED ? "Enable Souls: ON" : "Enable Souls: OFF"));
    }
}
