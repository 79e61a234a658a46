/*
 * Sends the id of a villager struck by the hook cable, as one var-int.
 */
package com.zenvavan.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Villageois touché par le câble d'accrochage (animation preshift).
 */
public record VillagerPreshiftPayload(int entityId) implements class_8710 {

    /**
     * The namespace here is "zenvavan"; sender and receiver match this packet only by this exact
     * identifier, so both must register it unchanged.
     */
    public static final class_8710.class_9154<VillagerPreshiftPayload> TYPE =
        new class_8710.class_9154<>(class_2960.method_60655("zenvavan", "villager_preshift"));

    /**
     * Named STREAM_CODEC, so registration code must refer to this field; the single var-int goes
     * straight to the constructor.
     */
    public static final class_9139<class_2540, VillagerPreshiftPayload> STREAM_CODEC =
        class_9139.method_56434(
            class_9135.field_49675, VillagerPreshiftPayload::entityId,
            VillagerPreshiftPayload::new
        );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
