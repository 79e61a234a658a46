/*
 * Defines a network payload holding a titan's entity id, a titan type number and a position, plus
 * a stream codec that writes and reads those five values in a fixed order.
 */
package com.zenvavan.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record VillagerTransformPayload(int titanId, int titanType, double x, double y, double z) implements class_8710 {

    /**
     * Identifier in the zenvavan namespace, which method_56479 returns for every instance.
     */
    public static final class_8710.class_9154<VillagerTransformPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("zenvavan", "villager_transform"));

    /**
     * Writes titanId and titanType as ints, then x, y and z as doubles, and rebuilds the record
     * through its constructor; reordering these pairs changes the wire layout.
     */
    public static final class_9139<class_2540, VillagerTransformPayload> STREAM_CODEC =
            class_9139.method_56906(
                    class_9135.field_49675, VillagerTransformPayload::titanId,
                    class_9135.field_49675, VillagerTransformPayload::titanType,
                    class_9135.field_48553, VillagerTransformPayload::x,
                    class_9135.field_48553, VillagerTransformPayload::y,
                    class_9135.field_48553, VillagerTransformPayload::z,
                    VillagerTransformPayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
