// Stand-in for Minecraft 1.21.1: data fixer kinds; saved data here passes none, so no constant is needed.
package net.minecraft.util.datafix;

public enum DataFixTypes {
}
