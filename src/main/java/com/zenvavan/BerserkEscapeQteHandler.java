/*
 * Runs a per-player escape minigame for riders of their own berserk titan. Sessions are kept by
 * player UUID. Each tick, control loss is recomputed from the vehicle's tags rather than stored.
 * The first tick in control loss creates a session and notifies the client, and leaving control
 * loss removes the session and resets the client. While in control loss, a countdown to the next
 * window alternates with the window's own countdown. Hit packets from the client are moved onto
 * the server thread and only count while a window is open; each counted hit drains stamina, and
 * once stamina is empty the berserk tags are removed, which makes the next tick see no control
 * loss.
 */
package com.zenvavan;

import com.zenvavan.network.BerserkControlLossPayload;
import com.zenvavan.network.BerserkQteHitPayload;
import com.zenvavan.network.BerserkQteStatePayload;

import daot.TranslucentTracker;
import daot.network.ModNetworking;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Мини-QTE для выхода из потери контроля над берсерк-шифтером.
 *
 * Пока игрок сидит на своём берсерк-титане, через случайные интервалы
 * (80–140 тиков) открывается окно QTE длиной 30 тиков. Успешное нажатие
 * списывает долю стамины; когда стамина исчерпана, теги берсерка снимаются
 * и управление возвращается игроку (has_shifted_before).
 *
 * Пропущенное окно оставляет игрока в потере контроля до следующего интервала.
 */
public final class BerserkEscapeQteHandler {

    /**
     * Ticks a window stays open, counted down only by the tick handler; a hit closes the window
     * earlier.
     */
    private static final int QTE_DURATION_TICKS = 30;
    private static final int QTE_MIN_INTERVAL_TICKS = 80;
    /**
     * Inclusive upper bound; randomInterval returns values from 80 to 140.
     */
    private static final int QTE_MAX_INTERVAL_TICKS = 140;
    /** Доля максимального запаса стамины, списываемая за каждое успешное нажатие в QTE. */
    private static final float DRAIN_FRACTION = 0.25f;

    /**
     * Concurrent map, one session per player UUID; read and written by the tick handler and by
     * handleHit, which is queued onto the server thread.
     */
    private static final Map<UUID, Session> sessions = new ConcurrentHashMap<>();

    private BerserkEscapeQteHandler() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                UUID uuid = player.method_5667();
                // Dismounting, or any removal of the boss or owner tag, ends control loss on the
                // very next tick.
                boolean inControlLoss = isInBerserkControlLoss(player);
                Session session = sessions.get(uuid);

                if (!inControlLoss) {
                    // Teardown runs only when a session exists, so the reset payloads are sent
                    // once per exit, not every tick.
                    if (session != null) {
                        sessions.remove(uuid);
                        // Если берсерк исчез посреди активного окна QTE — закрываем окно на клиенте.
                        if (session.qteActive) {
                            ServerPlayNetworking.send(player, new BerserkQteStatePayload(false));
                        }
                        TranslucentTracker.setToggled(player, false);
                        ServerPlayNetworking.send(player, new BerserkControlLossPayload(false));
                    }
                    continue;
                }

                // The first control-loss tick schedules the first window after a random delay
                // rather than opening it at once.
                if (session == null) {
                    session = new Session();
                    session.nextQteInTicks = randomInterval(player);
                    sessions.put(uuid, session);
                    ServerPlayNetworking.send(player, new BerserkControlLossPayload(true));
                }

