// Stand-in for Quality Equipment: the reforging station menu (slot 0 material, slot 1 the item to reforge).
package net.qualityequipment.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ReforgingStationGUIMenu extends AbstractContainerMenu {
    private final SimpleContainer container = new SimpleContainer(2);

    public ReforgingStationGUIMenu(int containerId) {
        super(null, containerId);
        addSlot(new Slot(container, 0, 25, 35));
        addSlot(new Slot(container, 1, 61, 35));
    }

    /**
     * Shift-clicking moves nothing in this stub, as quickMoveStack always returns an empty stack;
     * the mod's own menu moves the clicked stack between slots.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
