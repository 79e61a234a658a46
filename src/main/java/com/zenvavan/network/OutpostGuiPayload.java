/*
 * Network payload carrying a cadet id, a required titan count, a wall name and a cooldown in
 * ticks. It is encoded over class_9129 as three ints with one string between them.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record OutpostGuiPayload(int cadetId, int titansRequired, String wallName, int cooldownTicks) implements class_8710 {
    public static final class_9154<OutpostGuiPayload> TYPE =
            new class_9154<>(MaxonDaotAddon.id("outpost_gui"));
    /**
     * This four-field codec decodes in pair order: cadetId, titansRequired, wallName,
     * cooldownTicks. cadetId and titansRequired share the int codec and are positioned next to
     * each other, so swapping them would compile yet mix up the values.
     */
    public static final class_9139<class_9129, OutpostGuiPayload> CODEC =
            class_9139.method_56905(
                    class_9135.field_49675, OutpostGuiPayload::cadetId,
                    class_9135.field_49675, OutpostGuiPayload::titansRequired,
                    class_9135.field_48554, OutpostGuiPayload::wallName,
                    class_9135.field_49675, OutpostGuiPayload::cooldownTicks,
                    OutpostGuiPayload::new
            );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
