// Stand-in for PlayerAnimationLib AnimationData: per-pass data handed to a layer's predicate.
package com.zigythebird.playeranimcore.animation;

public class AnimationData {
    public AnimationData(float partialTick) { }
}
