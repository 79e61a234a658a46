/*
 * Sends the player's perk slots as a var-int count followed by one string per slot, keeping
 * positions so index i on the receiver is slot i on the sender.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Synchronise les slots de perks du joueur vers le client ; un slot vide est envoyé comme "". */
public record SyncPerksPayload(List<String> slots) implements class_8710 {

    public static final class_8710.class_9154<SyncPerksPayload> TYPE =
        new class_8710.class_9154<>(MaxonDaotAddon.id("sync_perks"));

    public static final class_9139<class_2540, SyncPerksPayload> CODEC =
        class_9139.method_56437(
            (buf, p) -> {
                buf.method_10804(p.slots().size());
                // Because null is replaced by "", the decoded list never holds null, and the
                // receiver recognises an empty slot by the empty string.
                for (String id : p.slots()) buf.method_10814(id != null ? id : "");
            },
            buf -> {
                int size = buf.method_10816();
                List<String> slots = new ArrayList<>(size);
                // Exactly size strings are read, matching the count written first, so the list
                // length equals the sender's slot count.
                for (int i = 0; i < size; i++) slots.add(buf.method_19772());
                return new SyncPerksPayload(slots);
            }
        );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
