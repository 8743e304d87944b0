// Stand-in for Minecraft 1.21.1: anvil menu (input 0, material 1, result 2).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

// Repairing, combining and renaming are not modelled: the stand-in anvil never offers a result.
public class AnvilMenu extends ItemCombinerMenu {
    public AnvilMenu(int containerId, Inventory playerInventory) {
        super(null, containerId, playerInventory);
    }

    @Override
    protected ItemCombinerMenuSlotDefinition createInputSlotDefinitions() {
        return ItemCombinerMenuSlotDefinition.create()
                .withSlot(0, 27, 47, stack -> true)
                .withSlot(1, 76, 47, stack -> true)
                .withResultSlot(2, 134, 47)
                .build();
    }

    @Override
    protected boolean mayPickup(Player player, boolean hasStack) {
        // Always false; Minecraft allows it once the cost is affordable.
        return false;
    }

    @Override
    protected void onTake(Player player, ItemStack stack) {
    }

    @Override
    public void createResult() {
        resultSlots.setItem(0, ItemStack.EMPTY);
    }
}
