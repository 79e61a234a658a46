/*
 * Network payload carrying an action code, a quest id, a target string and a commander id. It is
 * encoded over class_9129 as an int, two strings and another int.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record QuestActionPayload(int action, String questId, String target, int commanderId) implements class_8710 {
    public static final class_9154<QuestActionPayload> TYPE =
            new class_9154<>(MaxonDaotAddon.id("quest_action"));
    /**
     * The decoder passes values by position. questId and target are both strings, and action and
     * commanderId are both ints, so swapping either pair would compile but silently exchange their
     * contents.
     */
    public static final class_9139<class_9129, QuestActionPayload> CODEC =
            class_9139.method_56905(
                    class_9135.field_49675, QuestActionPayload::action,
                    class_9135.field_48554, QuestActionPayload::questId,
                    class_9135.field_48554, QuestActionPayload::target,
                    class_9135.field_49675, QuestActionPayload::commanderId,
                    QuestActionPayload::new
            );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
