/*
 * Keeps per-player animation requests on the client and feeds them to four player-animation
 * controllers that registerLayer sets up. Public methods such as play, setRifleAnim, playReload
 * and playAction write animation names, loop choices, end times and reset flags into static maps
 * keyed by player UUID. Each controller's predicate reads those maps when it runs. It resolves the
 * name to an Animation through PlayerAnimResources and either sets that animation or returns STOP.
 * Expired reload and action entries are removed lazily, only when their predicate next runs.
 */
package com.zenvavan.client.util;

import com.zigythebird.playeranim.animation.PlayerAnimResources;
import com.zigythebird.playeranim.animation.PlayerAnimationController;
import com.zigythebird.playeranim.api.PlayerAnimationFactory;
import com.zigythebird.playeranimcore.animation.Animation;
import com.zigythebird.playeranimcore.animation.AnimationController;
import com.zigythebird.playeranimcore.animation.AnimationData;
import com.zigythebird.playeranimcore.animation.RawAnimation;
import com.zigythebird.playeranimcore.enums.PlayState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_742;

@Environment(EnvType.CLIENT)
public class OdmAnimHelper {

    /**
     * registerLayer gives these identifiers the priorities 110, 115, 120 and 130 and pairs them
     * with the trauma, rifle, action and reload predicates respectively.
     */
    public static final class_2960 LAYER_ID = class_2960.method_60655("maxon-daot-addon", "injure_controller");
    public static final class_2960 RIFLE_LAYER_ID = class_2960.method_60655("maxon-daot-addon", "rifle_controller");
    public static final class_2960 ACTION_LAYER_ID = class_2960.method_60655("maxon-daot-addon", "action_controller");
    public static final class_2960 RELOAD_LAYER_ID = class_2960.method_60655("maxon-daot-addon", "reload_controller");

    /**
     * Each map holds at most one entry per player UUID: the current animation name per controller,
     * the rifle loop choice, and, for actions and reloads, an expiry measured in
     * System.currentTimeMillis terms.
     */
    private static final Map<UUID, String> activeTraumas = new HashMap<>();
    private static final Map<UUID, String> activeRifleAnim = new HashMap<>();
    private static final Map<UUID, Boolean> rifleAnimLoop = new HashMap<>();
    private static final Map<UUID, String> activeActions = new HashMap<>();
    private static final Map<UUID, Long> actionEndTimes = new HashMap<>();


    private static final Map<UUID, String> activeReloadAnims = new HashMap<>();
    private static final Map<UUID, Long> reloadEndTimes = new HashMap<>();


    /**
     * One-shot flags: a UUID is added when a new animation is requested and removed the first time
     * the predicate runs, so forceAnimationReset fires once per request rather than on every
     * evaluation.
     */
    private static final Set<UUID> actionNeedsReset = new HashSet<>();
    private static final Set<UUID> reloadNeedsReset = new HashSet<>();

    private static final Set<UUID> rifleAnimNeedsReset = new HashSet<>();

    /**
     * Each factory builds a new PlayerAnimationController per player that calls the given
     * predicate; the shown code reads the maps only from these predicates.
     */
    public static void registerLayer() {
        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(LAYER_ID, 110,
                player -> new PlayerAnimationController(player, OdmAnimHelper::traumaPredicate));

        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(RIFLE_LAYER_ID, 115,
                player -> new PlayerAnimationController(player, OdmAnimHelper::riflePredicate));

        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(ACTION_LAYER_ID, 120,
                player -> new PlayerAnimationController(player, OdmAnimHelper::actionPredicate));

        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(RELOAD_LAYER_ID, 130,
                player -> new PlayerAnimationController(player, OdmAnimHelper::reloadPredicate));
    }

    /**
     * Trauma animations loop and have no expiry or reset set, so one keeps playing until stop
     * removes it or play stores another name.
     */
    private static PlayState traumaPredicate(AnimationController controller, AnimationData data, AnimationController.AnimationSetter setter) {
        return playFromMap(controller, setter, activeTraumas, null, null, "maxon-daot-addon", true);
    }

