/*
 * Sends a hit sound position as three doubles plus a sound type int, 28 bytes in all (3 × 8 + 4).
 */
package com.zenvavan.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record TitanHitSoundPayload(double x, double y, double z, int soundType) implements class_8710 {

    /**
     * The id is built from a literal namespace and path; both sides must register this exact
     * identifier for the packet to be matched.
     */
    public static final class_8710.class_9154<TitanHitSoundPayload> TYPE = new class_8710.class_9154<>(class_2960.method_60655("maxon-daot-addon", "titan_hit_sound"));
    public static final class_9139<class_2540, TitanHitSoundPayload> CODEC = class_9139.method_56437(
        (buf, v) -> {
            buf.method_52940(v.x());
            buf.method_52940(v.y());
            buf.method_52940(v.z());
            buf.method_53002(v.soundType());
        },
        buf -> new TitanHitSoundPayload(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readInt())
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
