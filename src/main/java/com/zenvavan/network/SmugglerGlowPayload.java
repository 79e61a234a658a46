/*
 * Sends a list of entity ids as a var-int count followed by one var-int per id; the reader uses
 * the count to know how many ids follow.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Liste des entityIds à faire briller côté client.
 */
public record SmugglerGlowPayload(List<Integer> entityIds) implements class_8710 {

    public static final class_8710.class_9154<SmugglerGlowPayload> TYPE =
        new class_8710.class_9154<>(MaxonDaotAddon.id("smuggler_glow"));

    public static final class_9139<class_2540, SmugglerGlowPayload> CODEC =
        class_9139.method_56437(
            (buf, p) -> {
                // The count must come first so the decoder can size its list and know when to
                // stop; an empty list is sent as just a zero count.
                buf.method_10804(p.entityIds.size());
                for (Integer id : p.entityIds) buf.method_10804(id);
            },
            buf -> {
                int len = buf.method_10816();
                // Presizing to len avoids regrowth while the ids are added one by one in the order
                // they were written.
                List<Integer> ids = new ArrayList<>(len);
                for (int i = 0; i < len; i++) ids.add(buf.method_10816());
                return new SmugglerGlowPayload(ids);
            }
        );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
