// Stand-in for the host mod dannys-aot: APGGunItem, the anti-personnel gun and its loaded state; only what this
// add-on uses.
package daot;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class APGGunItem extends class_1792 implements GeoItem {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    public APGGunItem(class_1792.class_1793 settings) {
        super(settings);
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    public static boolean isLoaded(class_1799 stack) {
        return DannysAot.data(stack).method_10577("Loaded");
    }

    public static void setLoaded(class_1799 stack, boolean loaded) {
        DannysAot.putData(stack, nbt -> nbt.method_10556("Loaded", loaded));
    }

    public static void triggerAnim(class_3222 player, class_1799 stack, String animation) {
        if (stack.method_7909() instanceof APGGunItem gun) {
            gun.triggerAnim(player, GeoItem.getOrAssignId(stack, player.method_51469()), "controller", animation);
        }
    }
}
