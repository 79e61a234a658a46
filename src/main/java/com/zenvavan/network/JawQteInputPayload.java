/*
 * Network payload carrying a single int named pressedKey. It uses the same int field codec as the
 * progress and requiredKey components of JawQteStatePayload, so a key number is encoded
 * identically in both payloads.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record JawQteInputPayload(int pressedKey) implements class_8710 {
    public static final class_8710.class_9154<JawQteInputPayload> TYPE =
            new class_8710.class_9154<>(MaxonDaotAddon.id("jaw_qte_input"));
    /**
     * Encodes only pressedKey; no range check is applied, so any int passes through unchanged.
     */
    public static final class_9139<class_2540, JawQteInputPayload> CODEC =
            class_9139.method_56434(
                    class_9135.field_49675,
                    JawQteInputPayload::pressedKey,
                    JawQteInputPayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
