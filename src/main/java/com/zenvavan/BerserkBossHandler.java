/*
 * Each server tick, every player riding a ShifterTitan gets one berserk roll per titan. The
 * "processed_shift" tag is set before anything else, so a titan is judged only once. Players
 * tagged "has_shifted_before" are skipped. On a successful roll the titan is tagged as a berserk
 * boss with the owner's UUID, unbound through reflection, given its configured health, and the
 * player's TranslucentTracker mode is switched on. When a berserk boss dies on the server, its
 * owner tags are parsed, and any owner who is online and alive is tagged "has_shifted_before",
 * which ends their future rolls.
 */
package com.zenvavan;

import daot.ShifterTitan;
import daot.TranslucentTracker;

import java.lang.reflect.Method;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

public class BerserkBossHandler {

    // Вспомогательный метод для вызова setShifterUUID у титана через рефлексию
    public static void setTitanUUID(class_1297 titan, UUID uuid) {
        // A null titan returns without touching reflection or logging.
        if (titan == null) return;
        try {
            Method method = null;
            Class<?> clazz = titan.getClass();
            
            // getDeclaredMethod only sees methods declared in that exact class, so the loop climbs
            // superclasses until the method is found or Object is reached.
            while (clazz != Object.class && clazz != null) {
                try {
                    method = clazz.getDeclaredMethod("setShifterUUID", UUID.class);
                    break; 
                } catch (NoSuchMethodException ignored) {
                    clazz = clazz.getSuperclass();
                }
            }
            
            if (method != null) {
                // Makes a private or protected declaration invocable; without it invoke would
                // throw IllegalAccessException into the catch below.
                method.setAccessible(true);
                method.invoke(titan, uuid);
            } else {
                System.out.println("§c[ZenvaVan] КРИТИЧЕСКАЯ ОШИБКА: Метод setShifterUUID не найден у " + titan.getClass().getSimpleName());
            }
        } catch (Exception e) {
            System.out.println("§c[ZenvaVan] ОШИБКА при сбросе UUID титана (захват управления провален):");
            e.printStackTrace();
        }
    }

    public static void register() {

        // ══ Проверка шифту (раз в тик) ════════════════════════════════════
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                class_1297 vehicle = player.method_5854();

                if (!(vehicle instanceof ShifterTitan)) continue;
                // Already-judged titans are skipped; the tag stays on the titan, so remounting
                // never triggers a second roll.
                if (vehicle.method_5752().contains("processed_shift")) continue;
                
                vehicle.method_5780("processed_shift");

                // The tag on the titan is already set, so a titan mounted by an exempt player is
                // also never rolled later.
                if (player.method_5752().contains("has_shifted_before")) continue;

                String name = vehicle.getClass().getSimpleName();
                double berserkChance  = BerserkConfig.getChanceForTitan(name);
                boolean gameruleOn   = player.method_51469().method_8450()
                        .method_8355(BerserkConfig.DO_SHIFTER_BERSERK);
                // The roll is scaled by 100 to match the percent scale of the configured chance;
                // with chance 30, a roll of 29.5 or exactly 30.0 gives berserk (<=), while 30.1
                // gives a controlled shift.
                float playerRoll = player.method_59922().method_43057() * 100.0f;
                
                if (gameruleOn && playerRoll <= berserkChance) {
                    // БЕРЕРК
                    vehicle.method_5780("berserk_boss");
                    // The owner UUID lives only in the tag name; the death handler and
                    // BerserkEscapeQteHandler both rebuild this exact string to find the owner.
                    vehicle.method_5780("berserk_owner_" + player.method_5667().toString());

                    // Отвязываем от игрока
                    setTitanUUID(vehicle, null);

                    // Уникальные HP для каждого типа титана
                    double bossHp = BerserkConfig.getHealthForTitan(name);
                    // The max-health base is raised before the current health is set, because the
                    // current health would otherwise be capped at the old maximum; if the
                    // attribute is missing, only the health is set.
                    if (vehicle instanceof class_1309 livingTitan) {
                        class_1324 maxHp = livingTitan.method_5996(class_5134.field_23716);
                        if (maxHp != null) maxHp.method_6192(bossHp);
                        livingTitan.method_6033((float) bossHp);
                    }

                    // Switched back off by BerserkEscapeQteHandler when control loss ends.
                    TranslucentTracker.setToggled(player, true);
                    player.method_7353(class_2561.method_43471("message.zenvavan.berserk_lost_control")
                            .method_27692(class_124.field_1079), true);

                } else {
                    // БЕЗОПАСНЫЙ ШИФТ
                    player.method_5780("has_shifted_before");
                    player.method_7353(class_2561.method_43471("message.zenvavan.berserk_controlled")
                            .method_27692(class_124.field_1060), true);
                }
            }
        });

        // Снятие блокировки с игрока при убийстве берсерка
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (!entity.method_5752().contains("berserk_boss")) return;
            if (entity.method_37908().method_8608()) return; 

            MinecraftServer server = entity.method_5682();
            if (server == null) return;
            
            // Every owner tag is processed, so a titan carrying several owner tags releases each
            // owner.
            for (String tag : entity.method_5752()) {
                if (tag.startsWith("berserk_owner_")) {
                    try {
                        // A suffix that is not a valid UUID throws IllegalArgumentException, which
                        // is ignored for that tag only.
                        UUID ownerUUID = UUID.fromString(tag.substring("berserk_owner_".length()));
                        class_3222 owner = server.method_3760().method_14602(ownerUUID);
                        // An owner who is offline (lookup returns null) or dead gets no tag, so
                        // their next shift is rolled again.
                        if (owner != null && owner.method_5805()) {
                            owner.method_5780("has_shifted_before");
                        }
                    } catch (IllegalArgumentException ignored) {}
                }
            }
        });
    }
}
