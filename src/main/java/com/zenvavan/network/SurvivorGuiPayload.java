/*
 * Wraps a single survivor id, sent as one var-int.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Survivant concerné par l'IHM de gestion. */
public record SurvivorGuiPayload(int survivorId)
        implements class_8710 {

    public static final class_8710.class_9154<SurvivorGuiPayload> TYPE =
        new class_8710.class_9154<>(MaxonDaotAddon.id("survivor_gui"));

    /**
     * The single-field codec reads the id and passes it straight to the record constructor; it is
     * typed on class_9129, so it is used only where that buffer type is supplied.
     */
    public static final class_9139<class_9129, SurvivorGuiPayload> CODEC =
        class_9139.method_56434(
            class_9135.field_49675, SurvivorGuiPayload::survivorId,
            SurvivorGuiPayload::new
        );

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
