/*
 * Registers an operator-only command that spawns a villager and gives it a titan power. The typed
 * power name is resolved by case-insensitive prefix against the power enum. The villager is then
 * spawned at the command source's position, and its power is stored in the level's power data. A
 * sync payload goes to tracking players and to a player sender, and the villager gets tags. The
 * command returns 1 on success and 0 when the name matches no power or the villager cannot be
 * created.
 */
package com.zenvavan.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import daot.TitanPowerData;
import daot.TitanPowerType;
import daot.network.PoweredVillagerSyncPayload;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class SpawnPoweredVillagerCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("spawnshiftervillager")
                .requires(source -> source.method_9259(2)) // Только для OP
                .then(class_2170.method_9244("power_type", StringArgumentType.word())
                        .suggests((context, builder) -> {
                            // Даем подсказки при нажатии Tab
                            return class_2172.method_9253(new String[]{"attack", "armored", "female", "beast", "warhammer", "colossal", "cart", "jaw", "founding"}, builder);
                        })
                        .executes(context -> {
                            // The raw text is passed on unchanged, so the same string feeds both
                            // power lookup and tag naming.
                            String type = StringArgumentType.getString(context, "power_type");
                            return spawnVillager(context.getSource(), type);
                        })
                )
        );
    }

    private static int spawnVillager(class_2168 source, String type) {
        class_3218 level = source.method_9225();
        class_243 pos = source.method_9222();

        // Сопоставляем введенный текст с типом силы
        TitanPowerType powerToTransfer = getPowerType(type);
        // An unknown name returns before any entity exists, so failed lookups leave nothing behind
        // in the world.
        if (powerToTransfer == null) {
            source.method_9213(class_2561.method_43470("Неизвестная сила титана!").method_27692(class_124.field_1061));
            return 0;
        }

        // Создаем Жителя
        class_1646 villager = class_1299.field_6077.method_5883(level);
        if (villager == null) return 0;

        // Position is set before the entity is added to the level, so it appears at the source's
        // spot.
        villager.method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
        level.method_8649(villager);

        // 1. Сохраняем информацию о силе в базу данных сервера
        TitanPowerData powerData = TitanPowerData.get(level);
        // Power data is recorded only after the villager is in the level, keyed by the villager's
        // identifier.
        powerData.setPower(villager.method_5667(), powerToTransfer);

        // 2. Рассылаем пакет синхронизации игрокам, отслеживающим жителя, и отправителю команды
        var payload = PoweredVillagerSyncPayload.addPower(villager.method_5628(), powerToTransfer.ordinal());
        for (class_3222 trackingPlayer : PlayerLookup.tracking(villager)) {
            ServerPlayNetworking.send(trackingPlayer, payload);
        }
        // Non-player sources such as the console receive no payload; a player sender gets one
        // directly.
        if (source.method_9228() instanceof class_3222 sender) {
            ServerPlayNetworking.send(sender, payload);
        }

        // 3. Применяем теги жителю
        villager.method_5780("shifter_villager");
        // The tag uses the typed text, not the resolved constant, so typing "ATT" yields tag
        // "titan_power_att" even though lookup matched a longer name.
        villager.method_5780("titan_power_" + type.toLowerCase());
        villager.method_5780("shifter_boss_vessel");

        source.method_9226(() -> class_2561.method_43470("Житель с силой " + powerToTransfer.getDisplayName() + " успешно призван!").method_27692(class_124.field_1060), true);

        return 1;
    }

    /**
     * Constants are scanned in declaration order and the first whose lowercased name starts with
     * the lowercased request wins, so a short prefix shared by several powers resolves to the
     * earliest one.
     */
    private static TitanPowerType getPowerType(String requestedType) {
        for (TitanPowerType power : TitanPowerType.values()) {
            if (power.name().toLowerCase().startsWith(requestedType.toLowerCase())) {
                return power;
            }
        }
        return null;
    }
}
