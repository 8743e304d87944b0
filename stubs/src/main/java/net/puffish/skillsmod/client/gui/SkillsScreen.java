// Stand-in for Pufferfish's Skills (client): the skill tree screen.
package net.puffish.skillsmod.client.gui;

import java.util.Optional;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class SkillsScreen extends Screen {
    private final Optional<ResourceLocation> categoryId;

    public SkillsScreen(Optional<ResourceLocation> categoryId) {
        super(Component.literal("Skills"));
        this.categoryId = categoryId;
    }

    public Optional<ResourceLocation> getCategoryId() {
        return categoryId;
    }
}
