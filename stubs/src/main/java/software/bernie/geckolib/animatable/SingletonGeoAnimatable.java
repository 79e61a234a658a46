// Stand-in for GeckoLib SingletonGeoAnimatable: one object (an item) animated per instance id; triggers reach registered ones.
package software.bernie.geckolib.animatable;

import com.mojang.logging.LogUtils;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_1297;

public interface SingletonGeoAnimatable extends GeoAnimatable {
    Set<SingletonGeoAnimatable> SYNCED = ConcurrentHashMap.newKeySet();

    static void registerSyncedAnimatable(GeoAnimatable animatable) {
        if (animatable instanceof SingletonGeoAnimatable singleton) SYNCED.add(singleton);
    }

    /**
     * Plays a triggerable animation on the animation manager of one instance. On the client it plays at once; from the
     * server it reaches the (loopback) client only for animatables registered with registerSyncedAnimatable.
     */
    default void triggerAnim(class_1297 relatedEntity, long instanceId, String controllerName, String animName) {
        boolean clientSide = relatedEntity != null && relatedEntity.method_37908() != null && relatedEntity.method_37908().method_8608();
        if (!clientSide && !SYNCED.contains(this)) {
            LogUtils.getLogger().warn("{} triggered '{}' without being registered as a synced animatable", this, animName);
            return;
        }
        getAnimatableInstanceCache().getManagerForId(instanceId).tryTriggerAnimation(controllerName, animName);
    }
}
