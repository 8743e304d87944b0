/*
 * Checks this mod's hooks into Reskillable. Casual mode must lift every item, craft, block, entity
 * and attack requirement. The skill screen must show magic perk lines and a button that opens the
 * skill tree screen. Common setup must write RPG series locks and spell school perks into
 * Reskillable's config files only once. Each test writes JSON configs under a temporary directory
 * and runs its body through inGameDir, which points user.dir there, reloads Reskillable's
 * configuration, and then restores both. Casual mode and the client's screen and player are
 * shared, so finally blocks reset them.
 */
package ca.velderex.yomcraftaddons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import ca.velderex.yomcraftaddons.casual.CasualModeSettings;
import net.bandit.reskillable.Configuration;
import net.bandit.reskillable.client.screen.SkillScreen;
import net.bandit.reskillable.common.AbsEventHandler;
import net.bandit.reskillable.common.capabilities.SkillModel;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.puffish.skillsmod.client.gui.SkillsScreen;
import standin.Host;
import standin.ModLoader;

class ReskillableTest {
    private static final Path CASUAL_FILE = Path.of("config", "yomcraft-casual.properties");

    @TempDir
    Path dir;

    @Test
    void casualModeLiftsEveryReskillableRequirement() throws Throwable {
        MinecraftServer server = Host.startServer(false);
        ServerPlayer player = Host.login(server, "Novice", false);
        ServerPlayer other = Host.login(server, "Bystander", false);
        ItemStack ingot = new ItemStack(Items.IRON_INGOT);
        player.setItemSlot(EquipmentSlot.MAINHAND, ingot);
        // Each item, block and the player entity is locked at level 5 of a skill that the new
        // player lacks.
        write("skill_locks.json", "{'skillLocks': {'minecraft:iron_ingot': ['attack:5'], 'minecraft:stone_bricks': ['mining:5'],"
                + " 'minecraft:player': ['agility:5']}, 'craftSkillLocks': {'minecraft:iron_ingot': ['building:5']}}");
        // The same JSON also serves as the craft lock file.
        Files.copy(dir.resolve("config/reskillable/skill_locks.json"), dir.resolve("config/reskillable/craft_skill_locks.json"));
        SkillModel model = SkillModel.get(player);
        List<BooleanSupplier> checks = List.of(() -> model.canUseItem(player, ingot), () -> model.canCraftItem(player, ingot),
                () -> model.canUseBlock(player, Blocks.STONE_BRICKS), () -> model.canUseEntity(player, other),
                () -> model.canAttackEntity(player, other),
                () -> AbsEventHandler.checkRequirements(model, player, ResourceLocation.withDefaultNamespace("iron_ingot")));
        // Records whether the casual settings file already existed, so finally deletes it only if
        // this test created it.
        boolean written = Files.exists(CASUAL_FILE);
        inGameDir(() -> {
            try {
                // Before casual mode all six checks deny the player.
                assertEquals("[false, false, false, false, false, false]", checks.stream().map(BooleanSupplier::getAsBoolean).toList().toString());
                CasualModeSettings.setEnabled(true);
                // With casual mode on, all six checks allow.
                assertEquals("[true, true, true, true, true, true]", checks.stream().map(BooleanSupplier::getAsBoolean).toList().toString());
            } finally {
                // Turned off even when an assertion fails, because the setting is shared.
                CasualModeSettings.setEnabled(false);
                if (!written) Files.delete(CASUAL_FILE);
            }
        });
    }

    @Test
    void theSkillScreenShowsTheMagicPerksAndItsButtonOpensTheSkillTree() throws Throwable {
        // The lower-case magic entry has a list and perkStep 4, the capitalised one has a single
        // attribute and no step, and attack has step 5.
        write("built_in_skills.json", "[{'skill': 'magic', 'perkStep': 4, 'perkAttributes': [{'attribute': 'spell_power:fire', 'amountPerStep': 0.15}]},"
                + " {'skill': 'Magic', 'perkAttribute': 'spell_power:frost', 'perkAmountPerStep': 1},"
                + " {'skill': 'attack', 'perkAttribute': 'generic.attack_damage', 'perkAmountPerStep': 0.5, 'perkStep': 5}]");
        MinecraftServer server = Host.startServer(false);
        Minecraft minecraft = Minecraft.getInstance();
        var screenBefore = minecraft.screen;
        var playerBefore = minecraft.player;
        inGameDir(() -> {
            try {
                minecraft.player = new LocalPlayer(minecraft, new ClientLevel(Level.OVERWORLD, server.registryAccess()),
                        new GameProfile(UUID.randomUUID(), "Mage"));
                SkillModel.get(minecraft.player).setSkillLevel("magic", 12);
                SkillModel.get(minecraft.player).setSkillLevel("attack", 10);
                SkillScreen screen = new SkillScreen();
                minecraft.setScreen(screen);
                GuiGraphics graphics = new GuiGraphics(screen.width, screen.height);
                // Attack 10 at step 5 gives 2 steps of 0.5, the +1.00 line, and magic's 3 steps of
                // 0.15 give +45%.
                screen.render(graphics, 0, 0, 0.0F);
                // Magic 12: 3 steps of 4, 2 of 5 (no step set); others keep Reskillable's line.
                assertEquals(List.of("Open Skill Tree", "+45% ✨ Spell Power", "+30% ✨ Spell Power", "+1.00 generic.attack_damage"),
                        graphics.strings.stream().map(GuiGraphics.DrawnString::text).toList());
                ((Button) screen.children().get(0)).onPress();
                assertInstanceOf(SkillsScreen.class, minecraft.screen);
            } finally {
                minecraft.screen = screenBefore;
                minecraft.player = playerBefore;
            }
        });
    }

