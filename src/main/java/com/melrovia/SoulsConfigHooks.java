package com.melrovia;

import net.neoforged.fml.IExtensionPoint;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLEnvironment;

/**
 * Registers the in-game config GUI on the client only. The screen class is
 * referenced by name so this class never loads on the dedicated server.
 */
public final class SoulsConfigHooks {

    private SoulsConfigHooks() {}

    @SuppressWarnings("unchecked")
    public static void register(ModContainer container) {
        // Both the dist check and the reflective lookup keep client-only classes from being linked
        // on a dedicated server; any failure simply leaves the mod without a config button.
        if (!FMLEnvironment.dist.isClient()) return;
        try {
            // Resolved by name at runtime so this class compiles and loads without a direct
            // reference to client code.
            Class<?> factoryClass = Class.forName("com.melrovia.client.SoulsConfigScreenFactory");
            container.registerExtensionPoint(
                    (Class<IExtensionPoint>) Class.forName("net.neoforged.neoforge.client.gui.IConfigScreenFactory"),
                    (IExtensionPoint) factoryClass.getConstructor().newInstance());
        } catch (Throwable ignored) {
            // Config GUI unavailable; nothing else to do.
        }
    }
}
