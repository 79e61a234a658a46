/*
 * Carries an on/off flag, a dimension string and x, y, z doubles, which a five-field tuple codec
 * writes and reads in record order.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Synchronise la cible de livraison (dimension et position) avec les clients.
 */
public record SyncDeliveryTargetPayload(
        boolean active,
        String dimension,
        double x,
        double y,
        double z
) implements class_8710 {

    public static final class_8710.class_9154<SyncDeliveryTargetPayload> TYPE =
            new class_8710.class_9154<>(MaxonDaotAddon.id("sync_delivery_target"));

    /**
     * All five fields are written even when active is false, so the receiver always gets a
     * dimension and coordinates; the dimension travels as a plain string and is not parsed by this
     * codec.
     */
    public static final class_9139<class_9129, SyncDeliveryTargetPayload> CODEC =
            class_9139.method_56906(
                    class_9135.field_48547, SyncDeliveryTargetPayload::active,
                    class_9135.field_48554, SyncDeliveryTargetPayload::dimension,
                    class_9135.field_48553, SyncDeliveryTargetPayload::x,
                    class_9135.field_48553, SyncDeliveryTargetPayload::y,
                    class_9135.field_48553, SyncDeliveryTargetPayload::z,
                    SyncDeliveryTargetPayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
