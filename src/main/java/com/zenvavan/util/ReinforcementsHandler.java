/*
 * Summons a squad of mounted scouts a short distance ahead of a player, limited per player by a
 * cooldown measured in wall-clock time. callScouts checks and records the cooldown and projects a
 * point 20 blocks along the player's yaw onto the surface. It fires a flare there through
 * fireBlueFlare, then builds the equipment stacks once and gives each squad member copies of them.
 * Each member spawns on a horse scattered around that point, and the horse is sent toward where
 * the player stood. The static cooldown map, keyed by player UUID, is the only state shared
 * between calls.
 */
package com.zenvavan.util;

import com.zenvavan.MaxonConfig;

import daot.BladeItem;
import daot.FlareProjectileEntity;
import daot.ODMGearItem;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1498;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3852;
import net.minecraft.class_7923;

public class ReinforcementsHandler {
    /**
     * Holds each player's last successful call time in epoch milliseconds. A player with no entry
     * reads as 0, so a first call passes the check. Only callScouts writes to this map.
     */
    private static final Map<UUID, Long> playerCooldowns = new ConcurrentHashMap<>();

    public static void callScouts(class_3222 player, class_3218 world) {
        long currentTime = System.currentTimeMillis();
        // The config value is in seconds. Multiplying by 1000L keeps the arithmetic in long.
        long cooldownMs = MaxonConfig.get().scoutReinforcementCooldown * 1000L;
        long lastUse = playerCooldowns.getOrDefault(player.method_5667(), 0L);

        if (currentTime - lastUse < cooldownMs) {
            // The remaining time rounds down. For example, with a 30 s cooldown used 12.5 s ago,
            // 17500 ms are left and 17 is shown.
            long remainingSec = (cooldownMs - (currentTime - lastUse)) / 1000L;
            player.method_7353(class_2561.method_43469("zenvavan.message.scout_cooldown", remainingSec), true);
            return;
        }

        // The use is recorded before anything spawns, so a call counts against the cooldown even
        // if no scout appears.
        playerCooldowns.put(player.method_5667(), currentTime);

        // Calculate spawn position 20 blocks ahead
        float yawFloat = player.method_36454();
        double yawRad = Math.toRadians(yawFloat);
        double distance = 20.0;

        // The offset is always 20 blocks long. With yaw 90 it is x -20, z ≈ 0.
        double xOffset = -Math.sin(yawRad) * distance;
        double zOffset = Math.cos(yawRad) * distance;

        // The heightmap lookup replaces Y with the surface height of the target column, so the
        // player's own Y only fills the lookup position.
        class_2338 basePos = world.method_8598(class_2902.class_2903.field_13203,
                class_2338.method_49637(player.method_23317() + xOffset, player.method_23318(), player.method_23321() + zOffset));

        // Fire a blue flare at the spawn point
        fireBlueFlare(world, basePos);

        // Items are looked up by id in the dannys-aot namespace. An unknown id returns the
        // registry default, which the ternaries below compare against field_8162 to choose a
        // fallback item.
        class_1792 cloakItem = class_7923.field_41178.method_10223(class_2960.method_60655("dannys-aot", "green_scout_cloak"));
        class_1792 uniformItem = class_7923.field_41178.method_10223(class_2960.method_60655("dannys-aot", "scout_uniform"));
        class_1792 gearItem = class_7923.field_41178.method_10223(class_2960.method_60655("dannys-aot", "odm_gear"));
        class_1792 bootsItem = class_7923.field_41178.method_10223(class_2960.method_60655("dannys-aot", "odm_boots"));
        class_1792 bladeItem = class_7923.field_41178.method_10223(class_2960.method_60655("dannys-aot", "blade"));

        // The gear stack is built once, and gas is set only when the registered item really is an
        // ODMGearItem. Each scout receives a copy through method_7972, so no two scouts hold the
        // same stack instance.
        class_1799 gearStack = new class_1799(gearItem != class_1802.field_8162 ? gearItem : class_1802.field_8570);
        if (gearItem instanceof daot.ODMGearItem) {
            ODMGearItem.setGas(gearStack, 9999);
        }
        
        // Two separate blade stacks are made, one per hand. Both are marked FRESH only when the
        // registered item is a BladeItem.
        class_1799 bladeMainStack = new class_1799(bladeItem != class_1802.field_8162 ? bladeItem : class_1802.field_8371);
        class_1799 bladeOffStack = new class_1799(bladeItem != class_1802.field_8162 ? bladeItem : class_1802.field_8371);
        if (bladeItem instanceof daot.BladeItem) {
            daot.BladeItem.setBladeState(bladeMainStack, daot.BladeItem.BladeState.FRESH);
            daot.BladeItem.setBladeState(bladeOffStack, daot.BladeItem.BladeState.FRESH);
        }

        int squadSize = MaxonConfig.get().squadGroupSize;
        for (int i = 0; i < squadSize; i++) {
            // Math.random() * 8 - 4 lies in [-4, 4), and the int cast truncates toward zero. Each
            // offset is therefore -3..3, and 0 is twice as likely as any other value.
            class_2338 pos = basePos.method_10069((int) (Math.random() * 8 - 4), 0, (int) (Math.random() * 8 - 4));
            // Adjust to surface
            pos = world.method_8598(class_2902.class_2903.field_13203, pos);

            class_1498 horse = class_1299.field_6139.method_5883(world);
            class_1646 scout = class_1299.field_6077.method_5883(world);

            // If either entity fails to be created, this member is skipped but still counted, so
            // the squad can come out smaller than squadSize.
            if (horse != null && scout != null) {
                // The +0.5 centres the horse and the scout on the block.
                horse.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
                horse.method_6766(true);
                world.method_8649(horse);

                scout.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
                scout.method_5780("scout_legion");
                scout.method_7195(scout.method_7231().method_16921(class_3852.field_17062));

                // Each equipment slot falls back to a vanilla item when the registry returned its
                // default item.
                scout.method_5673(class_1304.field_6169, new class_1799(cloakItem != class_1802.field_8162 ? cloakItem : class_1802.field_8267));
                scout.method_5673(class_1304.field_6174, new class_1799(uniformItem != class_1802.field_8162 ? uniformItem : class_1802.field_8577));
                scout.method_5673(class_1304.field_6172, gearStack.method_7972());
                scout.method_5673(class_1304.field_6166, new class_1799(bootsItem != class_1802.field_8162 ? bootsItem : class_1802.field_8370));
                scout.method_5673(class_1304.field_6173, bladeMainStack.method_7972());
                scout.method_5673(class_1304.field_6171, bladeOffStack.method_7972());

                // The horse and the scout are both added to the world before method_5804 links
                // them.
                world.method_8649(scout);
                scout.method_5804(horse);

                // Ride toward the player
                double targetX = player.method_23317() + (Math.random() * 10 - 5);
                double targetZ = player.method_23321() + (Math.random() * 10 - 5);
                // The target is picked once, within 5 blocks on each axis of the player's position
                // at call time, with speed 1.8. The horse does not track the player afterwards.
                horse.method_5942().method_6337(targetX, player.method_23318(), targetZ, 1.8D);
            }
        }
    }

    private static void fireBlueFlare(class_3218 world, class_2338 pos) {
        class_2960 id = class_2960.method_60655("dannys-aot", "flare_projectile");
        class_1299<?> type = class_7923.field_41177.method_10223(id);
        // The flare spawns only when the registry returns a real type rather than the default
        // field_6093. It starts one block above the centre of pos and is shot straight up with
        // speed 2.5 and spread 1, using colour ordinal 3.
        if (type != null && type != class_1299.field_6093) {
            FlareProjectileEntity flare = new FlareProjectileEntity((class_1299) type, world);
            flare.method_5814(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5);
            flare.setFlareColorOrdinal(3);
            flare.method_7485(0, 1.0, 0, 2.5f, 1f);
            world.method_8649(flare);
        }
    }
}
