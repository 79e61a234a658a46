/*
 * Empty request message with the id request_jam under the literal maxon-daot-addon namespace. Its
 * unit codec is typed on Netty ByteBuf and puts no bytes on the wire.
 */
package com.zenvavan.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record RequestJamPayload() implements class_8710 {
    public static final class_9154<RequestJamPayload> TYPE = 
            new class_9154(class_2960.method_60655("maxon-daot-addon", "request_jam"));

    public static final class_9139<ByteBuf, RequestJamPayload> CODEC = 
            class_9139.method_56431(new RequestJamPayload());

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
