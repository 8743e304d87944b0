// Stand-in for Minecraft 1.21.1: a network packet (here kept as an object in the connection's sent list).
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
    /** Acts on the receiving side; packets whose effect there is not modelled do nothing. */
    default void handle(T listener) {
    }
}
