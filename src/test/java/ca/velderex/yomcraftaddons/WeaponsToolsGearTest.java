/*
 * Tests how the addon changes weapons, tools and gear from other mods: oil coatings, bolt damage
 * from strengthened crossbows, material and tool stats, attack speeds, Better Combat reach,
 * Quality Equipment reforging and curios checks, and tooltip and GUI text. The class holds a few
 * shared fixtures: a player-type damage holder, the steel tier and three mod items. Small helpers
 * turn tooltips into plain strings, read attribute modifier amounts by index, register items,
 * build one-row crafting grids and render screens into recorded drawn strings. Tests that read mod
 * data call Host.loadMods() first, and combat tests start a server and log players in through
 * Host.
 */
package ca.velderex.yomcraftaddons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import com.blocklegend001.immersiveores.item.custom.enderium.EnderiumSword;
import com.blocklegend001.immersiveores.item.custom.vibranium.VibraniumPickaxe;
import com.blocklegend001.immersiveores.item.custom.vulpus.VulpusHammer;
import com.jahirtrap.ironbookshelves.init.ModBlocks;
import com.jahirtrap.ironbookshelves.init.ModConfig;

import fuzs.easyanvils.client.gui.screens.inventory.ModAnvilScreen;
import me.pajic.accessorify.platform.neoforge.NeoforgeEntrypoint;
import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.logic.PlayerAttackHelper;
import net.bettercombat.logic.WeaponRegistry;
import net.fabric_extras.ranged_weapon.api.RangedWeaponProperties;
import net.mcreator.simplesteelgear.item.SteelAxeItem;
import net.mcreator.simplesteelgear.item.SteelHoeItem;
import net.mcreator.simplesteelgear.item.SteelItem;
import net.mcreator.simplesteelgear.item.SteelPickaxeItem;
import net.mcreator.simplesteelgear.item.SteelShovelItem;
import net.mcreator.simplesteelgear.item.SteelSwordItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.DrawnString;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.CraftingInput;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.ClientHooks;
import net.qualityequipment.QualityEquipmentMod.CuriosApiHelper;
import net.qualityequipment.client.gui.ReforgingStationGUIScreen;
import net.qualityequipment.configuration.ReforgesConfiguration;
import net.qualityequipment.network.QualityEquipmentModVariables;
import net.qualityequipment.world.inventory.ReforgingStationGUIMenu;
import net.teamsolar.simple_paxels.item.custom.PaxelItem;

import org.junit.jupiter.api.Test;
import org.xiyu.spartanweaponryunofficial.api.OilEffects;
import org.xiyu.spartanweaponryunofficial.api.WeaponMaterial;
import org.xiyu.spartanweaponryunofficial.api.oil.OilEffect;
import org.xiyu.spartanweaponryunofficial.capability.OilHandler;
import org.xiyu.spartanweaponryunofficial.entity.projectile.BoltEntity;
import org.xiyu.spartanweaponryunofficial.init.ModItems;
import org.xiyu.spartanweaponryunofficial.item.crafting.ApplyOilRecipe;
import org.xiyu.spartanweaponryunofficial.util.OilHelper;

import standin.Host;
import standin.ModLoader;

// Also the mixins' tests: Mixin loads no class of the mixin package.
class WeaponsToolsGearTest {
    /**
     * Damage type with message id "player" and exhaustion 0.1, wrapped by Holder.direct so no
     * damage-type registry lookup is needed; it serves both for a hit with a player source and for
     * a hit with no source.
     */
    private static final Holder<DamageType> HIT = Holder.direct(new DamageType("player", 0.1F));
    /**
     * The steel tier is read from a steel sword instance and reused to build other mods' tools, so
     * their tier-based stats come from a known tier.
     */
    private static final Tier STEEL = ((TieredItem) new SteelSwordItem()).getTier();
    /**
     * The registry suppliers are resolved once, when the test class initialises, and the same Item
     * instances are shared by every test.
     */
    private static final Item BOLT = ModItems.BOLT.get();
    private static final Item CROSSBOW = ModItems.HEAVY_CROSSBOW_DIAMOND_STRENGTHENED.get();
    private static final Item LONGBOW = ModItems.LONGBOW_IRON_STRENGTHENED.get();

