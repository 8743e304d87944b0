/*
 * Checks the Heart Crystals settings applied after the mods load, and how heart counts and health
 * change on login, dimension change and respawn. The setup test also posts a config reload on
 * Heart Crystals' own bus to see that the maximum of 20 is put back. The other tests set a heart
 * count directly, move or respawn the player, and compare hearts, max health and health, at 2
 * health per heart.
 */
package ca.velderex.yomcraftaddons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.rosemods.heart_crystals.core.HCConfig;
import com.rosemods.heart_crystals.core.other.HCPlayerInfo;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.config.ModConfigEvent;
import standin.Host;

class HeartCrystalsCompatTest {

    @Test
    void setupSetsTenToTwentyHearts() {
        Host.loadMods();
        // The expected values are a minimum of 10, a maximum of 20 and a max Y level of 50.
        assertEquals(List.of(10, 20, 50), List.of(HCConfig.COMMON.minimum.get(), HCConfig.COMMON.maximum.get(), HCConfig.COMMON.maxYLevel.get()));
        // A reload reads Heart Crystals' own maximum back from its file; the override follows on its bus.
        HCConfig.COMMON.maximum.set(30);
        ModContainer heartCrystals = ModList.get().getModContainerById("heart_crystals").orElseThrow();
        // Its first config is reloaded through its own mod bus, as a file reload would be.
        heartCrystals.getEventBus().post(new ModConfigEvent.Reloading(heartCrystals.getConfigs().get(0)));
        assertEquals(20, HCConfig.COMMON.maximum.get());
    }

    @Test
    void loginAndDimensionChangeClampHeartsAndSetMaxHealth() {
        MinecraftServer server = Host.startServer(false);
        ServerPlayer player = Host.login(server, "Hearty", false);
        HCPlayerInfo.setHeartCount(player, 25);
        player.teleportTo(server.getLevel(Level.NETHER), 0, 64, 0, 0, 0);
        // Health is only lowered to fit, never filled.
        assertEquals(List.of(20, 40.0F, 20.0F), List.of(hearts(player), player.getMaxHealth(), player.getHealth()));
        HCPlayerInfo.setHeartCount(player, 5);
        server.getPlayerList().remove(player);
        player = Host.login(server, "Hearty", false);
        // Logging back in with 5 hearts raises them to the minimum of 10, giving a max health of
        // 20.
        assertEquals(List.of(10, 20.0F), List.of(hearts(player), player.getMaxHealth()));
    }

    @Test
    void respawnCostsOneHeartDownToTenAndRefillsButLeavingTheEndIsFree() {
        MinecraftServer server = Host.startServer(false);
        ServerPlayer player = Host.login(server, "Mortal", false);
        // Each pair is {before, after}. 15 loses one to 14; 25 is clamped to 20 and then loses one
        // to 19; 10 stays at the floor. Max health and health both end at twice the count.
        for (int[] before : new int[][] {{15, 14}, {25, 19}, {10, 10}}) {
            HCPlayerInfo.setHeartCount(player, before[0]);
            player = server.getPlayerList().respawn(player, false, Entity.RemovalReason.KILLED);
            assertEquals(List.of(before[1], before[1] * 2.0F, before[1] * 2.0F), List.of(hearts(player), player.getMaxHealth(), player.getHealth()));
        }
        HCPlayerInfo.setHeartCount(player, 15);
        player.teleportTo(server.getLevel(Level.END), 0, 64, 0, 0, 0);
        player.heal(10.0F);
        player = server.getPlayerList().respawn(player, true, Entity.RemovalReason.CHANGED_DIMENSION);
        // Leaving the End respawns with CHANGED_DIMENSION: all 15 hearts are kept and health is
        // full at 30.
        assertEquals(List.of(15, 30.0F, 30.0F), List.of(hearts(player), player.getMaxHealth(), player.getHealth()));
    }

    private static int hearts(ServerPlayer player) {
        return HCPlayerInfo.getPlayerHealthInfo(player).heartCount();
    }
}