    /**
     * Works like playFromMap, but takes the loop choice per player from rifleAnimLoop and has no
     * end time, so a rifle animation lasts until clearRifleAnim runs or a different name replaces
     * it.
     */
    private static PlayState riflePredicate(AnimationController controller, AnimationData data, AnimationController.AnimationSetter setter) {
        if (controller instanceof PlayerAnimationController pac) {
            UUID uuid = pac.getPlayer().method_5667();
            String targetAnim = activeRifleAnim.get(uuid);
            if (targetAnim == null || targetAnim.isEmpty()) return PlayState.STOP;

            com.zigythebird.playeranimcore.animation.Animation anim = PlayerAnimResources.getAnimation(
                    class_2960.method_60655("maxon-daot-addon", targetAnim)
            );
            if (anim == null) return PlayState.STOP;

            // A missing loop entry counts as false, since Boolean.TRUE.equals(null) is false,
            // which gives play-and-hold.
            boolean loop = Boolean.TRUE.equals(rifleAnimLoop.get(uuid));

            // Reset controller before switching animations
            if (rifleAnimNeedsReset.remove(uuid)) {
                controller.forceAnimationReset();
            }

            setter.setAnimation(loop
                    ? com.zigythebird.playeranimcore.animation.RawAnimation.begin().thenLoop(anim)
                    : com.zigythebird.playeranimcore.animation.RawAnimation.begin().thenPlayAndHold(anim));
            return PlayState.CONTINUE;
        }
        return PlayState.STOP;
    }

    /**
     * Actions resolve names in the dannys-aot namespace, unlike the other three controllers, and
     * expire at the time set by playAction.
     */
    private static PlayState actionPredicate(AnimationController controller, AnimationData data, AnimationController.AnimationSetter setter) {
        return playFromMap(controller, setter, activeActions, actionEndTimes, actionNeedsReset, "dannys-aot", false);
    }

    private static PlayState reloadPredicate(AnimationController controller, AnimationData data, AnimationController.AnimationSetter setter) {
        return playFromMap(controller, setter, activeReloadAnims, reloadEndTimes, reloadNeedsReset, "maxon-daot-addon", false);
    }

    // Shared helper that plays the animation stored for the player in the given map
    private static PlayState playFromMap(AnimationController controller, AnimationController.AnimationSetter setter, Map<UUID, String> map, Map<UUID, Long> endTimes, Set<UUID> needsReset, String namespace, boolean loop) {
        // Controllers that are not a PlayerAnimationController return STOP, because the map key
        // comes from pac.getPlayer().
        if (controller instanceof PlayerAnimationController pac) {
            class_742 player = pac.getPlayer();
            String targetAnim = map.get(player.method_5667());

            if (targetAnim == null || targetAnim.isEmpty()) return PlayState.STOP;

            // Prevent playing if it has reached its end time
            if (!loop && endTimes != null) {
                // Example: playAction at 1000 ms stores 1420. The entry still plays at exactly
                // 1420 because the test is strict. At 1421 the name, end time and pending reset
                // are removed and STOP is returned.
                Long endTime = endTimes.get(player.method_5667());
                if (endTime != null && System.currentTimeMillis() > endTime) {
                    map.remove(player.method_5667());
                    endTimes.remove(player.method_5667());
                    if (needsReset != null) needsReset.remove(player.method_5667());
                    return PlayState.STOP;
                }
            }

            class_2960 animId = class_2960.method_60655(namespace, targetAnim);
            com.zigythebird.playeranimcore.animation.Animation anim = PlayerAnimResources.getAnimation(animId);

            // An unknown name returns STOP but leaves the map entry in place, so the lookup is
            // retried on each run until the entry is replaced, expires or is cleared.
            if (anim == null) return PlayState.STOP;

            if (needsReset != null && needsReset.remove(player.method_5667())) {
                controller.forceAnimationReset();
            }

            // Looping controllers repeat with thenLoop and the others use thenPlayAndHold, so for
            // actions and reloads the stored end time decides when the controller stops.
            setter.setAnimation(loop
                    ? com.zigythebird.playeranimcore.animation.RawAnimation.begin().thenLoop(anim)
                    : com.zigythebird.playeranimcore.animation.RawAnimation.begin().thenPlayAndHold(anim));
            return PlayState.CONTINUE;
        }
        return PlayState.STOP;
    }

