package com.zenvavan.util;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1646;

/**
 * Какой игрок последним ударил каждого полицейского и до какого игрового времени
 * это учитывается. Хранится только в памяти.
 */
public final class PoliceAlertTracker {

    private PoliceAlertTracker() {}

    /** uuid стража → uuid игрока, который его ударил последним. */
    private static final Map<UUID, UUID> ALERTED_PLAYER = new ConcurrentHashMap<>();
    /** uuid стража → gameTime, до которого тревога ещё активна. */
    private static final Map<UUID, Long> EXPIRES_AT = new ConcurrentHashMap<>();

    /** Запоминает, что {@code officer} атакован игроком {@code attackerId}; тревога действует до {@code expireAtGameTime}. */
    public static void alert(class_1646 officer, UUID attackerId, long expireAtGameTime) {
        // A new alert replaces the previous attacker and expiry. Entries stay until consume is
        // called for that officer.
        ALERTED_PLAYER.put(officer.method_5667(), attackerId);
        EXPIRES_AT.put(officer.method_5667(), expireAtGameTime);
    }

    /**
     * Забирает цель для {@code officer}: UUID последнего ударившего игрока, если срок не истёк,
     * иначе null. Запись удаляется в любом случае.
     */
    public static UUID consume(class_1646 officer, long currentGameTime) {
        UUID officerId = officer.method_5667();
        // Both maps are cleared before any check, so a half-written or expired entry is also
        // dropped and a second call returns null.
        Long expiresAt = EXPIRES_AT.remove(officerId);
        UUID attackerId = ALERTED_PLAYER.remove(officerId);
        if (expiresAt == null || attackerId == null) return null;
        // Expiry is inclusive: when currentGameTime equals expiresAt, the attacker is still
        // returned.
        if (currentGameTime > expiresAt) return null;
        return attackerId;
    }
}
