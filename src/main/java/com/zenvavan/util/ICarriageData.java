/*
 * Getters and setters for two pieces of state: unlocked cities stored by name, and a
 * forest-unlocked flag.
 */
package com.zenvavan.util;

import java.util.Map;

import net.minecraft.class_2338;

public interface ICarriageData {
    Map<String, class_2338> maxon$getUnlockedCities();
    void maxon$unlockCity(String cityName, class_2338 pos);

    boolean maxon$isForestUnlocked();
    void maxon$setForestUnlocked(boolean unlocked);
}