    /**
     * Passes a null context and a null player with the NORMAL flag, then flattens each line to
     * plain text, so assertions compare strings such as "+3.0 Damage" rather than styled
     * components.
     */
    private static List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(null, null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    /**
     * Returns the amount of the index-th entry in the item's default ATTRIBUTE_MODIFIERS
     * component. The tests treat index 0 as the attack damage entry and index 1 as the attack
     * speed entry. An item without the component fails with a NullPointerException.
     */
    private static double modifier(Item item, int index) {
        return item.components().get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().get(index).modifier().amount();
    }

    /**
     * The id string must be a valid namespaced id, because ResourceLocation.parse rejects
     * malformed ones.
     */
    private static void item(String id, Item item) {
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse(id), item);
    }

    /**
     * The width equals the number of stacks and the height is 1, so grid(oil, sword) is a 2x1 row
     * and grid(oil, sword, sword) is a 3x1 row.
     */
    private static CraftingInput grid(ItemStack... stacks) {
        return CraftingInput.of(stacks.length, 1, List.of(stacks));
    }

    /**
     * The screen is sized to 427x240 and drawn with the mouse at 0,0 and a zero partial tick. The
     * x and y positions asserted in the tests depend on this fixed size.
     */
    private static List<DrawnString> render(Screen screen) {
        screen.init(Minecraft.getInstance(), 427, 240);
        GuiGraphics graphics = new GuiGraphics(427, 240);
        ClientHooks.drawScreen(screen, graphics, 0, 0, 0.0F);
        return graphics.strings;
    }

    /**
     * Builds an ADD_VALUE modifier, so its amount is added straight to the attribute's base; the
     * id is also what removeModifier later uses.
     */
    private static AttributeModifier bonus(String id, double amount) {
        return new AttributeModifier(ResourceLocation.parse(id), amount, AttributeModifier.Operation.ADD_VALUE);
    }

    /**
     * Any held stack can carry the oil, not only a sword; an iron ingot is used here. A 3.0 oil
     * adds its strength to a 4.0 hit, so the target loses 7.0 health. The tooltip then reports 39
     * uses remaining after this one hit.
     */
    @Test
    void oiledMeleeHitsAndTooltip() {
        var server = Host.startServer(false);
        var user = Host.login(server, "Oiler", false);
        var target = Host.login(server, "Target", false);
        ItemStack sword = new ItemStack(Items.IRON_INGOT);
        new OilHandler(sword).setEffect(OilEffects.register(new OilEffect("yom_sharp", 3.0F)).get(), sword);
        user.setItemSlot(EquipmentSlot.MAINHAND, sword);
        float health = target.getHealth();
        target.hurt(new DamageSource(HIT, user), 4.0F);
        assertEquals(health - 7.0F, target.getHealth());
        assertTrue(tooltip(sword).containsAll(List.of("+3.0 Damage", "Oil Uses Remaining: 39")));
    }

    /**
     * The recipe matches only a grid with exactly one oil and one other stack. A second sword or a
     * second oil breaks the match, and so does the NONE oil. The POTION oil assembles to an empty
     * stack.
     */
    @Test
    void applyOilRecipe() {
        var keen = OilEffects.register(new OilEffect("yom_keen", 1.0F)).get();
        var recipe = new ApplyOilRecipe();
        ItemStack oil = OilHelper.makeOilStack(keen), sword = new ItemStack(Items.IRON_INGOT);
        assertSame(keen, OilHelper.getOilFromStack(recipe.assemble(grid(oil, sword), null)));
        assertTrue(recipe.matches(grid(oil, sword), null));
        assertFalse(recipe.matches(grid(oil, sword, sword), null));
        assertFalse(recipe.matches(grid(oil, oil, sword), null));
        assertFalse(recipe.matches(grid(OilHelper.makeOilStack(OilEffects.NONE.get()), sword), null));
        assertTrue(recipe.assemble(grid(OilHelper.makeOilStack(OilEffects.POTION.get()), sword), null).isEmpty());
    }

