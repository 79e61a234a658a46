/*
 * Message reporting a single success flag under the id hit_qte_key. The tuple codec writes the
 * boolean through a boolean codec and rebuilds the record from it through the canonical
 * constructor.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record HitQteKeyPayload(boolean success) implements class_8710 {
    public static final class_9154<HitQteKeyPayload> TYPE = new class_9154(MaxonDaotAddon.id("hit_qte_key"));
    
    public static final class_9139<class_2540, HitQteKeyPayload> CODEC = class_9139.method_56434(
        class_9135.field_48547,
        HitQteKeyPayload::success,
        HitQteKeyPayload::new
    );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
