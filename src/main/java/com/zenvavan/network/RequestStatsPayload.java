/*
 * Empty request message with the id request_stats. Unlike the other empty messages, it uses an
 * explicit codec whose encoder writes nothing and whose decoder builds a fresh instance per
 * packet. Records with no components compare equal, so each of those instances behaves the same.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record RequestStatsPayload() implements class_8710 {
    public static final class_9154<RequestStatsPayload> TYPE = new class_9154(MaxonDaotAddon.id("request_stats"));
    public static final class_9139<class_2540, RequestStatsPayload> CODEC = class_9139.method_56437(
        (buf, payload) -> {}, // 编码：什么都不写！
        buf -> new RequestStatsPayload() // 解码：直接返回一个新的空包
    );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
