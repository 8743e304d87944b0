// Stand-in for Minecraft 1.21.1: a menu slot showing one index of a container.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container container;
    public int index;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public void onTake(Player player, ItemStack stack) {
        setChanged();
    }

    public boolean mayPlace(ItemStack stack) {
        return true;
    }

    public boolean mayPickup(Player player) {
        return true;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }

    public boolean hasItem() {
        return !getItem().isEmpty();
    }

    public void set(ItemStack stack) {
        container.setItem(slot, stack);
        setChanged();
    }

    public void setChanged() {
        container.setChanged();
    }

    // A click taking from the slot (tryRemove folded in).
    public ItemStack safeTake(int count, int decrement, Player player) {
        // Minecraft also refuses a partial take when the player may not modify the slot; this stub
        // checks only mayPickup.
        if (!mayPickup(player)) return ItemStack.EMPTY;
        ItemStack taken = remove(Math.min(count, decrement));
        if (!taken.isEmpty()) onTake(player, taken);
        return taken;
    }

    public ItemStack remove(int amount) {
        return container.removeItem(slot, amount);
    }
}
