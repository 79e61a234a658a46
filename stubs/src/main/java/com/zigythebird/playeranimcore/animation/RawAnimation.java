// Stand-in for PlayerAnimationLib RawAnimation: an ordered list of animations with their loop kind.
package com.zigythebird.playeranimcore.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    public enum LoopType { PLAY_ONCE, HOLD_ON_LAST_FRAME, LOOP }

    public record Stage(Animation animation, LoopType loopType) { }

    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() { }

    public static RawAnimation begin() { return new RawAnimation(); }

    public RawAnimation thenPlay(Animation animation) { return then(animation, LoopType.PLAY_ONCE); }

    public RawAnimation thenLoop(Animation animation) { return then(animation, LoopType.LOOP); }

    public RawAnimation thenPlayAndHold(Animation animation) { return then(animation, LoopType.HOLD_ON_LAST_FRAME); }

    public RawAnimation then(Animation animation, LoopType loopType) {
        stages.add(new Stage(animation, loopType));
        return this;
    }

    public List<Stage> getAnimationStages() { return stages; }

    @Override
    public boolean equals(Object o) { return o instanceof RawAnimation other && stages.equals(other.stages); }

    @Override
    public int hashCode() { return stages.hashCode(); }

    @Override
    public String toString() { return "RawAnimation" + stages; }
}
