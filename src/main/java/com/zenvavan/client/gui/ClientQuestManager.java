package com.zenvavan.client.gui;

import com.zenvavan.event.QuestCommanderSpawner;
import com.zenvavan.util.IPlayerStats;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;

/**
 * Client-side copy of quest state, kept in static fields shared by all quest screens.
 */
@Environment(EnvType.CLIENT)
public class ClientQuestManager {

    public static String currentQuestId = "";
    public static String currentTarget = "";
    public static int questTitansKilled = 0;

    // Число завершений тестового квеста
    public static int testQuestCompletions = 0;

    // Битовая маска: бит i установлен, если тестовый квест выполнен у точки с индексом i
    // (индекс точки — из QuestCommanderSpawner.nearestPointIndex).
    public static int testQuestCommanderMask = 0;

    // Игровой тик, до которого нужно сдать квест на доставку.
    public static long deliveryDeadlineTick = 0;

    // Части currentTarget разделены '|': [1] — требуемое число титанов, [2] — имя стены
    public static int outpostTitansRequired() {
        String part = outpostTargetPart(1);
        if (part.isEmpty()) {
            return 0;
        } else {
            try {
                return Integer.parseInt(part);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    public static String outpostWallName() {
        return outpostTargetPart(2);
    }

    private static String outpostTargetPart(int index) {
        // split drops trailing empty strings, so "x|5|" has only two parts and the wall name
        // becomes "".
        String[] parts = currentTarget.split("\\|");
        return index < parts.length ? parts[index] : "";
    }

    public static boolean hasQuest() {
        // An empty id means no active quest.
        return !currentQuestId.isEmpty();
    }

    // Пороги тестового квеста по локальному числу завершений
    public static int requiredTitans() {
        return IPlayerStats.testQuestTitansRequired(testQuestCompletions);
    }

    public static int requiredWheat() {
        return IPlayerStats.testQuestWheatRequired(testQuestCompletions);
    }

    // Остальные квесты доступны после первого прохождения тестового
    public static boolean otherQuestsUnlocked() {
        // At least one completion is needed, so a count of 0 keeps the other quests locked.
        return testQuestCompletions > 0;
    }

    // Выполнен ли тестовый квест у точки, ближайшей к командиру
    public static boolean testQuestDoneAt(class_1297 commander) {
        if (commander == null) {
            return false;
        } else {
            int index = QuestCommanderSpawner.nearestPointIndex(commander.method_23317(), commander.method_23321());
            // The mask is an int, so only indices 0 to 31 can be stored. Java masks shift counts
            // to 5 bits, so index 32 would read bit 0. Negative indices and a null commander count
            // as not done.
            return index >= 0 && index < 32 && (testQuestCommanderMask & 1 << index) != 0;
        }
    }
}
