/*
 * Sends a trauma type string together with an int timer.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SyncTraumaPayload(String traumaType, int timer) implements class_8710 {

    public static final class_8710.class_9154<SyncTraumaPayload> TYPE =
        new class_8710.class_9154<>(MaxonDaotAddon.id("sync_trauma"));

    /**
     * The two-field tuple codec writes the string first and the timer after it as a var-int, then
     * feeds both back to the canonical constructor in that order; the type string is passed on
     * unchecked.
     */
    public static final class_9139<class_9129, SyncTraumaPayload> CODEC =
        class_9139.method_56435(
            class_9135.field_48554, SyncTraumaPayload::traumaType,
            class_9135.field_49675, SyncTraumaPayload::timer,
            SyncTraumaPayload::new
        );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
