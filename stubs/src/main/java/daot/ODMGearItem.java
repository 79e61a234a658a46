// Stand-in for the host mod dannys-aot: ODMGearItem, the ODM gear worn on the legs, holding gas; only what this add-on uses.
package daot;

import java.util.List;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ODMGearItem extends class_1792 implements GeoItem {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    public ODMGearItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public static int getGas(class_1799 stack) {
        return DannysAot.data(stack).method_10550("Gas");
    }

    public static void setGas(class_1799 stack, int gas) {
        DannysAot.putData(stack, nbt -> nbt.method_10569("Gas", gas));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("Gas: " + getGas(stack)));
    }
}
