// Stand-in for Minecraft 1.21.1: a network packet (here kept as an object in the connection's sent list).
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
