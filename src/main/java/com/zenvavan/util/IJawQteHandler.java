package com.zenvavan.util;

/** Обработчик нажатий QTE челюсти. */
public interface IJawQteHandler {
    /**
     * Receives the raw key code of each press; which keys count is up to the implementation.
     */
    void handleQtePress(int keyCode);
}
