// Stand-in for Minecraft 1.21.1: the receiving side of packets.
package net.minecraft.network;

public interface PacketListener {
}
