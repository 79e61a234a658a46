/*
 * Exposes an entity's skin index and a readable, writable transform timer.
 */
package com.zenvavan.util;

public interface VillagerSkinAccessor {
    int modid$getSkinIndex();
    int maxon$getTransformTimer();
    void maxon$setTransformTimer(int timer);
}
