/*
 * Defines the server-to-client request of the setup handshake; its TYPE id ties the packet to its
 * handler.
 */
package com.melrovia.network;

import com.melrovia.MelroViaMod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server to client: asks the client for its Souls choice. */
public record SetupPayload() implements CustomPacketPayload {

    public static final Type<SetupPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(MelroViaMod.MOD_ID, "setup"));

    /**
     * StreamCodec.unit writes no bytes and decodes to this instance; encoding checks equality with
     * it, which every fieldless record passes.
     */
    public static final StreamCodec<FriendlyByteBuf, SetupPayload> STREAM_CODEC =
            StreamCodec.unit(new SetupPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
