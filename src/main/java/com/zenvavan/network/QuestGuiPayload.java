/*
 * Network payload carrying one commander id, encoded as a single int over the class_9129 buffer.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record QuestGuiPayload(int commanderId) implements class_8710 {
    public static final class_9154<QuestGuiPayload> TYPE =
            new class_9154<>(MaxonDaotAddon.id("quest_gui"));
    /**
     * The accessor supplies the int on write, and the canonical constructor rebuilds the record
     * from it on read.
     */
    public static final class_9139<class_9129, QuestGuiPayload> CODEC =
            class_9139.method_56434(
                    class_9135.field_49675, QuestGuiPayload::commanderId,
                    QuestGuiPayload::new
            );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
