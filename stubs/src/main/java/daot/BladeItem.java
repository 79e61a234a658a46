// Stand-in for the host mod dannys-aot: BladeItem, the ODM blade handle with its blade state and wear; only what
// this add-on uses.
package daot;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BladeItem extends class_1792 implements GeoItem {
    public static final int MAX_BLADE_DAMAGE = 100;

    public enum BladeState { EMPTY, FRESH }

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    public BladeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public static BladeState getBladeState(class_1799 stack) {
        return BladeState.values()[Math.min(DannysAot.data(stack).method_10550("BladeState"), BladeState.values().length - 1)];
    }

    public static void setBladeState(class_1799 stack, BladeState state) {
        DannysAot.putData(stack, nbt -> {
            nbt.method_10569("BladeState", state.ordinal());
            nbt.method_10569("BladeDamage", 0);
        });
    }

    public static void initializeEmpty(class_1799 stack) {
        setBladeState(stack, BladeState.EMPTY);
    }

    public static void reloadBlade(class_1799 stack) {
        setBladeState(stack, BladeState.FRESH);
    }

    public static int getBladeDamage(class_1799 stack) {
        return DannysAot.data(stack).method_10550("BladeDamage");
    }

    // Wear on the fitted blade; a worn-out blade breaks and leaves the handle empty.
    public static void damageBladeByAmount(class_1799 stack, int amount, class_1309 wielder) {
        if (getBladeState(stack) == BladeState.EMPTY) return;
        int damage = getBladeDamage(stack) + amount;
        if (damage >= MAX_BLADE_DAMAGE) {
            setBladeState(stack, BladeState.EMPTY);
        } else {
            DannysAot.putData(stack, nbt -> nbt.method_10569("BladeDamage", damage));
        }
    }

    public static void ejectBlade(class_1799 stack, class_1657 player, class_1268 hand) {
        setBladeState(stack, BladeState.EMPTY);
    }
}
