/*
 * Adds a two-line repair hint to the targeted anvil screen when its first input slot holds a
 * damageable item. After the screen's own labels are drawn, the handler finds the screen's menu by
 * reflection and asks find for the name of a repair material. It then draws "Requires" with that
 * name beneath it. Static state is shared by every screen instance: the menu field once it is
 * found, and for each item either a cached name or a place in the no-result set.
 */
package ca.velderex.yomcraftaddons.mixin;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "fuzs.easyanvils.client.gui.screens.inventory.ModAnvilScreen", remap = false)
public abstract class AnvilRepairRequirementEasyAnvilsMixin
{
    /**
     * Maps an item to the display name of its repair material, keyed by identity because each Item
     * is one registry instance.
     */
    private static final Map<Item, String> CAE$CACHE = new IdentityHashMap<>();
    /**
     * Items already scanned without a result, so a frame does not rescan the whole registry for
     * them.
     */
    private static final Set<Item> CAE$NONE = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Stays null until a search finds a field; a failed search leaves it null and runs again on
     * the next call.
     */
    private static Field CAE$MENU_FIELD;

    @Inject(method = "renderLabels(Lnet/minecraft/client/gui/GuiGraphics;II)V", at = @At("TAIL"), remap = false)
    private void cae$render(GuiGraphics graphics, int mouseX, int mouseY, CallbackInfo ci)
    {
        // The double cast is the usual Mixin way to treat the target instance as its AnvilScreen
        // supertype.
        AnvilScreen screen = (AnvilScreen) (Object) this;
        AbstractContainerMenu menu = cae$menu(screen);

        if (menu == null)
        {
            return;
        }

        ItemStack primary = menu.getSlot(0).getItem();

        if (primary != null && !primary.isEmpty() && primary.isDamageableItem())
        {
            String repair = find(primary);

            if (repair != null && !repair.isBlank())
            {
                // Origin of a 176 by 166 panel centred on the screen; for a width of 480 this
                // gives left = (480 - 176) / 2 = 152.
                int left = (screen.width - 176) / 2;
                int top = (screen.height - 166) / 2;

                graphics.drawString(Minecraft.getInstance().font, "Requires", left + 58, top + 72, 0x555555);

                // Names longer than 18 characters are cut to 17 plus an ellipsis, 18 in all, so a
                // 25-character name shows only its first 17.
                String show = repair.length() > 18 ? repair.substring(0, 17) + "…" : repair;

                graphics.drawString(Minecraft.getInstance().font, show, left + 58, top + 82, 0x404040);
            }
        }
    }

    // Finds the first field holding a container menu in the screen's class hierarchy and caches it.
    private static AbstractContainerMenu cae$menu(Object screen)
    {
        try
        {
            Field field = CAE$MENU_FIELD;

            if (field == null)
            {
                Class<?> type = screen.getClass();

                // Climbs from the runtime class through its superclasses and takes the first
                // matching field in the lowest class that declares one.
                while (type != null && field == null)
                {
                    for (Field current : type.getDeclaredFields())
                    {
                        if (AbstractContainerMenu.class.isAssignableFrom(current.getType()))
                        {
                            // Needed to read a non-public field; any failure here or in get is
                            // caught and yields null.
                            current.setAccessible(true);

                            field = current;

                            break;
                        }
                    }

                    type = type.getSuperclass();
                }

                CAE$MENU_FIELD = field;
            }

            return field == null ? null : (AbstractContainerMenu) field.get(screen);
        }
        catch (Throwable ignored)
        {
            return null;
        }
    }

    // Name of the first registered item that can repair the given stack; results are cached per item.
    private static String find(ItemStack stack)
    {
        Item item = stack.getItem();
        String cached = CAE$CACHE.get(item);

        if (cached != null)
        {
            return cached;
        }

        if (CAE$NONE.contains(item))
        {
            return null;
        }

        try
        {
            // Stops at the first hit in registry iteration order, so when several items can repair
            // the stack the earliest one wins.
            for (Item candidate : BuiltInRegistries.ITEM)
            {
                if (candidate == item)
                {
                    continue;
                }

                ItemStack repair = new ItemStack(candidate);

                if (item.isValidRepairItem(stack, repair))
                {
                    String name = repair.getHoverName().getString();
                    CAE$CACHE.put(item, name);

                    return name;
                }
            }
        }
        catch (Throwable ignored)
        {
        }

        // Reached both when no candidate matched and when the scan threw, so in either case the
        // item is never scanned again.
        CAE$NONE.add(item);

        return null;
    }
}
