/*
 * Network payload carrying an action code and a cadet id, both encoded with the same int field
 * codec over the class_9129 buffer.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record OutpostActionPayload(int action, int cadetId) implements class_8710 {
    public static final class_9154<OutpostActionPayload> TYPE =
            new class_9154<>(MaxonDaotAddon.id("outpost_action"));
    /**
     * Action is encoded first and cadetId second. Both are ints, so swapping the pairs would
     * compile but exchange the values silently.
     */
    public static final class_9139<class_9129, OutpostActionPayload> CODEC =
            class_9139.method_56435(
                    class_9135.field_49675, OutpostActionPayload::action,
                    class_9135.field_49675, OutpostActionPayload::cadetId,
                    OutpostActionPayload::new
            );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
