package com.zenvavan;

import com.zenvavan.block.entity.SwordBoxBlockEntity;
import com.zenvavan.event.QuestCommanderSpawner;
import com.zenvavan.network.SyncDeliveryTargetPayload;
import com.zenvavan.network.SyncQuestPayload;
import com.zenvavan.util.IPlayerStats;
import com.zenvavan.util.Wall;
import com.zenvavan.util.WallHelper;

import daot.BladeItem;
import daot.DannysAot;
import daot.GasCanisterItem;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_7924;
import net.minecraft.class_9279;
import net.minecraft.class_9290;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Квест доставки between стенам.
 *
 * — Player берёт доставку у квестового командира.
 * — Получает запечатанный ящик с припасами + маркер цели в Paradis.
 * — У player'а 12000 тиков на доставку запечатанного ящика квестовому командиру
 *   (тег `quest_commander`) не дальше 50 блоков от точки доставки.
 * — Сломал печать до отдачи = -10 reputation по обоим стенам, квест провален.
 * — Не успел по таймеру = -10 reputation по обоим стенам, квест провален.
 * — Вернул запечатанный ящик вовремя = +8 reputation по целевой стене + reward.
 *
 * Состояние доставки хранится в IPlayerStats (deliveryTarget*, deliveryDeadline*),
 * маркер цели синхронизируется через SyncDeliveryTargetPayload.
 */
public final class DeliveryQuestHandler {

    public static final String QUEST_ID = "delivery_quest";

    /** Время на доставку: 12000 тиков. */
    private static final int DELIVERY_TIME_TICKS = 12_000;

    /** Шраф за проваленный таймер или сломанную печать — обе стены теряют по 10 rep. */
    private static final int FAIL_REP_PENALTY = 10;

    /** Базовый reward: 32 ice + 4 blade + 5 emerald. */
    private static final int REWARD_ICE = 32;
    private static final int REWARD_BLADES = 4;
    private static final int REWARD_EMERALDS = 5;

    /** Каждые сколько тиков проверяем deadline (5 сек). */
    private static final int DEADLINE_CHECK_INTERVAL_TICKS = 100;

    /**
     * Key of the dannys-aot:paradis dimension; startDeliveryQuest gives up when the server has no
     * such world.
     */
    private static final class_5321<class_1937> PARADIS_KEY = class_5321.method_29179(
            class_7924.field_41223, class_2960.method_60655("dannys-aot", "paradis"));

    /**
     * One counter for all players, so every deadline is checked on the same tick.
     */
    private static int tickCounter = 0;

    private DeliveryQuestHandler() {}

