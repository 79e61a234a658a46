/*
 * Empty message with the id dash under the literal dash_odm namespace, like BackDashPayload. The
 * unit codec sends no body, and each decode yields the same instance.
 */
package com.zenvavan.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record DashPayload() implements class_8710 {
    public static final class_9154<DashPayload> TYPE = new class_9154(class_2960.method_60655("dash_odm", "dash"));
    public static final class_9139<class_2540, DashPayload> CODEC = class_9139.method_56431(new DashPayload());

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
