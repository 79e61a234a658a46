/*
 * Sends the rescue mission target through a six-field tuple codec, in this order: an active flag,
 * a dimension string, x, y and z doubles, and a titanMode flag.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Synchronise la cible de la mission de récupération avec les clients.
 */
public record SyncRescuePayload(
        boolean active,
        String dimension,
        double x,
        double y,
        double z,
        boolean titanMode
) implements class_8710 {

    public static final class_8710.class_9154<SyncRescuePayload> TYPE =
            new class_8710.class_9154<>(MaxonDaotAddon.id("sync_rescue_target"));

    /**
     * Every field is written whatever the value of active, and titanMode is read last, so a new
     * field has to take the same position in both the record header and this list.
     */
    public static final class_9139<class_9129, SyncRescuePayload> CODEC =
            class_9139.method_58025(
                    class_9135.field_48547, SyncRescuePayload::active,
                    class_9135.field_48554, SyncRescuePayload::dimension,
                    class_9135.field_48553, SyncRescuePayload::x,
                    class_9135.field_48553, SyncRescuePayload::y,
                    class_9135.field_48553, SyncRescuePayload::z,
                    class_9135.field_48547, SyncRescuePayload::titanMode,
                    SyncRescuePayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
