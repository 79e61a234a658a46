/*
 * Sends one animation name as a string.
 */
package com.zenvavan.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record TraumaAnimationPayload(String animName) implements class_8710 {

    public static final class_8710.class_9154<TraumaAnimationPayload> TYPE =
        new class_8710.class_9154<>(class_2960.method_60655("maxon-daot-addon", "trauma_anim"));

    /**
     * The codec is named STREAM_CODEC rather than CODEC, so registration code must use this field;
     * the single string is read and passed straight to the constructor.
     */
    public static final class_9139<class_2540, TraumaAnimationPayload> STREAM_CODEC =
        class_9139.method_56434(
            class_9135.field_48554,
            TraumaAnimationPayload::animName,
            TraumaAnimationPayload::new
        );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