                // Timing example: the window opens on a tick with 30 remaining, the following
                // ticks decrement it, and on the 30th of those it reaches 0 and closes as a miss.
                if (session.qteActive) {
                    session.qteTicksRemaining--;
                    if (session.qteTicksRemaining <= 0) {
                        // Время вышло — QTE провалено, продолжаем контроль потери управления.
                        session.qteActive = false;
                        session.nextQteInTicks = randomInterval(player);
                        ServerPlayNetworking.send(player, new BerserkQteStatePayload(false));
                    }
                } else if (--session.nextQteInTicks <= 0) {
                    session.qteActive = true;
                    session.qteTicksRemaining = QTE_DURATION_TICKS;
                    ServerPlayNetworking.send(player, new BerserkQteStatePayload(true));
                }
            }
        });

        // The receiver does not run on the server thread; execute() queues handleHit there so it
        // runs in order with the tick handler.
        ServerPlayNetworking.registerGlobalReceiver(BerserkQteHitPayload.TYPE, (payload, context) ->
                context.server().execute(() -> handleHit(context.player())));
    }

    /**
     * Only the rider's own berserk titan counts; riding a boss tagged with another player's UUID
     * returns false.
     */
    private static boolean isInBerserkControlLoss(class_3222 player) {
        class_1297 vehicle = player.method_5854();
        if (vehicle == null) return false;
        return vehicle.method_5752().contains("berserk_boss")
                && vehicle.method_5752().contains("berserk_owner_" + player.method_5667());
    }

    /**
     * The bound is 140 - 80 + 1 = 61, so with a random value below its bound the result spans 80
     * to 140 inclusive.
     */
    private static int randomInterval(class_3222 player) {
        return QTE_MIN_INTERVAL_TICKS
                + player.method_59922().method_43048(QTE_MAX_INTERVAL_TICKS - QTE_MIN_INTERVAL_TICKS + 1);
    }

    private static void handleHit(class_3222 player) {
        UUID uuid = player.method_5667();
        Session session = sessions.get(uuid);
        // Late hits and a second hit in the same window are ignored, because a counted hit closes
        // the window first.
        if (session == null || !session.qteActive) return; // игрок опоздал / уже вышел из контроля потери

        // The window is closed and rescheduled before stamina is touched, so each window drains
        // stamina at most once.
        session.qteActive = false;
        session.nextQteInTicks = randomInterval(player);
        ServerPlayNetworking.send(player, new BerserkQteStatePayload(false));

        float maxStamina = ModNetworking.getMaxStaminaForPlayer(player);
        // Example: with a maximum stamina of 100, each counted hit drains 25.
        ModNetworking.drainStamina(uuid, maxStamina * DRAIN_FRACTION);
        float staminaLeft = ModNetworking.getStamina(uuid);
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14627, class_3419.field_15248, 0.5f, 0.7f);

        // Стамина ещё не исчерпана — QTE пройдено, но берсерк сопротивляется.
        if (staminaLeft > 0.01f) {
            // The 0.01 threshold treats float leftovers near zero as exhausted.
            player.method_7353(class_2561.method_43471("message.zenvavan.berserk_qte.resisted")
                    .method_27692(class_124.field_1054), true);
            return;
        }

        // Стамина исчерпана — управление перехвачено: снимаем теги берсерка и цель моба.
        class_1297 vehicle = player.method_5854();
        // If the player is no longer riding, no tags are removed, but the session and client state
        // below are still reset.
        if (vehicle != null) {
            vehicle.method_5738("berserk_boss");
            vehicle.method_5738("berserk_owner_" + uuid);
            if (vehicle instanceof class_1308 mob) mob.method_5980(null);
        }
        // Отключаем режим TranslucentTracker, включённый при потере контроля.
        TranslucentTracker.setToggled(player, false);

        // Marks the player so that BerserkBossHandler never rolls berserk for them again.
        player.method_5780("has_shifted_before");
        // Removed here so the next tick, which now sees no control loss and no session, sends no
        // second set of reset payloads.
        sessions.remove(uuid);
        // Сбрасываем состояние потери контроля на клиенте.
        ServerPlayNetworking.send(player, new BerserkControlLossPayload(false));

        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14931, class_3419.field_15248, 1.0f, 1.0f);
        player.method_7353(class_2561.method_43471("message.zenvavan.berserk_qte.escaped")
                .method_27695(class_124.field_1060, class_124.field_1067), true);
    }

    /**
     * qteTicksRemaining matters only while qteActive is true, and nextQteInTicks only while it is
     * false; each is set whenever the state switches.
     */
    private static final class Session {
        boolean qteActive = false;
        int qteTicksRemaining = 0;
        int nextQteInTicks;
    }
}
