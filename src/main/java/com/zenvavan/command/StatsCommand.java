/*
 * Builds the "statistics" command tree for Brigadier and gathers a player's progress into one
 * network payload. The bare command calls sendPlayerStats. That method reads counters, config,
 * bloodline, titan-power and curse data, then sends them in an OpenStatsScreenPayload. The
 * addpoints subcommand instead changes point counters through the IPlayerStats view of a player.
 * The whole tree is offered only while statisticsSystemEnabled is true in MaxonConfig, and
 * addpoints also needs the method_9259(2) check. Viewing stats is not read-only, because it may
 * clear a non-shifter's curse record.
 */
package com.zenvavan.command;

import com.zenvavan.MaxonConfig;
import com.zenvavan.network.OpenStatsScreenPayload;
import com.zenvavan.util.IPlayerStats;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class StatsCommand {

    /**
     * The root requires predicate reads MaxonConfig.get() inside the lambda rather than once at
     * registration, so changing statisticsSystemEnabled hides or shows the tree, subcommands
     * included.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("statistics")
                .requires(source -> MaxonConfig.get().statisticsSystemEnabled)
                .executes(context -> {
                    class_3222 player = context.getSource().method_9207();
                    sendPlayerStats(player);
                    return 1;
                })
                // Подкоманда для добавления очков (только для админов/оператора 2 уровня)
                .then(class_2170.method_9247("addpoints")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9244("type", StringArgumentType.word())
                                .suggests((context, builder) -> class_2172.method_9253(new String[]{"bloodline", "titan", "soldier", "skill"}, builder))
                                .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1))
                                        .executes(context -> {
                                            // Without a target argument the points go to the
                                            // executor returned by method_9207. The amount is
                                            // already at least 1, because
                                            // IntegerArgumentType.integer(1) rejects smaller
                                            // values while parsing.
                                            class_3222 player = context.getSource().method_9207();
                                            return addPointsToPlayer(context.getSource(), player, StringArgumentType.getString(context, "type"), IntegerArgumentType.getInteger(context, "amount"));
                                        })
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(context -> {
                                                    // With a target, points go to the resolved player.
                                                    // The type argument accepts any single word, so the
                                                    // four suggestions are only hints and unknown words
                                                    // reach the error branch of addPointsToPlayer.
                                                    class_3222 target = class_2186.method_9315(context, "target");
                                                    return addPointsToPlayer(context.getSource(), target, StringArgumentType.getString(context, "type"), IntegerArgumentType.getInteger(context, "amount"));
                                                })
                                        )
                                )
                        )
                )
        );
    }

    /**
     * Adds amount to the counter chosen by type, matched case-insensitively, and returns 1. If the
     * type matches nothing it sends an error and returns 0, so Brigadier sees a zero result. For
     * example, type "Titan" with amount 5 turns 10 titan points into 15.
     */
    private static int addPointsToPlayer(class_2168 source, class_3222 target, String type, int amount) {
        IPlayerStats stats = (IPlayerStats) target;
        if (type.equalsIgnoreCase("bloodline")) {
            stats.setBloodlinePoints(stats.getBloodlinePoints() + amount);
            source.method_9226(() -> class_2561.method_43469("command.zenvavan.stats.addpoints.bloodline", (Object) amount), false);
        } else if (type.equalsIgnoreCase("titan")) {
            stats.setTitanPoints(stats.getTitanPoints() + amount);
            source.method_9226(() -> class_2561.method_43469("command.zenvavan.stats.addpoints.titan", (Object) amount), false);
        } else if (type.equalsIgnoreCase("soldier") || type.equalsIgnoreCase("skill")) {
            stats.setSkillPoints(stats.getSkillPoints() + amount);
            source.method_9226(() -> class_2561.method_43469("command.zenvavan.stats.addpoints.skill", (Object) amount), false);
        } else {
            source.method_9213(class_2561.method_43471("command.zenvavan.stats.addpoints.error_type"));
            return 0;
        }
        return 1;
    }

    /**
     * Reads the stats, derives display values and sends them to this same player. Every step below
     * only feeds the payload, except the curse-record cleanup.
     */
    public static void sendPlayerStats(class_3222 player) {
        IPlayerStats stats = (IPlayerStats) player;

        // --- Сбор данных о базовых статах ---
        int killed = stats.getTitansKilled();
        long totalTicks = stats.getTicksPlayedTotal();
        long ticksWithoutDeath = stats.getTicksSinceDeath();
        int level = stats.getLevel();
        int exp = stats.getExp();
        int skillPoints = stats.getSkillPoints();

        // The experience needed grows by 25 per level: level 1 needs 100, and level 5 needs 100 +
        // 4*25 = 200.
        int requiredExp = 100 + (level - 1) * 25;

        // 72000 ticks is one hour at 20 ticks per second, so 108000 ticks shows as 1.5 hours.
        double totalHours = totalTicks / 72000.0;
        double hoursWithoutDeath = ticksWithoutDeath / 72000.0;

        int immunityThreshold = MaxonConfig.get().titansForFearImmunity;
        // Kills as a percentage of the configured threshold, capped at 100. The long cast keeps
        // killed*100 from overflowing int. With threshold 10, 3 kills give 30 and 15 kills give
        // 100. A threshold of 0 or less means full resistance and also avoids division by zero.
        final int fearResist = immunityThreshold <= 0 ? 100 : (int) Math.min(100, (long) killed * 100 / immunityThreshold);

        // --- Получение информации о Кровях и Титанах ---
        daot.BloodlineData bloodlineData = daot.BloodlineData.get(player.method_51469());
        daot.BloodlineType bloodline = bloodlineData.getBloodline(player.method_5667());

        // A player with no bloodline shows "NONE".
        String bloodlineName = bloodline != null ? bloodline.name() : "NONE";
        boolean isShifter = false; // Является ли игрок шифтером
        String shifterStatus = "Нет";

        daot.TitanPowerData powerData = daot.TitanPowerData.get(player.method_51469());
        // Because of the break, the first power type in values() order that the player holds wins.
        // Its name becomes a label, so a constant ABC_DEF turns into "Abc def".
        for (daot.TitanPowerType type : daot.TitanPowerType.values()) {
            if (powerData.playerHoldsPower(player.method_5667(), type)) {
                String typeName = type.name().toLowerCase().replace("_", " ");
                shifterStatus = typeName.substring(0, 1).toUpperCase() + typeName.substring(1); // НЕ ЛОКАЛИЗОВАНО
                isShifter = true;
                break;
            }
        }
        // These two bloodlines always show HIDDEN, even with a held power. isShifter is left
        // unchanged, so the curse timer below is still computed for them.
        if (bloodline == daot.BloodlineType.ACKERMAN || bloodline == daot.BloodlineType.MARLEYAN) {
            shifterStatus = "HIDDEN"; // НЕ ЛОКАЛИЗОВАНО
        }

        String ymirCurseTimeStr = "";
        daot.YmirCurseData curseData = daot.YmirCurseData.get(player.field_13995);
        long startTick = curseData.getStartTick(player.method_5667());
        boolean isCurseEnabled = daot.DannysAot.isYmirCurseEnabled(player.method_51469());

        if (isShifter) {
            // The timer string stays empty when the curse is disabled or startTick is negative,
            // which means no start has been recorded.
            if (isCurseEnabled && startTick >= 0) {
                long gameTime = player.method_51469().method_8510();
                // The configured day count is clamped to at least 1 and converted at 24000 ticks
                // per day. Remaining ticks are then split into seconds at 20 per tick. For
                // example, 30000 remaining ticks give 1500 seconds, shown as 00:25:00. 1821220
                // ticks give 91061 seconds, shown as 1d 01:17:41.
                long durationTicks = Math.max(1L, daot.ModConfig.get().ymirCurseDurationDays) * 24000L;
                long elapsed = gameTime - startTick;
                long remainingTicks = durationTicks - elapsed;

                if (remainingTicks > 0) {
                    long remainingSeconds = remainingTicks / 20;
                    long days = remainingSeconds / 86400;
                    long hours = (remainingSeconds % 86400) / 3600;
                    long minutes = (remainingSeconds % 3600) / 60;
                    long seconds = remainingSeconds % 60;

                    if (days > 0) {
                        ymirCurseTimeStr = String.format("%dd %02d:%02d:%02d", days, hours, minutes, seconds);
                    } else {
                        ymirCurseTimeStr = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                    }
                } else {
                    // Once elapsed time reaches the full duration, the string shows EXPIRED
                    // instead of a zero or negative time.
                    ymirCurseTimeStr = "EXPIRED"; // НЕ ЛОКАЛИЗОВАНО
                }
            }
        } else {
            // Очищаем запись о проклятии, если игрок не шифтер.
            if (startTick >= 0) {
                // Clearing happens whether or not the curse is enabled, so opening the stats
                // screen is enough to drop a leftover start tick.
                curseData.clear(player.method_5667());
            }
        }

        // --- Данные прогресса и репутации ---
        int bloodlinePoints = stats.getBloodlinePoints();
        int titanPoints = stats.getTitanPoints();
        int questsCompleted = stats.getQuestsCompleted();

        // One reputation value per wall, passed in Maria, Rose, Sina order to line up with the
        // payload constructor's arguments.
        int repMaria = stats.getReputation(com.zenvavan.util.Wall.MARIA);
        int repRose = stats.getReputation(com.zenvavan.util.Wall.ROSE);
        int repSina = stats.getReputation(com.zenvavan.util.Wall.SINA);

        // --- Отправка пакета ---
        ServerPlayNetworking.send(player, new OpenStatsScreenPayload(
                killed, fearResist, totalHours, hoursWithoutDeath,
                bloodlineName, shifterStatus, ymirCurseTimeStr,
                level, exp, requiredExp,
                skillPoints, bloodlinePoints, titanPoints, questsCompleted,
                new java.util.ArrayList<>(stats.getUnlockedSkills()),
                repMaria, repRose, repSina
        ));
    }
}
