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
        // The player's layers, lowest priority first, are made on first use.
        return LAYERS.computeIfAbsent(player, PlayerAnimationFactory.ANIMATION_DATA_FACTORY::createLayers).get(id);
    }
}
