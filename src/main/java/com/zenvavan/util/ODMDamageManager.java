package com.zenvavan.util;

import com.zenvavan.MaxonConfig;
import com.zenvavan.network.SilentJamPayload;

import daot.DannysAot;

import java.util.Random;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * Прочность ODM-снаряжения.
 * Состояние хранится в custom_data предмета (CustomDurability / CustomMaxDurability).
 * Урон и заедание работают, только пока включено игровое правило DO_ODM_CRACKED.
 */
public class ODMDamageManager {
    /**
     * These keys are stored on existing items, so renaming them makes old stacks start again at
     * 500.
     */
    private static final String DURABILITY_KEY = "CustomDurability";
    private static final String MAX_DURABILITY_KEY = "CustomMaxDurability";
    private static final Random RANDOM = new Random();

    /** Гарантирует наличие custom durability в custom_data предмета ODM. */
    public static void initDurability(class_1799 stack) {
        class_9279 component = stack.method_57824(class_9334.field_49628);
        class_2487 nbt = component != null ? component.method_57461() : new class_2487();

        // Both keys start at 500 only when the max key is absent. Existing values are never
        // overwritten.
        if (!nbt.method_10545(MAX_DURABILITY_KEY)) {
            nbt.method_10569(MAX_DURABILITY_KEY, 500);
            nbt.method_10569(DURABILITY_KEY, 500);
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        }
    }

    /** Текущая прочность из custom data (ensures init). */
    public static int getDurability(class_1799 stack) {
        initDurability(stack);
        class_9279 component = stack.method_57824(class_9334.field_49628);
        // A stack with no component reads as 500.
        return component != null ? component.method_57461().method_10550(DURABILITY_KEY) : 500;
    }

    /** Максимальная прочность из custom data (ensures init). */
    public static int getMaxDurability(class_1799 stack) {
        initDurability(stack);
        class_9279 component = stack.method_57824(class_9334.field_49628);
        return component != null ? component.method_57461().method_10550(MAX_DURABILITY_KEY) : 500;
    }

    /** Устанавливает прочность, записывая обновлённый custom_data. Значение клампится в [0, max]. */
    public static void setDurability(class_1799 stack, int durability) {
        initDurability(stack);
        class_9279 component = stack.method_57824(class_9334.field_49628);
        class_2487 nbt = component != null ? component.method_57461() : new class_2487();
        int max = nbt.method_10550(MAX_DURABILITY_KEY);
        // For example, with max 500, a request of 600 stores 500 and a request of -3 stores 0.
        int clamped = Math.max(0, Math.min(durability, max));
        nbt.method_10569(DURABILITY_KEY, clamped);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * Снимает прочность ODM. При падении прочности до 0 в action-bar выводится сообщение о поломке.
     */
    public static void damageOdm(class_3222 player, class_1799 stack, int amount) {
        if (!player.method_37908().method_8450().method_8355(MaxonConfig.DO_ODM_CRACKED)) return;
        if (!DannysAot.isODMGear(stack.method_7909())) return;

        int current = getDurability(stack);
        // Gear that is already broken is not damaged again and does not repeat the broken message.
        if (current <= 0) {
            return;
        }

        int next = current - amount;
        setDurability(stack, next);
        // The broken message shows only on the hit that brings durability to 0 or below.
        if (next <= 0) {
            player.method_7353(class_2561.method_43471("message.zenvavan.odm.broken"), true);
        }
    }

    /**
     * Тик игрока: ODM в слоте ног изнашивается в воде или под дождём под открытым небом,
     * сломанный ODM заедает, а изношенный наполовину иногда клинит на 3–5 секунд.
     */
    public static void serverTick(class_3222 player) {
        if (!player.method_37908().method_8450().method_8355(MaxonConfig.DO_ODM_CRACKED)) return;

        class_1799 legs = player.method_6118(class_1304.field_6172);
        if (!DannysAot.isODMGear(legs.method_7909())) return;

        initDurability(legs);
        int durability = getDurability(legs);
        if (durability <= 0) {
            // Сломанный ODM: раз в секунду шлём клиенту заедание.
            if (player.field_6012 % 20 == 0) {
                // 2000 is a jam length in milliseconds, the same unit as durationMs below. It is
                // resent every 20, so the jam keeps renewing while the gear is broken.
                ServerPlayNetworking.send(player, new SilentJamPayload(2000));
            }
            // Broken gear skips wear and random jams.
            return;
        }

        // В воде или под дождём под открытым небом ODM изнашивается.
        boolean isRainingOrInWater = player.method_5721() ||
                (player.method_37908().method_8419()
                        && player.method_37908().method_8311(player.method_24515()));

        // Износ раз в 80 тиков (~4 сек).
        if (isRainingOrInWater && player.field_6012 % 80 == 0) {
            // damageOdm checks the game rule and the gear type again before applying wear.
            damageOdm(player, legs, 1);
        }

        // Заедание: на наполовину изношенном ODM (0 < durability <= maxDurability/2)
        // раз в 10 секунд с шансом 40% крючки клинит на 3–5 секунд.
        int maxDurability = getMaxDurability(legs);
        // With max 500, jams start at durability 250 or below. durability was read before this
        // tick's wear, so it can be one above the stored value.
        if (durability > 0 && durability <= maxDurability / 2 && player.field_6012 % 200 == 0) {
            if (RANDOM.nextFloat() < 0.40f) {
                // nextInt(3) gives 0..2, so a jam lasts 3000 to 5000 ms.
                int jamSeconds = 3 + RANDOM.nextInt(3); // 3–5 сек
                int durationMs = jamSeconds * 1000;
                player.method_7353(class_2561.method_43471("message.zenvavan.odm.jammed"), true);
                ServerPlayNetworking.send(player, new SilentJamPayload(durationMs));
            }
        }
    }
}
