// Stand-in for PlayerAnimationLib PlayerAnimationController: an animation layer bound to one client player.
package com.zigythebird.playeranim.animation;

import com.zigythebird.playeranimcore.animation.AnimationController;
import net.minecraft.class_742;

public class PlayerAnimationController extends AnimationController {
    protected final class_742 player;

    public PlayerAnimationController(class_742 player, AnimationStateHandler stateHandler) {
        super(stateHandler);
        this.player = player;
    }

    public class_742 getPlayer() { return player; }
}
