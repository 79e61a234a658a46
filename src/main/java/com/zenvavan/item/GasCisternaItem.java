/*
 * Defines a block item with a GeckoLib instance cache and no animation controllers. It reads a gas
 * amount from the stack's NBT and shows it, colour-coded, in the tooltip.
 */
package com.zenvavan.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2248;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_9334;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class GasCisternaItem extends class_1747 implements GeoItem {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public GasCisternaItem(class_2248 block, class_1792.class_1793 settings) {
        super(block, settings);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * Reads the int under StoredGas from the component's NBT copy. A missing component or a
     * missing key gives 0.
     */
    public static int getStoredGas(class_1799 stack) {
        var comp = stack.method_57824(class_9334.field_49611);
        if (comp == null) return 0;
        class_2487 nbt = comp.method_57461();
        return nbt.method_10545("StoredGas") ? nbt.method_10550("StoredGas") : 0;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 ctx, List<class_2561> tooltip, class_1836 type) {
        super.method_7851(stack, ctx, tooltip, type);
        int gas = getStoredGas(stack);
        // Picks one of three colour bands: above 2500, above 1000, and everything else. 2500
        // itself falls in the middle band, and 1000 falls in the lowest.
        class_124 color = gas > 2500 ? class_124.field_1075 : gas > 1000 ? class_124.field_1054 : class_124.field_1061;
        // The 5000 ceiling is only displayed text; nothing here caps the stored value.
        tooltip.add(class_2561.method_43470("Газ: " + gas + " / 5000").method_27692(color));
    }
}
