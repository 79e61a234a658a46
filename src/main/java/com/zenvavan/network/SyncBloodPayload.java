/*
 * Sends an entity id and its blood stage as two ints encoded with the same codec constant.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Synchronise le niveau de sang d'une entité vers le client.
 */
public record SyncBloodPayload(int entityId, int bloodStage) implements class_8710 {

    public static final class_8710.class_9154<SyncBloodPayload> TYPE =
        new class_8710.class_9154<>(MaxonDaotAddon.id("sync_blood"));

    /**
     * Typed on plain ByteBuf, so it needs no registry access; entityId is written before
     * bloodStage and both come back in that order through the canonical constructor.
     */
    public static final class_9139<ByteBuf, SyncBloodPayload> CODEC =
        class_9139.method_56435(
            class_9135.field_48550, SyncBloodPayload::entityId,
            class_9135.field_48550, SyncBloodPayload::bloodStage,
            SyncBloodPayload::new
        );

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
