// Stand-in for Minecraft 1.21.1: creative inventory tab (only its key is used).
package net.minecraft.world.item;

public class CreativeModeTab {
}
