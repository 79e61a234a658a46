/*
 * Empty message with the id back_dash under the literal dash_odm namespace. Its unit codec writes
 * no bytes and decodes to the single instance passed in.
 */
package com.zenvavan.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record BackDashPayload() implements class_8710 {
    public static final class_9154<BackDashPayload> TYPE = new class_9154(class_2960.method_60655("dash_odm", "back_dash"));
    public static final class_9139<class_2540, BackDashPayload> CODEC = class_9139.method_56431(new BackDashPayload());

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
