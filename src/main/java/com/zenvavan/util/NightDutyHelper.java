package com.zenvavan.util;

import com.zenvavan.MaxonConfig;

import net.minecraft.class_1646;
import net.minecraft.class_1937;

/**
 * Ночные дежурства. Ночью каждый житель с шансом
 * {@link MaxonConfig#nightDutyChance nightDutyChance}% входит в ночную смену —
 * тэг {@link #NIGHT_DUTY_TAG}.
 * Решение «смена / не смена» фиксируется один раз за ночь ({@link #rollIfNewNight}).
 * Бросок делается только на сервере.
 */
public final class NightDutyHelper {

    private NightDutyHelper() {}

    /** Тэг «житель сейчас в ночной смене». */
    public static final String NIGHT_DUTY_TAG = "night_duty";

    /** Ночь — когда в мире не день. */
    public static boolean isNight(net.minecraft.class_1937 level) {
        return !level.method_8530();
    }

    /**
     * Разыгрывает ночную смену при наступлении новой ночи. Можно вызывать каждый тик —
     * бросок делается один раз за ночь.
     */
    public static void rollIfNewNight(class_1646 guard, double dutyChancePercent) {
        class_1937 level = guard.method_37908();
        // Daytime calls change nothing, so last night's night_duty tag stays until the next
        // night's roll. isActiveNow ignores the tag in the daytime anyway.
        if (level.method_8608() || !isNight(level)) return;
        // Номер игрового дня (24000 тиков = сутки).
        long day = level.method_8532() / 24000L;
        String doneKey = LAST_ROLL_DAY_TAG_PREFIX + day;
        if (guard.method_5752().contains(doneKey)) return;           // сегодняшняя ночь уже разыграна
        // Only one day tag is kept per villager, so tags do not pile up across nights.
        guard.method_5752().removeIf(t -> t.startsWith(LAST_ROLL_DAY_TAG_PREFIX)); // чистим старые
        guard.method_5780(doneKey);                                   // помечаем ночь разыгранной
        // Бросаем кости: выпало «смена» — ставим тэг, нет — явно снимаем.
        boolean onDuty = guard.method_59922().method_43057() < (float) (dutyChancePercent / 100.0);
        if (onDuty) {
            guard.method_5780(NIGHT_DUTY_TAG);
        } else {
            // The tag is removed explicitly so a failed roll ends the previous night's duty.
            guard.method_5738(NIGHT_DUTY_TAG);
        }
    }

    /**
     * Активен ли житель сейчас. Днём — всегда; ночью только если выпала ночная смена
     * в {@link #rollIfNewNight ночном ролле}.
     */
    public static boolean isActiveNow(class_1646 guard) {
        if (!isNight(guard.method_37908())) return true;
        return guard.method_5752().contains(NIGHT_DUTY_TAG);
    }

    /** Шанс дежурства из конфига, в процентах. */
    public static double dutyChance() {
        return com.zenvavan.MaxonConfig.get().nightDutyChance;
    }

    private static final String LAST_ROLL_DAY_TAG_PREFIX = "maxon$nightRollDay_";
}
