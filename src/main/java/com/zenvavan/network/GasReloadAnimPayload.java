/*
 * Network payload carrying an animation name and a duration in ticks. The payload is encoded over
 * the class_2540 buffer as a string followed by an int.
 */
package com.zenvavan.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record GasReloadAnimPayload(String animName, int durationTicks) implements class_8710 {
    /**
     * The namespace is spelled "maxon-daot-addon" here, which differs from the "zenvavan"
     * literal used by the carriage payloads.
     */
    public static final class_9154<GasReloadAnimPayload> TYPE =
            new class_9154<>(class_2960.method_60655("maxon-daot-addon", "gas_reload_anim"));

    /**
     * The name pair comes first and the duration pair second. This order is the wire layout, so
     * sender and receiver must both use this same codec.
     */
    public static final class_9139<class_2540, GasReloadAnimPayload> STREAM_CODEC =
            class_9139.method_56435(
                    class_9135.field_48554, GasReloadAnimPayload::animName,
                    class_9135.field_48550, GasReloadAnimPayload::durationTicks,
                    GasReloadAnimPayload::new
            );

    /**
     * Every instance reports the same static TYPE, so the id never depends on field values.
     */
    @Override
    public class_9154<? extends class_8710> method_56479() { return TYPE; }
}
