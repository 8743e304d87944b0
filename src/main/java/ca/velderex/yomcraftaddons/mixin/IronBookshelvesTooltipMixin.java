/*
 * Appends an enchanting power line to the hover text of bookshelf items from the iron bookshelves
 * mod. The item's description id is mapped to a config field name, that static field is read by
 * reflection, and the number is formatted and added as a literal chat component. Because the
 * injection targets Item itself, it runs after every item's tooltip, so the description id prefix
 * check is what limits it to bookshelves.
 */
package ca.velderex.yomcraftaddons.mixin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = {"net.minecraft.world.item.Item"}, remap = false)
public abstract class IronBookshelvesTooltipMixin {
    @Inject(method = "appendHoverText(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/Item$TooltipContext;Ljava/util/List;Lnet/minecraft/world/item/TooltipFlag;)V", at = @At("TAIL"), remap = false)
    private void yomcraft$showIronBookshelfEnchantPower(
            final ItemStack stack,
            final Item.TooltipContext context,
            final List<Object> tooltip,
            final TooltipFlag tooltipFlag,
            final CallbackInfo info) {
        try {
            if (stack == null || tooltip == null) {
                return;
            }

            final String descriptionId = stack.getDescriptionId();
            if (descriptionId == null || !descriptionId.startsWith("block.ironbookshelves.")) {
                return;
            }

            // The suffix selects the config field. For example,
            // block.ironbookshelves.golden_bookshelf yields golden_bookshelf, which maps to
            // goldenEnchantPower.
            final String bookshelfType = descriptionId.substring("block.ironbookshelves.".length());
            final String configField = powerField(bookshelfType);
            if (configField == null) {
                return;
            }

            // The config class is found by name at run time and the field is read as a public
            // static. An absent mod or a renamed field throws, and the catch below handles it.
            final Class<?> config = Class.forName("com.jahirtrap.ironbookshelves.init.ModConfig");
            final Field powerField = config.getField(configField);
            final double power = ((Number) powerField.get(null)).doubleValue();
            // Whole numbers print without a decimal point, so 3.0 shows as 3. Other values are
            // rounded to two places and trailing zeros and a bare dot are stripped, so 1.50 shows
            // as 1.5.
            final String powerText = Math.rint(power) == power
                ? Long.toString((long) power)
                : String.format(Locale.ROOT, "%.2f", power).replaceAll("0+$", "").replaceAll("\\.$", "");

            // Component is also resolved and invoked reflectively. The tooltip is typed as a List
            // of Object, so the result is added without a cast.
            final Class<?> component = Class.forName("net.minecraft.network.chat.Component");
            final Method literal = component.getMethod("literal", String.class);
            final Object line = literal.invoke(null, "Enchanting Power: " + powerText);
            tooltip.add(line);
        } catch (final Throwable ignored) {
            // Any failure leaves the tooltip unchanged.
        }
    }

    // Returns null for an unrecognised bookshelf type, which makes the caller add nothing.
    private static String powerField(final String type) {
        return switch (type) {
            case "iron_bookshelf" -> "ironEnchantPower";
            case "golden_bookshelf" -> "goldenEnchantPower";
            case "diamond_bookshelf" -> "diamondEnchantPower";
            case "emerald_bookshelf" -> "emeraldEnchantPower";
            case "obsidian_bookshelf" -> "obsidianEnchantPower";
            case "netherite_bookshelf" -> "netheriteEnchantPower";
            case "copper_bookshelf" -> "copperEnchantPower";
            case "amethyst_bookshelf" -> "amethystEnchantPower";
            case "crying_obsidian_bookshelf" -> "cryingObsidianEnchantPower";
            case "enderite_bookshelf" -> "enderiteEnchantPower";
            case "steel_bookshelf" -> "steelEnchantPower";
            case "bronze_bookshelf" -> "bronzeEnchantPower";
            case "zurite_bookshelf" -> "zuriteEnchantPower";
            default -> null;
        };
    }
}
