/*
 * Before a new level's spawn position is created, sets the Village Spawn Point mod's public static
 * biomeSpawnPointLoaded flag through reflection. When the village option is on, the flag gets back
 * its first-seen value; when the option is off, it is forced to true. A missing mod class is
 * ignored, and any other failure is printed to standard error.
 */
package ca.velderex.yomcraftaddons.village;

import java.lang.reflect.Field;

import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.LevelEvent;

@EventBusSubscriber(modid = "yomcraft_addons")
public final class VillageSpawnControl {
    private static Boolean originalBiomeSpawnPointLoaded;

    private VillageSpawnControl() {
    }

    /**
     * Highest priority with receiveCanceled makes this run ahead of other listeners, even if the
     * event was cancelled.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void beforeVillageSpawn(LevelEvent.CreateSpawnPosition event) {
        try {
            Class<?> constants = Class.forName("com.natamus.villagespawnpoint_common_neoforge.data.Constants");
            Field field = constants.getField("biomeSpawnPointLoaded");
            // The flag is captured only on the first event, so a true written by a later OFF run
            // is never taken as the value to restore.
            if (originalBiomeSpawnPointLoaded == null) originalBiomeSpawnPointLoaded = field.getBoolean(null);
            field.setBoolean(null, VillageSpawnSettings.isEnabled() ? originalBiomeSpawnPointLoaded : true);
            System.out.println("[YomCraft Addons] Village Spawn option: " + (VillageSpawnSettings.isEnabled() ? "ON" : "OFF"));
        } catch (ClassNotFoundException ignored) {
        } catch (Throwable error) {
            System.err.println("[YomCraft Addons] Village Spawn option failed: " + error);
        }
    }
}
