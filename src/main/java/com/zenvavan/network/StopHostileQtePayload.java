/*
 * Empty counterpart to StartHostileQtePayload under the id stop_hostile_qte, encoded the same way
 * with no body bytes.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

// 停止 QTE 的信号
public record StopHostileQtePayload() implements class_8710 {
    public static final class_9154<StopHostileQtePayload> TYPE = new class_9154(MaxonDaotAddon.id("stop_hostile_qte"));
    // 使用 method_56431 处理空包
    public static final class_9139<class_2540, StopHostileQtePayload> CODEC = class_9139.method_56431(new StopHostileQtePayload());

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
