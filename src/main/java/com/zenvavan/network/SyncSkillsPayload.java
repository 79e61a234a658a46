/*
 * Sends the unlocked skill ids as a var-int count and then one string each; on read they are
 * rebuilt into a new ArrayList of the same length.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Synchronise les compétences débloquées du joueur vers le client. */
public record SyncSkillsPayload(List<String> unlockedSkills) implements class_8710 {

    public static final class_8710.class_9154<SyncSkillsPayload> TYPE =
        new class_8710.class_9154<>(MaxonDaotAddon.id("sync_skills"));

    public static final class_9139<class_2540, SyncSkillsPayload> CODEC =
        class_9139.method_56437(
            (buf, p) -> {
                // The size prefix lets the reader stop after exactly that many strings; an empty
                // skill list is sent as a single zero.
                buf.method_10804(p.unlockedSkills().size());
                for (String s : p.unlockedSkills()) buf.method_10814(s);
            },
            buf -> {
                int size = buf.method_10816();
                List<String> skills = new ArrayList<>(size);
                // Strings come back in the order the sender's list iterated, so the sender's
                // ordering is kept.
                for (int i = 0; i < size; i++) skills.add(buf.method_19772());
                return new SyncSkillsPayload(skills);
            }
        );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
