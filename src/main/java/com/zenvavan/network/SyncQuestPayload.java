/*
 * Sends quest state through a six-field tuple codec in record order: two strings, three var-int
 * counters or masks, and a long deadline tick.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SyncQuestPayload(String questId, String target, int questTitansKilled,
                                int testQuestCompletions, long deliveryDeadlineTick,
                                int testQuestCommanderMask)
        implements class_8710 {

    public static final class_8710.class_9154<SyncQuestPayload> TYPE =
        new class_8710.class_9154<>(MaxonDaotAddon.id("sync_quest"));

    /**
     * This list must follow the record header; deliveryDeadlineTick sits fifth and needs the long
     * codec to match its long getter, and the mask is carried as a plain int whose bits are not
     * read here.
     */
    public static final class_9139<class_9129, SyncQuestPayload> CODEC =
        class_9139.method_58025(
            class_9135.field_48554, SyncQuestPayload::questId,
            class_9135.field_48554, SyncQuestPayload::target,
            class_9135.field_49675, SyncQuestPayload::questTitansKilled,
            class_9135.field_49675, SyncQuestPayload::testQuestCompletions,
            class_9135.field_48551, SyncQuestPayload::deliveryDeadlineTick,
            class_9135.field_49675, SyncQuestPayload::testQuestCommanderMask,
            SyncQuestPayload::new
        );

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
