/*
 * Serves as the mod's entry point: its constructor registers every listener. Common setup goes on
 * the mod's own bus, config loading and reloading go on the buses of three other mods when they
 * are present, and the gameplay handlers go on the NeoForge game bus. The setup task and the
 * config handlers call the same install methods, so those installs run once at setup and again
 * whenever one of those mods' configs loads or reloads.
 */
package ca.velderex.yomcraftaddons;

import java.util.List;

import ca.velderex.yomcraftaddons.finaldestination.FinalDestinationLoginListener;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class YomCraftAddons {
    public static final String MODID = "yomcraft_addons";

    public YomCraftAddons(IEventBus modEventBus) {
        System.out.println("[YomCraft Addons] Java mod entrypoint initialized (Power Essence build)");
        modEventBus.addListener(YomCraftAddons::onCommonSetup);
        // Config events go only to the owning mod's bus, so these listen on each target mod's bus.
        for (String modid : List.of("quality_equipment", "heart_crystals", "dynamic_difficulty")) {
            // A mod that is not loaded gives an empty Optional, so no listener is added for it.
            ModList.get().getModContainerById(modid).map(ModContainer::getEventBus).ifPresent(bus -> {
                bus.addListener(YomCraftAddons::onConfigLoading);
                bus.addListener(YomCraftAddons::onConfigReloading);
            });
        }
        NeoForge.EVENT_BUS.addListener(HeartCrystalsCompat::onLogin);
        NeoForge.EVENT_BUS.addListener(HeartCrystalsCompat::onRespawn);
        NeoForge.EVENT_BUS.addListener(HeartCrystalsCompat::onDimension);
        NeoForge.EVENT_BUS.addListener(DynamicDifficultyLootCompat::onLivingDrops);
        NeoForge.EVENT_BUS.addListener(PowerEssenceSystem::onLivingDrops);
        NeoForge.EVENT_BUS.addListener(RandomiumScanCommand::onRegisterCommands);
        NeoForge.EVENT_BUS.addListener(new FinalDestinationLoginListener());
    }

    private static void onCommonSetup(FMLCommonSetupEvent event) {
        // Queued work runs on the main thread rather than on the parallel setup thread, in the
        // order listed.
        event.enqueueWork(() -> {
            QualityEquipmentCompat.installOverrides();
            HeartCrystalsCompat.installConfigValues();
            ReskillableCompat.install();
            DynamicDifficultyCompat.installConfigValues();
            MagicSkillCompat.install();
        });
    }

    private static void onConfigLoading(ModConfigEvent.Loading event) {
        // A null config is ignored; each of the three mod ids triggers only its own install, and
        // other ids do nothing.
        if (event.getConfig() == null) return;
        String modid = event.getConfig().getModId();
        if ("quality_equipment".equals(modid)) QualityEquipmentCompat.installOverrides();
        if ("heart_crystals".equals(modid)) HeartCrystalsCompat.installConfigValues();
        if ("dynamic_difficulty".equals(modid)) DynamicDifficultyCompat.installConfigValues();
    }

    /**
     * Reloads repeat the loading dispatch, so edited configs are applied again.
     */
    private static void onConfigReloading(ModConfigEvent.Reloading event) {
        if (event.getConfig() == null) return;
        String modid = event.getConfig().getModId();
        if ("quality_equipment".equals(modid)) QualityEquipmentCompat.installOverrides();
        if ("heart_crystals".equals(modid)) HeartCrystalsCompat.installConfigValues();
        if ("dynamic_difficulty".equals(modid)) DynamicDifficultyCompat.installConfigValues();
    }
}
