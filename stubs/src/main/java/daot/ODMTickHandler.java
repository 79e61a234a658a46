// Stand-in for the host mod dannys-aot: ODMTickHandler, the client's ODM hook flight (pull toward attached hooks,
// gas use, jams); only what this add-on uses.
package daot;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_746;

public class ODMTickHandler {
    private static final Map<UUID, HookPoint> leftHooks = new HashMap<>();
    private static final Map<UUID, HookPoint> rightHooks = new HashMap<>();
    private static final Map<UUID, Long> jammedUntil = new HashMap<>();
    private static Map<UUID, Boolean> wasDualHooking = new HashMap<>();
    private static Map<UUID, Long> dualHookStartTime = new HashMap<>();
    private static Map<UUID, Double> boostLevels = new HashMap<>();
    private static Map<UUID, Integer> gasTickCounter = new HashMap<>();
    private static Map<UUID, Boolean> perchingForGas = new HashMap<>();
    private static Map<UUID, class_243> storedMomentum = new HashMap<>();
    private static boolean currentlyBoosting;

    public static HookPoint getLeftHook(UUID player) {
        return leftHooks.computeIfAbsent(player, id -> new HookPoint());
    }

    public static HookPoint getRightHook(UUID player) {
        return rightHooks.computeIfAbsent(player, id -> new HookPoint());
    }

    public static void jamOdmForDuration(UUID player, int durationMs) {
        jammedUntil.put(player, System.currentTimeMillis() + durationMs);
    }

    public static boolean isJammed(UUID player) {
        return jammedUntil.getOrDefault(player, 0L) > System.currentTimeMillis();
    }

    // Each client tick: attached hooks pull the player, burning gas every few ticks.
    public static void applyHookMovement(class_746 player, HookPoint leftHook, HookPoint rightHook) {
        UUID id = player.method_5667();
        class_1799 gear = player.method_6118(class_1304.field_6172);
        if (isJammed(id)) {
            forceRetractHooks(player, leftHook, rightHook);
            return;
        }
        class_243 pull = class_243.field_1353;
        int attached = 0;
        for (HookPoint hook : new HookPoint[] {leftHook, rightHook}) {
            if (hook == null || !hook.active || hook.isExtending || hook.isRetracting) continue;
            class_243 toHook = hook.getCurrentPosition().method_1020(player.method_19538());
            if (toHook.method_1033() > getMaxHookDistance()) {
                forceRetractHooks(player, leftHook, rightHook);
                return;
            }
            pull = pull.method_1019(toHook.method_1029().method_1021(getBasePullSpeed()));
            attached++;
        }
        boolean dual = attached == 2;
        if (dual && !wasDualHooking.getOrDefault(id, false)) dualHookStartTime.put(id, System.currentTimeMillis());
        wasDualHooking.put(id, dual);
        if (attached == 0) return;
        int ticks = gasTickCounter.merge(id, 1, Integer::sum);
        if (ticks >= getGasTickInterval()) {
            gasTickCounter.put(id, 0);
            if (!DannysAot.gearHasGas(gear, player)) {
                forceRetractHooks(player, leftHook, rightHook);
                return;
            }
            DannysAot.consumeGasFromGear(gear, currentlyBoosting ? getGasConsumptionBoost() : getGasConsumptionNormal(), player);
        }
        player.method_18799(player.method_18798().method_1019(pull));
    }

    private static int getGasTickInterval() { return 10; }
    private static int getGasConsumptionNormal() { return 1; }
    private static int getGasConsumptionBoost() { return 3; }
    private static double getBasePullSpeed() { return 0.08; }
    private static double getBaseOrbitSpeed() { return 0.05; }
    private static double getDualHookOrbitMultiplier() { return 1.5; }
    private static double getBoostPullMultiplier() { return 2.0; }
    private static double getBoostOrbitMultiplier() { return 1.5; }
    private static double getBoostRampRate() { return 0.05; }
    private static double getBoostDecayRate() { return 0.1; }
    private static double getMaxHookDistance() { return 64.0; }

    private static float getODMPitch(class_1657 player) {
        return player.method_36455();
    }

    private static void forceRetractHooks(class_746 player, HookPoint leftHook, HookPoint rightHook) {
        if (leftHook != null) leftHook.release();
        if (rightHook != null) rightHook.release();
    }

    private static void spawnBoostParticles(class_746 player) {
    }
}
