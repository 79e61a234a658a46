/*
 * Empty signal under the id start_hostile_qte. The unit codec writes nothing and decodes to the
 * shared instance, so only the payload type carries meaning.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record StartHostileQtePayload() implements class_8710 {
    public static final class_9154<StartHostileQtePayload> TYPE = new class_9154(MaxonDaotAddon.id("start_hostile_qte"));
    public static final class_9139<class_2540, StartHostileQtePayload> CODEC = class_9139.method_56431(new StartHostileQtePayload());

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
