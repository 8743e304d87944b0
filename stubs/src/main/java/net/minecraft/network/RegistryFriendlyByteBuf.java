// Stand-in for Minecraft 1.21.1: the play-phase buffer (registry access is not modelled).
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
