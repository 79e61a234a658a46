package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Synchronise l'état de la mission de récupération avec les clients.
 *
 * - active         : true si une mission est en cours
 * - arrived        : true si la zone est atteinte
 * - cadetsTotal    : nombre total de cadets de la mission
 * - cadetsAlive    : nombre de cadets encore vivants
 * - titansRequired : nombre de titans requis
 * - deadlineTick   : tick de l'échéance
 */
public record SyncRescueStatusPayload(
        boolean active,
        boolean arrived,
        int cadetsTotal,
        int cadetsAlive,
        int titansRequired,
        long deadlineTick
) implements class_8710 {

    /**
     * This id is separate from SyncRescuePayload, so status and target updates arrive as distinct
     * payloads.
     */
    public static final class_8710.class_9154<SyncRescueStatusPayload> TYPE =
            new class_8710.class_9154<>(MaxonDaotAddon.id("sync_rescue_status"));

    /**
     * The order is the wire layout: two booleans, three ints, then deadlineTick as a long.
     * Same-typed neighbours share a codec, so swapping cadetsTotal and cadetsAlive compiles but
     * inverts them.
     */
    public static final class_9139<class_9129, SyncRescueStatusPayload> CODEC =
            class_9139.method_58025(
                    class_9135.field_48547,  SyncRescueStatusPayload::active,
                    class_9135.field_48547,  SyncRescueStatusPayload::arrived,
                    class_9135.field_49675,  SyncRescueStatusPayload::cadetsTotal,
                    class_9135.field_49675,  SyncRescueStatusPayload::cadetsAlive,
                    class_9135.field_49675,  SyncRescueStatusPayload::titansRequired,
                    class_9135.field_48551, SyncRescueStatusPayload::deadlineTick,
                    SyncRescueStatusPayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
