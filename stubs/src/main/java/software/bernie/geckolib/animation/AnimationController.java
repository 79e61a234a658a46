// Stand-in for GeckoLib AnimationController: a named channel that runs its handler and keeps the current and triggered animation.
package software.bernie.geckolib.animation;

import java.util.LinkedHashMap;
import java.util.Map;
import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    public enum State { RUNNING, STOPPED }

    protected final T animatable;
    protected final String name;
    protected final AnimationStateHandler<T> stateHandler;
    protected final Map<String, RawAnimation> triggerableAnimations = new LinkedHashMap<>();
    protected final int transitionLength;
    protected RawAnimation triggeredAnimation;
    protected State animationState = State.STOPPED;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public String getName() { return name; }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    /** Starts the triggerable animation of that name; false if this controller has none by that name. */
    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation == null) return false;
        triggeredAnimation = animation;
        animationState = State.RUNNING;
        return true;
    }

    public boolean isPlayingTriggeredAnimation() { return triggeredAnimation != null && animationState == State.RUNNING; }

    public void setAnimation(RawAnimation rawAnimation) {
        if (rawAnimation == null || rawAnimation.getAnimationStages().isEmpty()) {
            stop();
            return;
        }
        animationState = State.RUNNING;
    }

    public void stop() {
        animationState = State.STOPPED;
        triggeredAnimation = null;
    }

    /** One animation pass: a running triggered animation plays on; otherwise the handler decides (STOP stops the controller). */
    public PlayState process(AnimationState<T> state) {
        if (isPlayingTriggeredAnimation()) return PlayState.CONTINUE;
        PlayState result = stateHandler.handle(state.withController(this));
        if (result == PlayState.STOP) stop();
        return result;
    }
}
