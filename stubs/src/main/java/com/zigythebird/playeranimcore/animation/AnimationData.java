// Stand-in for PlayerAnimationLib AnimationData: per-pass data handed to a layer's predicate.
package com.zigythebird.playeranimcore.animation;

public class AnimationData {
    private final float partialTick;

    public AnimationData(float partialTick) { this.partialTick = partialTick; }

    public float getPartialTick() { return partialTick; }
}
