/*
 * Network payload carrying an active flag, a progress int and a requiredKey int. The codec encodes
 * them in declaration order: one boolean followed by two ints.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record JawQteStatePayload(boolean active, int progress, int requiredKey) implements class_8710 {
    public static final class_8710.class_9154<JawQteStatePayload> TYPE =
            new class_8710.class_9154<>(MaxonDaotAddon.id("jaw_qte_state"));

    /**
     * The decoder passes values to the constructor by position. Because progress and requiredKey
     * are both int, swapping their two pairs would still compile but would silently exchange the
     * values.
     */
    public static final class_9139<class_2540, JawQteStatePayload> CODEC =
            class_9139.method_56436(
                    class_9135.field_48547,
                    JawQteStatePayload::active,

                    class_9135.field_49675,
                    JawQteStatePayload::progress,

                    class_9135.field_49675,
                    JawQteStatePayload::requiredKey,

                    JawQteStatePayload::new
            );


    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