    public static void register() {
        // Раз в 5 секунд проходим по всем активным доставкам и проверяем deadline.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Checks run every 100 ticks, so a timeout is noticed up to 99 ticks after the
            // deadline has passed.
            if (++tickCounter < DEADLINE_CHECK_INTERVAL_TICKS) return;
            tickCounter = 0;
            checkDeadlines(server);
        });
    }

    private static void checkDeadlines(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            IPlayerStats stats = (IPlayerStats) player;
            if (!QUEST_ID.equals(stats.getActiveQuestId())) continue;

            long now = player.method_37908().method_8510();
            // The deadline tick itself already counts as expired.
            if (now < stats.getDeliveryDeadlineTick()) continue;

            failQuest(player, "message.zenvavan.delivery.failed_timeout");
        }
    }

    // ══════════════════════════════════════════════════════════════════════
    // START
    // ══════════════════════════════════════════════════════════════════════

    /**
     * Запускает доставку.
     * Возвращает true при успехе, false если нет Paradis-мира.
     */
    public static boolean startDeliveryQuest(class_3222 player, class_1646 originCommander) {
        class_3218 paradis = player.field_13995.method_3847(PARADIS_KEY);
        // Without Paradis nothing is stored and no crate is given.
        if (paradis == null) return false;

        // РАНДОМНЫЙ маршрут: стартовая точка = ближайшая к командиру-отправителю;
        // конечная — любая другая точка из списка.
        int originIdx = QuestCommanderSpawner.nearestPointIndex(originCommander.method_23317(), originCommander.method_23321());
        class_5819 rng = player.method_59922();
        int targetIdx;
        // Rerolls until the target is a different point from the origin, so a delivery never ends
        // where it started.
        do {
            targetIdx = rng.method_43048(QuestCommanderSpawner.ALL_POINTS.length);
        } while (targetIdx == originIdx);
        class_2338 target = QuestCommanderSpawner.ALL_POINTS[targetIdx];
        Wall originWall = WallHelper.getWallForCommander(originCommander);
        Wall targetWall = QuestCommanderSpawner.wallForPointIndex(targetIdx);

        // Сохраняем состояние квеста + доставки в IPlayerStats.
        IPlayerStats stats = (IPlayerStats) player;
        // The active quest target holds the destination wall's name.
        stats.setActiveQuest(QUEST_ID, targetWall.name());
        stats.setQuestTitansKilled(0);
        // A commander outside any wall yields a null origin, stored as an empty string.
        stats.setActiveQuestWall(originWall != null ? originWall.name() : "");
        stats.setDeliveryTarget(target.method_10263(), target.method_10264(), target.method_10260());
        stats.setDeliveryTargetWall(targetWall.name());
        // Absolute tick: Paradis time 50000 gives a deadline of 62000.
        stats.setDeliveryDeadlineTick(paradis.method_8510() + DELIVERY_TIME_TICKS);

        // Выдаём запечатанный ящик.
        giveOrDrop(player, buildSupplyCrate(player));

        // Синхронизация locator-маркера + локальное сообщение.
        sendLocator(player, target);
        class_2561 wallName = class_2561.method_43471(targetWall.getTranslationKey());
        player.method_43496(class_2561.method_43469("message.zenvavan.delivery.started", wallName)
                .method_27692(class_124.field_1065));
        String coords = target.method_10263() + ", " + target.method_10264() + ", " + target.method_10260();
        player.method_43496(class_2561.method_43470(coords).method_27692(class_124.field_1063));
        return true;
    }

    /**
     * Создаёт запечатанный {@link SwordBoxBlockEntity}-ящик доставки со случайным набором
     * лезвий, газовых баллонов и громовых копий, привязанный к игроку.
     */
    private static class_1799 buildSupplyCrate(class_3222 player) {
        // This block entity only serves as a container to fill; its contents are written onto the
        // item stack below.
        SwordBoxBlockEntity be = new SwordBoxBlockEntity(class_2338.field_10980, MaxonDaotAddon.ITEM_BOX.method_9564());
        class_5819 rng = player.method_59922();

        // Слоты 0-3: 1-3 свежих лезвия.
        int bladeCount = 1 + rng.method_43048(3);
        for (int i = 0; i < bladeCount && i < 4; i++) {
            class_1799 blade = new class_1799(DannysAot.BLADE);
            if (blade.method_7909() instanceof BladeItem) {
                BladeItem.setBladeState(blade, BladeItem.BladeState.FRESH);
            }
            be.method_5447(i, blade);
        }

        // Слоты 4-5: 1-2 газовых баллона со случайным запасом газа.
        int canisterCount = 1 + rng.method_43048(2);
        for (int i = 0; i < canisterCount && i < 2; i++) {
            class_1799 canister = new class_1799(DannysAot.GAS_CANISTER);
            if (canister.method_7909() instanceof GasCanisterItem) {
                int maxGas = 500;
                // The random call yields 0..440, so gas ends up between 60 and 500 inclusive.
                GasCanisterItem.setGas(canister, Math.min(maxGas, 60 + rng.method_43048(Math.max(1, maxGas - 59))));
            }
            be.method_5447(4 + i, canister);
        }

        // Слоты 6-10: 2-5 громовых копий.
        int spearCount = 2 + rng.method_43048(4);
        for (int i = 0; i < spearCount && i < 5; i++) be.method_5447(6 + i, new class_1799(DannysAot.THUNDER_SPEAR));

        be.setMaxonDeliveryBox(true);
        // Only a crate carrying this UUID string is accepted at turn-in or removed on abandon.
        be.setMaxonDeliveryOwnerUuid(player.method_5667().toString());

        class_1799 itemStack = new class_1799(MaxonDaotAddon.ITEM_BOX_ITEM);
        // Called after all slots and delivery flags are set, so the stack carries the finished
        // state.
        be.method_38240(itemStack, player.method_37908().method_30349());

        // Кастомное имя (золотой цвет, без курсива) и описание.
        itemStack.method_57379(class_9334.field_49631,
                class_2561.method_43471("item.zenvavan.delivery_crate")
                        .method_27696(class_2583.field_24360.method_10977(class_124.field_1065).method_10978(false)));
        itemStack.method_57379(class_9334.field_49632,
                new class_9290(List.of(
                        class_2561.method_43471("item.zenvavan.delivery_crate.lore1").method_27692(class_124.field_1080),
                        class_2561.method_43471("item.zenvavan.delivery_crate.lore2").method_27692(class_124.field_1061))));
        return itemStack;
    }

    private static void sendLocator(class_3222 player, class_2338 target) {
        // The +0.5 on X and Z points the marker at the block's centre.
        ServerPlayNetworking.send(player, new SyncDeliveryTargetPayload(true,
                PARADIS_KEY.method_29177().toString(),
                target.method_10263() + 0.5, target.method_10264(), target.method_10260() + 0.5));
    }

    private static void clearLocator(class_3222 player) {
        // Active=false with zeroed coordinates removes the client's marker.
        ServerPlayNetworking.send(player, new SyncDeliveryTargetPayload(false, "", 0, 0, 0));
    }

    // ══════════════════════════════════════════════════════════════════════
    // BREAK SEAL
    // ══════════════════════════════════════════════════════════════════════

    /**
     * Печать ящика доставки сломана. Если активный квест = delivery_quest — провал.
     */
    public static void onSealBroken(class_3222 player) {
        IPlayerStats stats = (IPlayerStats) player;
        // Breaking a seal while not on a delivery has no consequence.
        if (!QUEST_ID.equals(stats.getActiveQuestId())) {
            // Игрок не на доставке — этот хендлер ничего не делает.
            return;
        }
        failQuest(player, "message.zenvavan.delivery.failed_seal");
    }

    // ══════════════════════════════════════════════════════════════════════
    // TURN IN (commander RMB)
    // ══════════════════════════════════════════════════════════════════════

    /**
     * Игрок ПКМ'ит коммандера. Проверяем:
     * 1. Commander — quest_commander и стоит не дальше MAX_TURN_IN_DISTANCE (по X/Z)
     *    от точки доставки. Иначе — сообщение «не туда» без провала.
     * 2. Запечатанный ящик игрока в инвентаре (или во второй руке). Если нет →
     *    сообщение с подсказкой и return (без пометки провала — игрок может вернуться).
     * 3. Все проверки прошли: ящик удаляется, reward выдаётся, +8 rep по целевой стене,
     *    deliveryTarget* очищаются, quest завершён (increment счётчика завершений).
     */
    public static void tryTurnIn(class_3222 player, int commanderEntityId) {
        IPlayerStats stats = (IPlayerStats) player;

        // A negative id means no commander was given, which fails the check below.
        class_1297 commanderEntity = commanderEntityId >= 0 ? player.method_37908().method_8469(commanderEntityId) : null;
        // Commander должен быть quest_commander и стоять не дальше 50 блоков
        // (по X/Z) от сохранённой точки доставки.
        double mdx = commanderEntity != null
                ? commanderEntity.method_23317() - stats.getDeliveryTargetX() : Double.MAX_VALUE;
        double mdz = commanderEntity != null
                ? commanderEntity.method_23321() - stats.getDeliveryTargetZ() : Double.MAX_VALUE;
        double MAX_TURN_IN_DISTANCE = 50.0;
        // Squared distance on X/Z only, height ignored: dx 30 and dz 40 give 2500, exactly at the
        // 50-block limit and accepted.
        boolean isTarget = commanderEntity != null
                && commanderEntity.method_5752().contains("quest_commander")
                && mdx * mdx + mdz * mdz <= MAX_TURN_IN_DISTANCE * MAX_TURN_IN_DISTANCE;
        // A wrong recipient gives a message only; the quest and deadline stay.
        if (!isTarget) {
            player.method_43496(class_2561.method_43471("message.zenvavan.delivery.wrong_recipient")
                    .method_27692(class_124.field_1061));
            return;
        }

        // Ищем запечатанный ящик в инвентаре игрока.
        class_1799 crate = findSealedCrate(player);
        // A missing crate also leaves the quest running, so the player can come back with it.
        if (crate == null) {
            player.method_43496(class_2561.method_43471("message.zenvavan.delivery.missing_crate")
                    .method_27692(class_124.field_1061));
            return;
        }

        // Сдача принята — убираем ящик, очищаем состояние, выдаём reward.
        crate.method_7934(1);
        clearLocator(player);

        Wall targetWall = Wall.fromNameSafe(stats.getDeliveryTargetWall());
        // Only the destination wall gains reputation.
        if (targetWall != null) stats.addReputation(targetWall, 8);

        giveReward(player);
        stats.addQuestCompleted();
        // Cleared after the reward and completion count, which do not read delivery state.
        clearDeliveryState(stats);

        player.method_43496(class_2561.method_43471("message.zenvavan.delivery.success")
                .method_27692(class_124.field_1060));
    }

    @Nullable
    private static class_1799 findSealedCrate(class_3222 player) {
        // Main inventory first, then the offhand; the first match wins.
        for (class_1799 stack : player.method_31548().field_7547) {
            if (isSealedCrate(stack, player)) return stack;
        }
        for (class_1799 stack : player.method_31548().field_7544) {
            if (isSealedCrate(stack, player)) return stack;
        }
        return null;
    }

    private static boolean isSealedCrate(class_1799 stack, class_3222 player) {
        if (!stack.method_31574(MaxonDaotAddon.ITEM_BOX_ITEM)) return false;
        class_9279 customData = stack.method_57824(class_9334.field_49611);
        if (customData == null) return false;
        class_2487 tag = customData.method_57461();
        if (!tag.method_10577("MaxonDeliveryBox")) return false;
        // A crate with a broken seal is never accepted at turn-in.
        if (tag.method_10577("MaxonSealBroken")) return false; // печать сломана
        return player.method_5667().toString().equals(tag.method_10558("MaxonDeliveryOwnerUuid"));
    }

    private static void giveReward(class_3222 player) {
        // 32 ice burst cluster
        giveOrDrop(player, new class_1799(DannysAot.ICE_BURST_CLUSTER, REWARD_ICE));
        // 4 fresh blade
        for (int i = 0; i < REWARD_BLADES; i++) {
            class_1799 blade = new class_1799(DannysAot.BLADE);
            if (blade.method_7909() instanceof BladeItem) {
                BladeItem.setBladeState(blade, BladeItem.BladeState.FRESH);
            }
            giveOrDrop(player, blade);
        }
        // 5 emerald
        giveOrDrop(player, new class_1799(class_1802.field_8687, REWARD_EMERALDS));
    }

    private static void giveOrDrop(class_3222 player, class_1799 stack) {
        // Whatever does not fit in the inventory is dropped by the player.
        if (!player.method_31548().method_7394(stack)) player.method_7328(stack, false);
    }

    // ══════════════════════════════════════════════════════════════════════
    // FAIL / ABANDON
    // ══════════════════════════════════════════════════════════════════════

    /**
     * Провал доставки (по таймеру или сломана печать). Шраф -10 rep по обоим стенам —
     * origin и target. Очищаем состояние, шлём локальное сообщение + синк квеста.
     */
    private static void failQuest(class_3222 player, String messageKey) {
        IPlayerStats stats = (IPlayerStats) player;
        Wall originWall = Wall.fromNameSafe(stats.getActiveQuestWall());
        Wall targetWall = Wall.fromNameSafe(stats.getDeliveryTargetWall());

        if (originWall != null) stats.addReputation(originWall, -FAIL_REP_PENALTY);
        // When origin and target are the same wall it loses 10 once, not 20.
        if (targetWall != null && targetWall != originWall) {
            stats.addReputation(targetWall, -FAIL_REP_PENALTY);
        }

        clearLocator(player);
        // State is cleared before the sync below, so the client receives the cleared quest.
        clearDeliveryState(stats);
        player.method_43496(class_2561.method_43471(messageKey).method_27692(class_124.field_1079));
        // Синхронизируем состояние квеста с клиентом.
        ServerPlayNetworking.send(player,
                new SyncQuestPayload(stats.getActiveQuestId(),
                        stats.getActiveQuestTarget(), stats.getQuestTitansKilled(),
                        stats.getTestQuestCompletions(), stats.getDeliveryDeadlineTick(),
                        stats.getTestQuestCommanderMask()));
    }

    /** Отказ от квеста — убираем ящик, состояние и locator (rep не меняется). */
    public static void abandon(class_3222 player) {
        // Удаляем квестовый ящик из инвентаря (иначе он станет «бесхозным»).
        removeDeliveryCrate(player);
        clearLocator(player);
        clearDeliveryState((IPlayerStats) player);
    }

    /**
     * Находит «owned» delivery ящик игрока (MaxonDeliveryBox tag + owner UUID match)
     * и очищает его (setCount=0). Вызывается при {@link #abandon}.
     */
    private static void removeDeliveryCrate(class_3222 player) {
        for (class_1799 stack : player.method_31548().field_7547) {
            // Only the first matching stack is emptied; the seal flag is not checked, so a crate
            // with a broken seal is removed as well.
            if (isDeliveryCrateOf(stack, player)) { stack.method_7939(0); return; }
        }
        for (class_1799 stack : player.method_31548().field_7544) {
            if (isDeliveryCrateOf(stack, player)) { stack.method_7939(0); return; }
        }
    }

    private static boolean isDeliveryCrateOf(class_1799 stack, class_3222 player) {
        if (!stack.method_31574(MaxonDaotAddon.ITEM_BOX_ITEM)) return false;
        class_9279 customData = stack.method_57824(class_9334.field_49611);
        if (customData == null) return false;
        class_2487 tag = customData.method_57461();
        if (!tag.method_10577("MaxonDeliveryBox")) return false;
        // Same ownership match as isSealedCrate, but the seal state is ignored.
        return player.method_5667().toString().equals(tag.method_10558("MaxonDeliveryOwnerUuid"));
    }

    private static void clearDeliveryState(IPlayerStats stats) {
        // Resets every quest and delivery field, so an empty active quest id stops deadline checks
        // and seal handling.
        stats.setActiveQuest("", "");
        stats.setQuestTitansKilled(0);
        stats.setActiveQuestWall("");
        stats.setDeliveryTarget(0, 0, 0);
        stats.setDeliveryTargetWall("");
        stats.setDeliveryDeadlineTick(0);
    }
}
