/*
 * Network payload with no fields, so only its arrival and its berserk_qte_hit id carry meaning.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record BerserkQteHitPayload() implements class_8710 {
    public static final class_9154<BerserkQteHitPayload> TYPE = new class_9154<>(MaxonDaotAddon.id("berserk_qte_hit"));
    /**
     * Built from one prebuilt instance; because the record has no components, every instance
     * compares equal.
     */
    public static final class_9139<class_2540, BerserkQteHitPayload> CODEC =
            class_9139.method_56431(new BerserkQteHitPayload());

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
