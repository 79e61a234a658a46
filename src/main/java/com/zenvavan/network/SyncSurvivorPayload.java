/*
 * Sends the survivor's state through a six-field tuple codec in record order: an active flag, a
 * dimension string, x, y and z, and a carried flag.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Synchronise les informations du survivant (position, dimension, état)
 * avec les clients.
 */
public record SyncSurvivorPayload(
        boolean active,
        String dimension,
        double x,
        double y,
        double z,
        boolean carried
) implements class_8710 {

    public static final class_8710.class_9154<SyncSurvivorPayload> TYPE =
            new class_8710.class_9154<>(MaxonDaotAddon.id("sync_survivor"));

    /**
     * The encoding matches SyncRescuePayload field for field and differs only in its id and its
     * last flag; position and dimension are sent even when active is false.
     */
    public static final class_9139<class_9129, SyncSurvivorPayload> CODEC =
            class_9139.method_58025(
                    class_9135.field_48547, SyncSurvivorPayload::active,
                    class_9135.field_48554, SyncSurvivorPayload::dimension,
                    class_9135.field_48553, SyncSurvivorPayload::x,
                    class_9135.field_48553, SyncSurvivorPayload::y,
                    class_9135.field_48553, SyncSurvivorPayload::z,
                    class_9135.field_48547, SyncSurvivorPayload::carried,
                    SyncSurvivorPayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
