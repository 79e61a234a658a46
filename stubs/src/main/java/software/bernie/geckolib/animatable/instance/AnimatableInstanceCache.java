// Stand-in for GeckoLib AnimatableInstanceCache: the animation managers of one animatable, by instance id.
package software.bernie.geckolib.animatable.instance;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;

public abstract class AnimatableInstanceCache {
    protected final GeoAnimatable animatable;

    public AnimatableInstanceCache(GeoAnimatable animatable) { this.animatable = animatable; }

    public abstract <T extends GeoAnimatable> AnimatableManager<T> getManagerForId(long uniqueId);
}
