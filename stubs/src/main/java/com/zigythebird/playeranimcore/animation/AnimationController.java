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
    protected boolean needsReset;
    protected boolean active;
    protected int restarts;

    public AnimationController(AnimationStateHandler stateHandler) { this.stateHandler = stateHandler; }

    /** Starts the animation; the same animation again keeps playing unless a reset was forced. */
    public void setAnimation(RawAnimation animation) {
        if (animation == null) {
            stop();
            return;
        }
        if (!animation.equals(currentAnimation) || needsReset || !active) restarts++;
        currentAnimation = animation;
        needsReset = false;
        active = true;
    }

    /** The next setAnimation restarts from the first frame even when the animation is the same. */
    public void forceAnimationReset() { needsReset = true; }

    public void stop() { active = false; }

    /** One animation pass: asks the predicate, which may set an animation; STOP stops the layer. */
    public PlayState process(AnimationData data) {
        PlayState state = stateHandler.handle(this, data, this::setAnimation);
        if (state == PlayState.STOP) stop();
        return state;
    }

    public RawAnimation getCurrentAnimation() { return currentAnimation; }

    public boolean isActive() { return active; }

    /** How many times an animation was started from its beginning on this layer. */
    public int getRestarts() { return restarts; }
}
