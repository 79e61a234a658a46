/*
 * Sends the unlocked perk ids as a var-int count followed by one string each; the reader rebuilds
 * a list of that length.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Synchronise les perks débloqués du joueur vers le client. */
public record SyncUnlockedPerksPayload(List<String> unlockedPerks)
        implements class_8710 {

    public static final class_8710.class_9154<SyncUnlockedPerksPayload> TYPE =
        new class_8710.class_9154<>(MaxonDaotAddon.id("sync_unlocked_perks"));

    public static final class_9139<class_2540, SyncUnlockedPerksPayload> CODEC =
        class_9139.method_56437(
            (buf, p) -> {
                // The count goes first and the strings follow in list order; zero perks sends only
                // the zero count.
                buf.method_10804(p.unlockedPerks().size());
                for (String id : p.unlockedPerks()) buf.method_10814(id);
            },
            buf -> {
                int size = buf.method_10816();
                List<String> perks = new ArrayList<>(size);
                // Each read consumes one length-prefixed string, so the loop must run exactly size
                // times to leave the buffer just past this payload.
                for (int i = 0; i < size; i++) perks.add(buf.method_19772());
                return new SyncUnlockedPerksPayload(perks);
            }
        );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
