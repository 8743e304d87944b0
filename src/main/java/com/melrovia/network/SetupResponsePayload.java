/*
 * Carries the client's Souls choice back to the server as one boolean;
 * MelroViaEvents.handleSetupResponse takes this record.
 */
package com.melrovia.network;

import com.melrovia.MelroViaMod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client to server: the client's Souls choice. */
public record SetupResponsePayload(boolean soulsEnabled) implements CustomPacketPayload {

    public static final Type<SetupResponsePayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(MelroViaMod.MOD_ID, "setup_response"));

    /**
     * composite writes the single field as one byte through ByteBufCodecs.BOOL and rebuilds the
     * record with its canonical constructor. The field order here is the wire order.
     */
    public static final StreamCodec<FriendlyByteBuf, SetupResponsePayload> STREAM_CODEC =
            StreamCodec.composite(ByteBufCodecs.BOOL, SetupResponsePayload::soulsEnabled, SetupResponsePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