    @Test
    void commonSetupAddsTheRpgSeriesLocksOnceAndAMagicPerkPerSpellSchool() throws Throwable {
        // An existing lock for archers:iron_spear must survive setup unchanged.
        Path locks = write("skill_locks.json", "{'skillLocks': {'archers:iron_spear': ['attack:1']}}");
        Path craft = write("craft_skill_locks.json", "{'craftSkillLocks': {}}");
        // Magic starts with a single perkAttribute, which setup replaces with a perkAttributes
        // list.
        Path skills = write("built_in_skills.json", "{'skills': [{'skill': 'attack'}, {'skill': 'magic', 'perkAttribute': 'spell_power:arcane'}]}");
        inGameDir(ReskillableTest::commonSetup);
        JsonObject skillLocks = read(locks).getAsJsonObject("skillLocks");
        JsonObject craftLocks = read(craft).getAsJsonObject("craftSkillLocks");
        // Both lock maps end up with 169 entries. The seeded spear keeps attack:1, and a paladin
        // spell book needs magic:10 and defense:10.
        assertEquals("169 169 [\"attack:1\"] [\"magic:10\",\"defense:10\"]", skillLocks.size() + " " + craftLocks.size() + " "
                + skillLocks.get("archers:iron_spear") + " " + craftLocks.get("paladins:spell_book/paladin"));
        // Setup writes under config/reskillable, never to the config root.
        assertFalse(Files.exists(dir.resolve("config/skill_locks.json")));

        var written = read(skills).getAsJsonArray("skills");
        JsonObject magic = written.get(1).getAsJsonObject();
        // Attack is left as it was, while magic gains perkStep 5 and loses perkAttribute.
        assertEquals("[{\"skill\":\"attack\"}, 5, false]", List.of(written.get(0), magic.get("perkStep"), magic.has("perkAttribute")).toString());
        List<String> schools = magic.getAsJsonArray("perkAttributes").asList().stream().map(perk -> perk.getAsJsonObject())
                .peek(perk -> assertEquals("MULTIPLY_TOTAL 0.15 5", perk.get("operation").getAsString() + " " + perk.get("amountPerStep")
                        + " " + perk.get("perkStep"))).map(perk -> perk.get("attribute").getAsString()).toList();
        assertTrue(schools.contains("spell_power:fire") && schools.stream().allMatch(school -> school.startsWith("spell_power:")));
        // The schools must be distinct and sorted, so a rewrite produces the same file.
        assertEquals(schools.stream().distinct().sorted().toList(), schools);

        // A second start changes nothing.
        List<String> once = List.of(Files.readString(locks), Files.readString(craft), Files.readString(skills));
        inGameDir(ReskillableTest::commonSetup);
        assertEquals(once, List.of(Files.readString(locks), Files.readString(craft), Files.readString(skills)));
    }

    private Path write(String name, String json) throws Exception {
        Path file = dir.resolve("config/reskillable").resolve(name);
        Files.createDirectories(file.getParent());
        // Every single quote becomes a double quote, so test JSON cannot hold a literal
        // apostrophe.
        return Files.writeString(file, json.replace('\'', '"'));
    }

    private static JsonObject read(Path file) throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    /** FML's common setup of this mod. */
    private static void commonSetup() {
        Host.loadMods();
        // Posts the setup event to this mod's bus, then runs the work that handlers enqueued.
        ModLoader.MODS.get(YomCraftAddons.MODID).getEventBus().post(new FMLCommonSetupEvent()).runEnqueuedWork();
    }

    /** Runs the body with the game directory at dir (Reskillable's config read from it), then puts the real one back. */
    private void inGameDir(Executable body) throws Throwable {
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", dir.toString());
        try {
            Configuration.load();
            body.execute();
        } finally {
            System.setProperty("user.dir", userDir);
            // Reloaded after the restore, so later tests read the real config rather than dir's.
            Configuration.load();
        }
    }
}