    /**
     * The fired bolt is taken to be the last entity in the overworld list. Its expected base
     * damage is 2.0 scaled by 13/9: the crossbow's +13 ranged damage over its 9.0 damage property,
     * which gives 26 / 9 ≈ 2.889.
     */
    @Test
    void heavyCrossbowBoltsScaleWithRangedDamage() {
        var server = Host.startServer(false);
        var shooter = Host.login(server, "Archer", false);
        shooter.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(CROSSBOW));
        shooter.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(BOLT));
        server.tickServer(() -> true); // the held crossbow's +13 ranged damage reaches the shooter
        shooter.gameMode.useItem(shooter, shooter.level(), shooter.getMainHandItem(), InteractionHand.MAIN_HAND);
        var all = (List<?>) server.overworld().getAllEntities();
        assertEquals(2.0D * 13 / 9, ((BoltEntity) all.get(all.size() - 1)).getBaseDamage(), 1.0E-9D);
    }

    /**
     * Both strengthened bows carry RangedWeaponProperties components of (21, 9.0) and (18, 6.0).
     * The crossbow's first attribute modifier is the 13.0 that the bolt test scales by. Each bow's
     * tooltip holds only its description key, with no stat lines.
     */
    @Test
    void strengthenedBowComponentsAndTooltips() {
        Host.loadMods();
        assertEquals(new RangedWeaponProperties(21, 9.0F), CROSSBOW.components().get(RangedWeaponProperties.COMPONENT));
        assertEquals(new RangedWeaponProperties(18, 6.0F), LONGBOW.components().get(RangedWeaponProperties.COMPONENT));
        assertEquals(13.0D, modifier(CROSSBOW, 0));
        for (Item bow : List.of(CROSSBOW, LONGBOW)) assertEquals(List.of(bow.getDescriptionId()), tooltip(new ItemStack(bow)));
    }

    /**
     * Only the durability numbers are checked: 750 for nickel and 32 for lead.
     */
    @Test
    void spartanLeadAndTitanium() {
        Host.loadMods();
        assertEquals(750, WeaponMaterial.NICKEL.getDurability());
        assertEquals(32, WeaponMaterial.LEAD.getDurability());
    }

    /**
     * Iterating defense().values() gives the five armour pieces in the order the trailing comment
     * lists. The helmet's max damage of 11 * 18 is 198.
     */
    @Test
    void simpleSteelStats() {
        Host.loadMods();
        var steel = SteelItem.ARMOR_MATERIAL.value();
        assertEquals(List.of(2, 7, 5, 2, 7), List.copyOf(steel.defense().values())); // helmet, chestplate, leggings, boots, body
        assertEquals(0.5F, steel.toughness());
        assertEquals(11 * 18, new SteelItem.Helmet().components().get(DataComponents.MAX_DAMAGE));
        // Map.of has no fixed iteration order, but each entry is checked on its own, so order does
        // not matter. Every steel tool must share 480 durability and a 6.5 mining speed, while
        // their attack damage modifiers differ.
        Map.of(new SteelSwordItem(), 5.25D, new SteelAxeItem(), 8.25D, new SteelPickaxeItem(), 3.25D, new SteelShovelItem(), 3.75D, new SteelHoeItem(), 0.25D)
                .forEach((tool, damage) -> {
                    assertEquals(damage, modifier(tool, 0));
                    assertEquals(480, tool.components().get(DataComponents.MAX_DAMAGE));
                    assertEquals(6.5F, ((TieredItem) tool).getTier().getSpeed());
                });
    }

    /**
     * Each tool is built on the steel tier, and its second modifier must match the listed attack
     * speed. Only the hammer's check allows a 1e-6 tolerance; the other two must match exactly.
     */
    @Test
    void immersiveOresAttackSpeeds() {
        assertEquals(-1.5D, modifier(new EnderiumSword(STEEL, new Item.Properties()), 1));
        assertEquals(-2.0D, modifier(new VibraniumPickaxe(STEEL, new Item.Properties()), 1));
        assertEquals(-1.8D, modifier(new VulpusHammer(STEEL, new Item.Properties()), 1), 1.0E-6D);
    }

    /**
     * The spear is registered with a 3.5 range. With a generic +1.0 interaction-range modifier,
     * both the vanilla path and the Better Combat path give 3.5 + 1.0 = 4.5. When Spartan's own
     * modifier id replaces it, the range falls back to 3.5, so the 0.5 is left out and the 3.0
     * argument does not set the result.
     */
    @Test
    void betterCombatReachOnBothPaths() {
        var player = Host.login(Host.startServer(false), "Reacher", false);
        var spear = new Item(new Item.Properties());
        WeaponRegistry.register(spear, new WeaponAttributes(3.5D));
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(spear));
        var reach = player.getAttribute(Attributes.ENTITY_INTERACTION_RANGE);
        reach.addTransientModifier(bonus("test:reach", 1.0D));
        assertEquals(4.5D, PlayerAttackHelper.getAttackRangeVanilla(player, player.getMainHandItem()));
        assertEquals(4.5D, PlayerAttackHelper.getAttackRange(player, 3.0D));
        reach.removeModifier(ResourceLocation.parse("test:reach"));
        reach.addTransientModifier(bonus("spartan_weaponry_unofficial:attack_reach_modifier", 0.5D)); // Spartan's own adds nothing
        assertEquals(3.5D, PlayerAttackHelper.getAttackRange(player, 3.0D));
    }

    @Test
    void qualityEquipmentReforgingMaterials() {
        Host.loadMods();
        // These ids are registered so the setup handler can resolve them.
        for (String id : List.of("artifacts:cross_necklace", "jewelry:ruby", "jewelry:ruby_ring", "jewelry:opal_ring")) item(id, new Item(new Item.Properties()));
        var overrides = ReforgesConfiguration.MATERIAL_OVERRIDES;
        // The current override list is saved here so the test can put it back at the end.
        List<? extends String> before = overrides.get();
        overrides.set(List.of("minecraft:air,minecraft:stone", "jewelry:ruby_ring,minecraft:stone"));
        // Posting common setup on the addon's bus queues the work, and runEnqueuedWork runs it
        // now. From this input, the user's minecraft:air line is kept first, the jewelry:ruby_ring
        // line is replaced with one mapping to jewelry:ruby, and the addon's entries follow in id
        // order.
        ModLoader.MODS.get("yomcraft_addons").getEventBus().post(new FMLCommonSetupEvent()).runEnqueuedWork();
        String heart = ",heart_crystals:heart_crystal";
        assertEquals(List.of("minecraft:air,minecraft:stone", "artifacts:cross_necklace" + heart, "jewelry:opal_ring" + heart, "jewelry:ruby,jewelry:ruby",
                "jewelry:ruby_ring,jewelry:ruby"), overrides.get());

        // An anonymous item with a fixed display name. The screen wraps that name under "Requires"
        // as "Mythic Alloy" and "Steel", each line centred on its own x (129 and 150) at 11 and 10
        // pixel steps, in 0x3C3C3C with no shadow.
        item("yom:mythic_ingot", new Item(new Item.Properties()) {
            @Override
            public Component getName(ItemStack stack) {
                return Component.literal("Mythic Alloy Steel Ingot");
            }
        });
        overrides.set(List.of("minecraft:emerald_block,yom:mythic_ingot"));
        // Slot 1 holds the emerald block, which the single override line maps to the mythic ingot.
        var menu = new ReforgingStationGUIMenu(1);
        menu.getSlot(1).set(new ItemStack(Items.EMERALD_BLOCK));
        assertTrue(render(new ReforgingStationGUIScreen(menu, null, Component.literal(""))).containsAll(List.of(new DrawnString("Requires", 141, 62, 0x3C3C3C, false),
                new DrawnString("Mythic Alloy", 129, 73, 0x3C3C3C, false), new DrawnString("Steel", 150, 83, 0x3C3C3C, false))));
        // Puts the saved override list back so later reads of the configuration see the original
        // values.
        overrides.set(before);
    }

    @Test
    void qualityEquipmentCuriosPaxelsAndResistance() {
        Host.loadMods();
        MappedRegistry<Item> items = (MappedRegistry<Item>) BuiltInRegistries.ITEM;
        List<Holder<Item>> bolt = List.of(items.wrapAsHolder(BOLT));
        // Binds the bolt to both the vanilla and curios arrow tags and the emerald block to
        // curios:charm. The bolt still does not count as a curio, while the charm-tagged block
        // does.
        items.bindTags(Map.of(ItemTags.ARROWS, bolt, TagKey.create(Registries.ITEM, ResourceLocation.parse("curios:arrows")), bolt,
                TagKey.create(Registries.ITEM, ResourceLocation.parse("curios:charm")), List.of(items.wrapAsHolder(Items.EMERALD_BLOCK))));
        assertFalse(CuriosApiHelper.isCurioItem(new ItemStack(BOLT)));
        assertTrue(CuriosApiHelper.isCurioItem(new ItemStack(Items.EMERALD_BLOCK)));
        items.bindTags(Map.of());
        assertTrue(CuriosApiHelper.isCurioItem(new ItemStack(Items.EMERALD_BLOCK))); // kept per item

        // A paxel built on the steel tier counts as a listed tool.
        assertTrue(QualityEquipmentModVariables.isListedTool(new PaxelItem(STEEL, new Item.Properties())));
        var player = Host.login(Host.startServer(false), "Reforged", false);
        float health = player.getHealth();
        // A sourceless player-type hit of 4.0 removes exactly 4.0 health, so nothing raises or
        // lowers it here.
        player.hurt(new DamageSource(HIT), 4.0F);
        assertEquals(health - 4.0F, player.getHealth());
    }

    @Test
    void accessorifyBookshelvesAndAnvil() {
        Host.loadMods();
        // The arrow accessory pack id must be absent from the registered packs.
        assertFalse(NeoforgeEntrypoint.REGISTERED_PACKS.contains("accessorify:arrow_accessory"));
        var shelf = new ItemStack(ModBlocks.IRON_BOOKSHELF_ITEM);
        // The tooltip is the untranslated block key plus the power line. A whole value prints as
        // "2" and a fractional one as "2.5".
        assertEquals(List.of("block.ironbookshelves.iron_bookshelf", "Enchanting Power: 2"), tooltip(shelf));
        // The power is read from ModConfig each time the tooltip is built, so the change shows on
        // the next call; it is reset to 2 for later tests.
        ModConfig.ironEnchantPower = 2.5;
        assertEquals("Enchanting Power: 2.5", tooltip(shelf).get(1));
        ModConfig.ironEnchantPower = 2;

        // The inventory is built with a null player; the menu only needs its slots here.
        var menu = new AnvilMenu(1, new net.minecraft.world.entity.player.Inventory(null));
        menu.getSlot(0).set(new ItemStack(new SteelSwordItem()));
        // With a steel sword in the first slot, the anvil screen draws "Requires" and an item key
        // cut off with an ellipsis. Both are drawn at x 183 with a shadow, in 0x555555 and
        // 0x404040.
        assertTrue(render(new ModAnvilScreen(menu, null, Component.literal(""))).containsAll(List.of(
                new DrawnString("Requires", 183, 109, 0x555555, true), new DrawnString("item.minecraft.ir…", 183, 119, 0x404040, true))));
    }
}
