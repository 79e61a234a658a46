// Stand-in for PlayerAnimationLib PlayerAnimationAccess: each client player's animation layers, made from the registered factories.
package com.zigythebird.playeranim.api;

import com.zigythebird.playeranimcore.animation.AnimationController;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.class_2960;
import net.minecraft.class_742;

public final class PlayerAnimationAccess {
    private static final Map<class_742, Map<class_2960, AnimationController>> LAYERS = new WeakHashMap<>();

    private PlayerAnimationAccess() { }

    public static AnimationController getPlayerAnimationLayer(class_742 player, class_2960 id) {
        return getPlayerAnimationLayers(player).get(id);
    }

    /** All layers of the player, lowest priority first (made on first use). */
    public static Map<class_2960, AnimationController> getPlayerAnimationLayers(class_742 player) {
        return LAYERS.computeIfAbsent(player, PlayerAnimationFactory.ANIMATION_DATA_FACTORY::createLayers);
    }
}
