/*
 * Message naming a target entity by its int id, under the literal maxon-daot-addon namespace
 * rather than MaxonDaotAddon.id.
 */
package com.zenvavan.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record ForceDetachPayload(int targetEntityId) implements class_8710 {
    public static final class_9154<ForceDetachPayload> TYPE = 
            new class_9154(class_2960.method_60655("maxon-daot-addon", "force_detach"));
    
    /**
     * Written with Netty's writeInt and read back with readInt, so the id always takes exactly
     * four bytes, negative values included.
     */
    public static final class_9139<ByteBuf, ForceDetachPayload> CODEC = class_9139.method_56437(
            (buf, packet) -> buf.writeInt(packet.targetEntityId()),
            buf -> new ForceDetachPayload(buf.readInt())
    );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
