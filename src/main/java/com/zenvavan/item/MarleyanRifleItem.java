/*
 * Defines a rifle item that keeps its magazine count in the stack's custom-data NBT under
 * LoadedRounds, clamped to 0 to 8 on every write. The bar, the bar colour and the tooltip are all
 * derived from that count through getLoadedRounds. Using the item does no firing here; it only
 * returns a result around the held stack. The shoot, aim, reload and draw animations are named
 * triggers on one controller, and other code must fire them.
 */
package com.zenvavan.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3532;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class MarleyanRifleItem extends class_1792 implements GeoItem {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public static final String LOADED_ROUNDS_KEY = "LoadedRounds";
    public static final int MAX_LOADED_ROUNDS = 8;

    public static final int FIRE_COOLDOWN_TICKS = 54;

    public MarleyanRifleItem(class_1792.class_1793 properties) {
        super(properties);
        // Registers the item as a synced animatable so that triggerAnim calls made on the server
        // reach clients.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    /**
     * A stack without custom data, or without the key, counts as empty and returns 0.
     */
    public static int getLoadedRounds(class_1799 stack) {
        var customData = stack.method_57824(class_9334.field_49628);
        if (customData != null) {
            class_2487 nbt = customData.method_57461();
            if (nbt.method_10545(LOADED_ROUNDS_KEY)) {
                return nbt.method_10550(LOADED_ROUNDS_KEY);
            }
        }
        return 0;
    }

    public static void setLoadedRounds(class_1799 stack, int amount) {
        // Clamps before writing, so -3 stores 0 and 12 stores 8. When the stack has no custom
        // data, the update starts from an empty default and rewrites only this one key.
        int newAmount = Math.max(0, Math.min(MAX_LOADED_ROUNDS, amount));
        stack.method_57368(class_9334.field_49628, class_9279.field_49302, customData ->
            customData.method_57451(nbt -> nbt.method_10569(LOADED_ROUNDS_KEY, newAmount))
        );
    }

    @Override
    public boolean allowComponentsUpdateAnimation(class_1657 player, class_1268 hand, class_1799 oldStack, class_1799 newStack) {
        // Returning false stops the held-item update animation from playing when components
        // change, such as each time the round count is rewritten.
        return false;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        return class_1271.method_22430(player.method_5998(hand));
    }

    @Override
    public class_1269 method_7884(class_1838 pContext) {
        return class_1269.field_5811;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8952;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 entity) {
        return 0;
    }

    @Override
    public boolean method_31567(class_1799 stack) {
        // Shows the bar only while the magazine is not full, so a full rifle shows no bar.
        return getLoadedRounds(stack) < MAX_LOADED_ROUNDS;
    }

    @Override
    public int method_31569(class_1799 stack) {
        // Scales the count onto 0 to 13 with rounding. For example, 3 rounds gives 13 × 3 / 8 =
        // 4.875, which rounds to 5.
        return Math.round(13.0f * getLoadedRounds(stack) / MAX_LOADED_ROUNDS);
    }

    @Override
    public int method_31571(class_1799 stack) {
        float f = (float) getLoadedRounds(stack) / MAX_LOADED_ROUNDS;
        // The first colour input is the loaded fraction divided by 3, so it runs from 0 when empty
        // to one third when full. The other two inputs stay fixed at 1.0.
        return class_3532.method_15369(f / 3.0F, 1.0F, 1.0F);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 ctx, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("Патронов: " + getLoadedRounds(stack) + "/" + MAX_LOADED_ROUNDS).method_27692(class_124.field_1054));
        tooltip.add(class_2561.method_43470("ЛКМ — выстрел").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("ПКМ (удержание) — прицел").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Перезарядка — клавиша из настроек (dannys-aot:apg_cartridge)").method_27692(class_124.field_1063));
        // Adds the parent's lines last, so they appear below the round count and the control
        // hints.
        super.method_7851(stack, ctx, tooltip, type);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The base state loops idle. fire and fire_aim each chain their shot clip into bolt_cycle,
        // aim holds its last frame, and unaim switches back to the idle loop.
        controllers.add(new AnimationController<>(this, "controller", 0,
                state -> state.setAndContinue(RawAnimation.begin().thenLoop("idle")))
                .triggerableAnim("fire",
                        RawAnimation.begin()
                                .thenPlay("shoot")
                                .thenPlay("bolt_cycle"))
                .triggerableAnim("fire_aim",
                        RawAnimation.begin()
                                .thenPlay("aim_shoot")
                                .thenPlay("bolt_cycle"))
                .triggerableAnim("aim",
                        RawAnimation.begin().thenPlayAndHold("aim"))
                .triggerableAnim("unaim",
                        RawAnimation.begin().thenLoop("idle"))
                .triggerableAnim("reload",
                        RawAnimation.begin().thenPlay("reload"))
                .triggerableAnim("draw",
                        RawAnimation.begin().thenPlay("draw"))
        );
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
