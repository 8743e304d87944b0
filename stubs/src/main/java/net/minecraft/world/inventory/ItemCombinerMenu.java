// Stand-in for Minecraft 1.21.1: a menu combining input slots into a result (anvil, smithing table).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final Player player;
    protected final Container inputSlots;
    protected final ResultContainer resultSlots = new ResultContainer();

    // The player's inventory slots are left out: nothing here moves items to or from them.
    public ItemCombinerMenu(MenuType<?> menuType, int containerId, Inventory playerInventory) {
        // Unlike Minecraft's constructor, this one takes no block access, so no level or position
        // is tied to the menu.
        super(menuType, containerId);
        this.player = playerInventory.player;
        ItemCombinerMenuSlotDefinition definition = createInputSlotDefinitions();
        this.inputSlots = new SimpleContainer(definition.getNumOfInputSlots()) {
            @Override
            public void setChanged() {
                super.setChanged();
                ItemCombinerMenu.this.slotsChanged(this);
            }
        };
        for (ItemCombinerMenuSlotDefinition.SlotDefinition input : definition.getSlots()) {
            addSlot(new Slot(inputSlots, input.slotIndex(), input.x(), input.y()) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return input.mayPlace().test(stack);
                }
            });
        }
        ItemCombinerMenuSlotDefinition.SlotDefinition result = definition.getResultSlot();
        addSlot(new Slot(resultSlots, result.slotIndex(), result.x(), result.y()) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public boolean mayPickup(Player player) {
                return ItemCombinerMenu.this.mayPickup(player, hasItem());
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                ItemCombinerMenu.this.onTake(player, stack);
            }
        });
    }

    protected abstract boolean mayPickup(Player player, boolean hasStack);

    protected abstract void onTake(Player player, ItemStack stack);

    public abstract void createResult();

    protected abstract ItemCombinerMenuSlotDefinition createInputSlotDefinitions();

    /**
     * Shift-clicking moves nothing in this stub, whereas Minecraft moves the stack between the
     * input, result and inventory slots.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    // Distance to the block is not modelled.
    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        if (container == inputSlots) {
            createResult();
        }
    }
}
