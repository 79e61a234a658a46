/*
 * Sends a villager's hook cable state, written by hand as an int entity id, a boolean attached
 * flag and three doubles for x, y and z.
 */
package com.zenvavan.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * État du câble d'accrochage d'un villageois.
 * active=true : le câble est accroché, à la position donnée.
 * active=false : le câble est détaché.
 */
public record VillagerHookSyncPayload(
    int entityId,
    boolean active,
    double x, double y, double z
) implements class_8710 {

    public static final class_8710.class_9154<VillagerHookSyncPayload> TYPE =
        new class_8710.class_9154<>(class_2960.method_60655("maxon-daot-addon", "villager_hook_sync"));

    public static final class_9139<class_9129, VillagerHookSyncPayload> CODEC =
        class_9139.method_56437(
            (buf, v) -> {
                // Coordinates are written even when active is false, so the layout is always 4 + 1
                // + 24 = 29 bytes and the reader never branches on the flag.
                buf.method_53002(v.entityId());
                buf.method_52964(v.active());
                buf.method_52940(v.x());
                buf.method_52940(v.y());
                buf.method_52940(v.z());
            },
            buf -> new VillagerHookSyncPayload(
                buf.readInt(), buf.readBoolean(),
                buf.readDouble(), buf.readDouble(), buf.readDouble()
            )
        );

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
