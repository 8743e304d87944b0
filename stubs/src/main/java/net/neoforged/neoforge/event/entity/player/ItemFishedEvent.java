// Stand-in for NeoForge 21.1: a player reeled in a catch.
package net.neoforged.neoforge.event.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.ICancellableEvent;

public class ItemFishedEvent extends PlayerEvent implements ICancellableEvent {
    private final List<ItemStack> stacks;
    private int rodDamage;

    /**
     * This stub takes the player directly, while NeoForge takes the fishing hook, reads the player
     * from it and offers getHookEntity.
     */
    public ItemFishedEvent(Player player, List<ItemStack> stacks, int rodDamage) {
        super(player);
        this.stacks = new ArrayList<>(stacks);
        this.rodDamage = rodDamage;
    }

    public List<ItemStack> getDrops() {
        return stacks;
    }

    public int getRodDamage() {
        return rodDamage;
    }

    public void damageRodBy(int rodDamage) {
        this.rodDamage = rodDamage;
    }
}
