// Stand-in for NeoForge 21.1 (FML): the loaded mods' containers, as the stand-in host loaded them.
package net.neoforged.fml;

import java.util.Optional;

import standin.ModLoader;

public final class ModList {
    private static final ModList INSTANCE = new ModList();

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(ModLoader.MODS.get(modId));
    }
}
