// Stand-in for Pufferfish's Skills (client): the client mod, opening its skills screen.
package net.puffish.skillsmod.client;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.puffish.skillsmod.client.gui.SkillsScreen;

public class SkillsClientMod {
    private static final SkillsClientMod INSTANCE = new SkillsClientMod();

    public static SkillsClientMod getInstance() {
        return INSTANCE;
    }

    // An empty category opens the first one.
    public void openScreen(Optional<ResourceLocation> categoryId) {
        Minecraft.getInstance().setScreen(new SkillsScreen(categoryId));
    }
}