    /**
     * Like every public method here, it does nothing unless player.method_37908().method_8608() is
     * true and the player is a class_742. animName must be non-null because equals is called on
     * it, and asking again for the current name changes nothing.
     */
    public static void play(class_1657 player, String animName) {
        if (!player.method_37908().method_8608()) return;
        if (!(player instanceof class_742)) return;

        String current = activeTraumas.get(player.method_5667());
        if (animName.equals(current)) return;
        activeTraumas.put(player.method_5667(), animName);
    }

    /**
     * Removing the name makes the trauma predicate return STOP on its next run.
     */
    public static void stop(class_1657 player) {
        if (!player.method_37908().method_8608()) return;
        if (!(player instanceof class_742)) return;
        activeTraumas.remove(player.method_5667());
    }

    /**
     * A repeated name returns early, so the earlier loop flag stays: setRifleAnim(p, "aim", true)
     * followed by setRifleAnim(p, "aim", false) keeps looping. A new name stores the loop choice
     * and arms one reset.
     */
    public static void setRifleAnim(class_1657 player, String animName, boolean loop) {
        if (!player.method_37908().method_8608()) return;
        if (!(player instanceof class_742)) return;
        UUID uuid = player.method_5667();
        String current = activeRifleAnim.get(uuid);
        if (animName.equals(current)) return;
        activeRifleAnim.put(uuid, animName);
        rifleAnimLoop.put(uuid, loop);
        rifleAnimNeedsReset.add(uuid);
    }

    /**
     * Clears all three rifle entries, after which the rifle predicate returns STOP.
     */
    public static void clearRifleAnim(class_1657 player) {
        if (!player.method_37908().method_8608()) return;
        if (!(player instanceof class_742)) return;
        UUID uuid = player.method_5667();
        activeRifleAnim.remove(uuid);
        rifleAnimLoop.remove(uuid);
        rifleAnimNeedsReset.remove(uuid);
    }


    /**
     * Converts ticks to milliseconds at 50 ms per tick, e.g. 20 ticks end 1000 ms from now. Unlike
     * play, it always overwrites and re-arms the reset, so requesting the same reload again
     * restarts it.
     */
    public static void playReload(class_1657 player, String animName, int durationTicks) {
        if (!player.method_37908().method_8608()) return;
        if (!(player instanceof class_742)) return;
        activeReloadAnims.put(player.method_5667(), animName);
        reloadEndTimes.put(player.method_5667(), System.currentTimeMillis() + (durationTicks * 50L));
        reloadNeedsReset.add(player.method_5667());
    }

    /**
     * Ends the reload at once instead of waiting for the predicate to find it expired.
     */
    public static void stopReload(class_1657 player) {
        if (!player.method_37908().method_8608()) return;
        if (!(player instanceof class_742)) return;
        activeReloadAnims.remove(player.method_5667());
        reloadEndTimes.remove(player.method_5667());
        reloadNeedsReset.remove(player.method_5667());
    }

    /**
     * Every call restarts the action with a fixed 420 ms window and a fresh reset, whatever
     * animation is already running.
     */
    public static void playAction(class_1657 player, String animName) {
        if (!player.method_37908().method_8608()) return;
        if (!(player instanceof class_742)) return;


        activeActions.put(player.method_5667(), animName);
        actionEndTimes.put(player.method_5667(), System.currentTimeMillis() + 420L);
        actionNeedsReset.add(player.method_5667());
    }
}
