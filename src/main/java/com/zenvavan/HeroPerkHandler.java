/*
 * Once every 20 server ticks, this finds each online player whose controlled entity is a
 * ShifterTitan whose method_5642 result is that same player. It then writes the player's
 * PerkManager health and speed bonuses onto the titan's attributes under two fixed ids. The tick
 * counter is a single static shared by all players.
 */
package com.zenvavan;

import com.zenvavan.perk.PerkManager;

import daot.ShifterTitan;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

/**
 * Applies the player's perk bonuses as attribute modifiers on the Titan they
 * control: one for its max health and one for its movement speed. The
 * modifiers are removed and re-added on every check, so they never stack.
 */
public final class HeroPerkHandler {

    /**
     * Fixed ids let each pass find and remove its own earlier modifier before adding the new one.
     */
    private static final class_2960 TITAN_HEALTH_ID = MaxonDaotAddon.id("perk_titan_health");
    private static final class_2960 TITAN_SPEED_ID = MaxonDaotAddon.id("perk_titan_speed");

    private static final int CHECK_INTERVAL_TICKS = 20;
    /**
     * Ticks since the last pass: the 20th increment reaches CHECK_INTERVAL_TICKS, runs the pass
     * and resets to 0, so ticks 1 to 19 return early.
     */
    private static int tickCounter = 0;

    private HeroPerkHandler() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (++tickCounter < CHECK_INTERVAL_TICKS) return;
            tickCounter = 0;
            for (class_3222 player : server.method_3760().method_14571()) {
                class_1297 controlled = player.method_5668();
                if (!(controlled instanceof class_1309 titan)) continue;
                // A titan whose method_5642 result is some other entity is skipped, so its bonuses
                // are not refreshed by this player.
                if (!(titan instanceof ShifterTitan) || titan.method_5642() != player) continue;

                double healthBonus = PerkManager.titanHealthBonus(player);
                double speedBonus = PerkManager.titanSpeedBonus(player);

                applyModifier(titan.method_5996(class_5134.field_23716), TITAN_HEALTH_ID, healthBonus);
                applyModifier(titan.method_5996(class_5134.field_23719), TITAN_SPEED_ID, speedBonus);
            }
        });
    }

    private static void applyModifier(class_1324 attribute, class_2960 id, double amount) {
        if (attribute == null) return;
        // Removing first means a bonus that drops to 0.0 clears the old modifier and adds nothing
        // in its place.
        attribute.method_6200(id);
        if (amount != 0.0) {
            attribute.method_26835(
                    new class_1322(id, amount, class_1322.class_1323.field_6331));
        }
    }
}
