// Stand-in for PlayerAnimationLib AnimationController: a player animation layer run by its predicate; it keeps the animation it was given.
package com.zigythebird.playeranimcore.animation;

import com.zigythebird.playeranimcore.enums.PlayState;

public class AnimationController {
    @FunctionalInterface
    public interface AnimationStateHandler {
        PlayState handle(AnimationController controller, AnimationData data, AnimationSetter setter);
    }

    @FunctionalInterface
    public interface AnimationSetter {
        void setAnimation(RawAnimation animation);
    }

    protected final AnimationStateHandler stateHandler;
    protected RawAnimation currentAnimation;
    protected boolean active;

    public AnimationController(AnimationStateHandler stateHandler) { this.stateHandler = stateHandler; }

    /** Starts (or keeps playing) the animation. */
    public void setAnimation(RawAnimation animation) {
        if (animation == null) {
            stop();
            return;
        }
        currentAnimation = animation;
        active = true;
    }

    // Restarting from the first frame only matters to playback, which is not rebuilt.
    public void forceAnimationReset() { }

    public void stop() { active = false; }

    /** One animation pass: asks the predicate, which may set an animation; STOP stops the layer. */
    public PlayState process(AnimationData data) {
        PlayState state = stateHandler.handle(this, data, this::setAnimation);
        if (state == PlayState.STOP) stop();
        return state;
    }

    public RawAnimation getCurrentAnimation() { return currentAnimation; }

    public boolean isActive() { return active; }
}
