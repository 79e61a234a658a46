/*
 * Carries an action code and a survivor id, both as var-ints, written in record order.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Action assignée à un survivant.
 */
public record SurvivorActionPayload(int action, int survivorId)
        implements class_8710 {

    public static final class_8710.class_9154<SurvivorActionPayload> TYPE =
        new class_8710.class_9154<>(MaxonDaotAddon.id("survivor_action"));

    /**
     * The two-field tuple codec writes action and then survivorId, and rebuilds the record through
     * its canonical constructor, so reordering the components means changing both the record
     * header and this list.
     */
    public static final class_9139<class_9129, SurvivorActionPayload> CODEC =
        class_9139.method_56435(
            class_9135.field_49675, SurvivorActionPayload::action,
            class_9135.field_49675, SurvivorActionPayload::survivorId,
            SurvivorActionPayload::new
        );

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
