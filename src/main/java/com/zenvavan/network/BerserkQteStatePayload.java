/*
 * Network payload carrying one boolean flag under the berserk_qte_hit's sibling id
 * berserk_qte_state. Its codec reads and writes only that flag.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record BerserkQteStatePayload(boolean active) implements class_8710 {
    public static final class_9154<BerserkQteStatePayload> TYPE = new class_9154<>(MaxonDaotAddon.id("berserk_qte_state"));
    /**
     * The accessor supplies the value when encoding, and the constructor rebuilds the record from
     * the single decoded value.
     */
    public static final class_9139<class_2540, BerserkQteStatePayload> CODEC =
            class_9139.method_56434(
                    class_9135.field_48547,
                    BerserkQteStatePayload::active,
                    BerserkQteStatePayload::new
            );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
