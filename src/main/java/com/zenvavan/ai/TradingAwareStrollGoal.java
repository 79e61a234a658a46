/*
 * Wraps the base wandering goal so that a villager neither starts nor keeps strolling while it is
 * trading, leaving navigation to the trading behavior.
 */
package com.zenvavan.ai;

import net.minecraft.class_1394;
import net.minecraft.class_1646;

/**
 * Strolling must never overwrite the pathfinding goal used by trading.
 */
public class TradingAwareStrollGoal extends class_1394 {
    private final class_1646 villager;

    public TradingAwareStrollGoal(class_1646 villager, double speedModifier) {
        super(villager, speedModifier);
        this.villager = villager;
    }

    @Override
    public boolean method_6264() {
        return !villager.method_18009() && super.method_6264();
    }

    @Override
    public boolean method_6266() {
        return !villager.method_18009() && super.method_6266();
    }
}
