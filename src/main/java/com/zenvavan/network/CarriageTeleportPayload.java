/*
 * Network payload carrying one city id string under the literal id zenvavan:carriage_teleport. Its
 * codec is a single string field paired with the record's accessor and constructor.
 */
package com.zenvavan.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record CarriageTeleportPayload(String cityId) implements class_8710 {
    /**
     * Namespace and path are literals here, so the id changes only if these strings change, not
     * with MaxonDaotAddon.id.
     */
    public static final class_9154<CarriageTeleportPayload> TYPE =
            new class_9154<>(class_2960.method_60655("zenvavan", "carriage_teleport"));

    public static final class_9139<class_9129, CarriageTeleportPayload> STREAM_CODEC =
            class_9139.method_56434(
                    class_9135.field_48554, CarriageTeleportPayload::cityId,
                    CarriageTeleportPayload::new
            );

    @Override
    public class_9154<? extends class_8710> method_56479() { return TYPE; }
}
