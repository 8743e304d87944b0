// Stand-in for Minecraft 1.21.1: an enchantment (only named as a registry type here).
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
