package com.zenvavan.util;

/**
 * Интерфейс для отслеживания, поставлен ли сундук игроком.
 */
public interface IChestOwnership {
    /**
     * These are two separate flags, each with its own getter and setter.
     */
    boolean maxon$isPlayerPlaced();
    void maxon$setPlayerPlaced(boolean playerPlaced);

    /** Флаг: сундук уже был замечен. */
    boolean maxon$isNoticedAlready();
    void maxon$setNoticedAlready(boolean noticedAlready);
}
