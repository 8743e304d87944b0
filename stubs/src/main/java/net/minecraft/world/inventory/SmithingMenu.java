// Stand-in for Minecraft 1.21.1: smithing table menu (template 0, base 1, addition 2, result 3).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

// The stand-in knows no smithing recipes: no stack fits a vanilla rule, and no vanilla result is offered.
public class SmithingMenu extends ItemCombinerMenu {
    public SmithingMenu(int containerId, Inventory playerInventory) {
        super(null, containerId, playerInventory);
    }

    @Override
    protected ItemCombinerMenuSlotDefinition createInputSlotDefinitions() {
        return ItemCombinerMenuSlotDefinition.create()
                .withSlot(0, 8, 48, stack -> false)
                .withSlot(1, 26, 48, stack -> false)
                .withSlot(2, 44, 48, stack -> false)
                .withResultSlot(3, 98, 48)
                .build();
    }

    @Override
    protected boolean mayPickup(Player player, boolean hasStack) {
        return false;
    }

    /**
     * Minecraft's onTake also awards the used recipe and plays the smithing sound, while here only
     * the inputs shrink.
     */
    @Override
    protected void onTake(Player player, ItemStack stack) {
        shrinkStackInSlot(0);
        shrinkStackInSlot(1);
        shrinkStackInSlot(2);
    }

    private void shrinkStackInSlot(int index) {
        ItemStack stack = inputSlots.getItem(index);
        if (!stack.isEmpty()) {
            stack.shrink(1);
            inputSlots.setItem(index, stack);
        }
    }

    @Override
    public void createResult() {
        resultSlots.setItem(0, ItemStack.EMPTY);
    }
}
