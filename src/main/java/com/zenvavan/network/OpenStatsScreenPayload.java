/*
 * Network payload carrying a snapshot of player statistics for display. It holds kill and fear
 * counts, two hour totals, three descriptive strings, level and experience numbers, point pools, a
 * quest count, a list of unlocked skills and three reputation values. A hand-written codec
 * serializes these fields one after another with no tags or field names, so the reader recovers
 * each field only by its position in the stream.
 */
package com.zenvavan.network;

import com.zenvavan.MaxonDaotAddon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record OpenStatsScreenPayload(
        int titansKilled,
        int fearResist,
        double totalHours,
        double hoursWithoutDeath,
        String bloodline,
        String shifterStatus,
        String ymirCurseTime,
        int level,
        int exp,
        int requiredExp,
        int skillPoints,
        int bloodlinePoints,
        int titanPoints,
        int questsCompleted,
        List<String> unlockedSkills,
        int repMaria,
        int repRose,
        int repSina
) implements class_8710 {
    public static final class_9154<OpenStatsScreenPayload> TYPE =
            new class_9154<>(MaxonDaotAddon.id("open_stats_screen"));

    /**
     * Writer and reader must list the same fields, in the same order and with the same types.
     * Adding a component means editing the record, the writer, the reader and the constructor call
     * together; a single mismatch shifts every later field.
     */
    public static final class_9139<class_2540, OpenStatsScreenPayload> CODEC =
            class_9139.method_56437(
                    (buf, payload) -> {
                        buf.method_53002(payload.titansKilled);
                        buf.method_53002(payload.fearResist);
                        buf.method_52940(payload.totalHours);
                        buf.method_52940(payload.hoursWithoutDeath);
                        buf.method_10814(payload.bloodline);
                        buf.method_10814(payload.shifterStatus);
                        buf.method_10814(payload.ymirCurseTime);
                        buf.method_53002(payload.level);
                        buf.method_53002(payload.exp);
                        buf.method_53002(payload.requiredExp);
                        buf.method_53002(payload.skillPoints);
                        buf.method_53002(payload.bloodlinePoints);
                        buf.method_53002(payload.titanPoints);
                        buf.method_53002(payload.questsCompleted);
                        // The list is sent as a count followed by that many strings. For ["a",
                        // "b"], the writer sends 2, then "a", then "b"; an empty list writes only
                        // the count 0.
                        buf.method_10804(payload.unlockedSkills.size());
                        for (String skill : payload.unlockedSkills) {
                            buf.method_10814(skill);
                        }
                        // The reputation ints come after the variable-length list, so they can
                        // only be reached once every skill string has been read.
                        buf.method_53002(payload.repMaria);
                        buf.method_53002(payload.repRose);
                        buf.method_53002(payload.repSina);
                    },
                    (buf) -> {
                        int titansKilled = buf.readInt();
                        int fearResist = buf.readInt();
                        double totalHours = buf.readDouble();
                        double hoursWithoutDeath = buf.readDouble();
                        String bloodline = buf.method_19772();
                        String shifterStatus = buf.method_19772();
                        String ymirCurseTime = buf.method_19772();
                        int level = buf.readInt();
                        int exp = buf.readInt();
                        int requiredExp = buf.readInt();
                        int skillPoints = buf.readInt();
                        int bloodlinePoints = buf.readInt();
                        int titanPoints = buf.readInt();
                        int questsCompleted = buf.readInt();
                        // The count written at the list's position tells the reader how many
                        // strings follow. It also presizes the ArrayList, so a count of 0 yields
                        // an empty list.
                        int skillsCount = buf.method_10816();
                        List<String> unlockedSkills = new ArrayList<>(skillsCount);
                        for (int i = 0; i < skillsCount; i++) {
                            unlockedSkills.add(buf.method_19772());
                        }
                        int repMaria = buf.readInt();
                        int repRose = buf.readInt();
                        int repSina = buf.readInt();
                        // Arguments are passed by position. Neighbouring ints such as level, exp
                        // and requiredExp, or the three reputation values, would compile if
                        // swapped but would silently land in the wrong components.
                        return new OpenStatsScreenPayload(
                                titansKilled,
                                fearResist,
                                totalHours,
                                hoursWithoutDeath,
                                bloodline,
                                shifterStatus,
                                ymirCurseTime,
                                level,
                                exp,
                                requiredExp,
                                skillPoints,
                                bloodlinePoints,
                                titanPoints,
                                questsCompleted,
                                unlockedSkills,
                                repMaria,
                                repRose,
                                repSina
                        );
                    }
            );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
