/*
 * Network payload carrying a single boolean flag under the id built by
 * MaxonDaotAddon.id("berserk_control_loss"). Its codec moves only that flag, so each message
 * stands alone.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record BerserkControlLossPayload(boolean active) implements class_8710 {
    public static final class_9154<BerserkControlLossPayload> TYPE = new class_9154<>(MaxonDaotAddon.id("berserk_control_loss"));
    /**
     * The codec pairs one field codec with the active accessor for writing and the canonical
     * constructor for reading.
     */
    public static final class_9139<class_2540, BerserkControlLossPayload> CODEC =
            class_9139.method_56434(
                    class_9135.field_48547,
                    BerserkControlLossPayload::active,
                    BerserkControlLossPayload::new
            );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
