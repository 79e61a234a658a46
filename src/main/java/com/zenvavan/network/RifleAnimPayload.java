/*
 * Carries one entity's rifle animation state as two var-ints, entity id then state, which the
 * codec writes and reads back in that same order.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * État d'animation du fusil d'une entité.
 * states: 0=idle, 1=aim, 2=shoot, 3=bolt, 4=reload
 */
public record RifleAnimPayload(int entityId, int state) implements class_8710 {

    public static final class_8710.class_9154<RifleAnimPayload> TYPE =
        new class_8710.class_9154<>(MaxonDaotAddon.id("rifle_anim"));

    /**
     * The state numbers are only a convention between sender and receiver: the codec sends any
     * int, and each value from 0 to 4 fits in one var-int byte.
     */
    public static final int IDLE   = 0;
    public static final int AIM    = 1;
    public static final int SHOOT  = 2;
    public static final int BOLT   = 3;
    public static final int RELOAD = 4;

    /**
     * Java evaluates constructor arguments left to right, so the first read fills entityId;
     * swapping the two writes would silently swap the fields.
     */
    public static final class_9139<class_2540, RifleAnimPayload> CODEC =
        class_9139.method_56437(
            (buf, p) -> { buf.method_10804(p.entityId); buf.method_10804(p.state); },
            buf -> new RifleAnimPayload(buf.method_10816(), buf.method_10816())
        );

    /**
     * Returns the shared TYPE so the payload is matched to the codec registered under the same id.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
