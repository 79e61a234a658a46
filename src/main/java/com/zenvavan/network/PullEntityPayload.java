/*
 * Network payload carrying an entity id and a force vector. The vector is sent as three separate
 * components and rebuilt on arrival.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_243;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record PullEntityPayload(int entityId, class_243 force) implements class_8710 {
    public static final class_9154<PullEntityPayload> TYPE = new class_9154<>(MaxonDaotAddon.id("pull_entity"));
    /**
     * The force is split into field_1352, field_1351 and field_1350 in that order, then passed
     * positionally to new class_243(x, y, z). The receiver therefore gets a newly built vector,
     * not the sender's instance.
     */
    public static final class_9139<class_9129, PullEntityPayload> CODEC = class_9139.method_56905(
            class_9135.field_49675, PullEntityPayload::entityId,
            class_9135.field_48553, p -> p.force().field_1352,
            class_9135.field_48553, p -> p.force().field_1351,
            class_9135.field_48553, p -> p.force().field_1350,
            (id, x, y, z) -> new PullEntityPayload(id, new class_243(x, y, z))
    );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
