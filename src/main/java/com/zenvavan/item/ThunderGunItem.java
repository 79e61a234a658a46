/*
 * Defines a two-shot gun item that keeps its spear count in the stack's custom-data NBT under
 * LoadedSpears, clamped to 0 to 2 on each write. Firing goes through the static shootSpear, which
 * other code calls with the current count. On the server, shootSpear spawns and launches a spear,
 * lowers the count and triggers a fire animation. The sound and recoil run on whichever side calls
 * it. The item's own use hooks do no firing, and its single controller plays only named triggers.
 */
package com.zenvavan.item;

import com.zenvavan.MaxonDaotAddon;

import daot.ThunderSpearEntity;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ThunderGunItem extends class_1792 implements GeoItem {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public static final String LOADED_SPEARS_KEY = "LoadedSpears";
    public static final int MAX_LOADED_SPEARS = 2;
    /**
     * Public and reassignable, so other code can supply the bound key's name. Until then, the
     * tooltip shows Unbound.
     */
    public static Supplier<String> loadKeyNameSupplier = () -> "Unbound";

    public ThunderGunItem(class_1792.class_1793 properties) {
        super(properties);
        // Needed so the server-side triggerAnim call in shootSpear reaches clients.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    public static int getLoadedSpears(class_1799 stack) {
        var customData = stack.method_57824(class_9334.field_49628);
        if (customData != null) {
            class_2487 nbt = customData.method_57461();
            if (nbt.method_10545(LOADED_SPEARS_KEY)) {
                return nbt.method_10550(LOADED_SPEARS_KEY);
            }
        }
        return 0;
    }

    public static void setLoadedSpears(class_1799 stack, int amount) {
        // Because of the clamp, a caller passing loadedSpears - 1 with a count of 0 still stores
        // 0, and values above 2 store 2.
        int clampedAmount = Math.max(0, Math.min(MAX_LOADED_SPEARS, amount));
        stack.method_57368(class_9334.field_49628, class_9279.field_49302, customData ->
            customData.method_57451(nbt -> nbt.method_10569(LOADED_SPEARS_KEY, clampedAmount))
        );
    }

    @Override
    public boolean allowComponentsUpdateAnimation(class_1657 player, class_1268 hand, class_1799 oldStack, class_1799 newStack) {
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

    public static void shootSpear(class_1937 level, class_1657 player, class_1799 stack, int loadedSpears) {
        // Fires only a stack whose item is exactly the registered Thunder Gun. Anything else
        // returns before the sound and recoil.
        if (stack.method_7909() != MaxonDaotAddon.THUNDER_GUN_ITEM) return;

        if (!level.field_9236) {
            ThunderSpearEntity spear = new ThunderSpearEntity(level, player);
            class_243 look = player.method_5720();

            boolean isMainHand = player.method_6047() == stack;
            // The offset is +0.6 when the main-arm comparison with field_6183 matches whether this
            // stack is in the main hand, and -0.6 otherwise.
            double handSide = (player.method_6068() == class_1306.field_6183) == isMainHand ? 0.6 : -0.6;
            
            // Spawn in front of the player, offset towards the firing hand
            class_243 side = new class_243(-look.field_1350, 0, look.field_1352).method_1029().method_1021(handSide);
            
            // Places the spear one block along the look vector plus the side offset, at 65% of the
            // player's height. For example, looking along +z with offset +0.6 gives a side vector
            // of (-0.6, 0, 0), so x shifts by -0.6 and z by +1.
            spear.method_5814(
                player.method_23317() + look.field_1352 * 1.0 + side.field_1352,
                player.method_23318() + player.method_17682() * 0.65 + look.field_1351 * 1.0,
                player.method_23321() + look.field_1350 * 1.0 + side.field_1350
            );
            // Launches along the player's pitch and yaw at speed 1.8 with divergence 1.0.
            spear.method_24919(player, player.method_36455(), player.method_36454(), 0.0f, 1.8f, 1.0f);
            
            level.method_8649(spear);

            // Players for whom method_7337 is true keep their count; for everyone else the stored
            // value drops by one.
            if (!player.method_7337()) {
                setLoadedSpears(stack, loadedSpears - 1);
            }

            // The count before this shot picks the clip: firing with 2 loaded plays fire2, and any
            // other count plays fire.
            String animName = loadedSpears == 2 ? "fire2" : "fire";
            if (level instanceof class_3218 serverLevel && stack.method_7909() instanceof GeoItem geoItem) {
                geoItem.triggerAnim(player, GeoItem.getOrAssignId(stack, serverLevel), "controller", animName);
            }
        }

        // The sound and the recoil below sit outside the server check, so they run on whichever
        // side calls shootSpear.
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15187, class_3419.field_15248, 1.0F, 1.0F);

        // Recoil pushes 1.5 against the look direction horizontally. Vertically it adds half of
        // the reversed look's y, and at least 0.15 when on the ground. Looking level on the ground
        // gives 0, raised to 0.15. Looking straight down gives 0.75 + 0.15 = 0.9. Looking straight
        // up on the ground gives max(0.15, -0.6) = 0.15.
        class_243 look = player.method_5720();
            class_243 recoil = look.method_1029().method_1021(-1.5);
            double randomYaw = recoil.field_1351 * 0.5; 
            if (player.method_24828()) {
                randomYaw = Math.max(0.15, randomYaw + 0.15); 
            }
            player.method_18799(player.method_18798().method_1031(recoil.field_1352, randomYaw, recoil.field_1350));
            player.field_6037 = true;
            player.field_6007 = true;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 ctx, List<class_2561> tooltipComponents, class_1836 tooltipFlag) {
        tooltipComponents.add(class_2561.method_43470("Loaded Spears: " + getLoadedSpears(stack) + "/" + MAX_LOADED_SPEARS).method_27692(class_124.field_1054));
        tooltipComponents.add(class_2561.method_43470("Press (" + loadKeyNameSupplier.get() + ") to load Thunder Gun").method_27692(class_124.field_1063));
        tooltipComponents.add(class_2561.method_43470("Right Click to shoot (Right Hand)").method_27692(class_124.field_1080));
        tooltipComponents.add(class_2561.method_43470("Left Click to shoot (Left Hand)").method_27692(class_124.field_1080));
        super.method_7851(stack, ctx, tooltipComponents, tooltipFlag);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The base state returns STOP, so the controller plays nothing until one of the six named
        // clips is triggered.
        controllers.add(new AnimationController<>(this, "controller", 0, state -> PlayState.STOP)
            .triggerableAnim("fire", RawAnimation.begin().thenPlay("fire"))
            .triggerableAnim("fire2", RawAnimation.begin().thenPlay("fire2"))
            .triggerableAnim("load", RawAnimation.begin().thenPlay("load"))
            .triggerableAnim("load2", RawAnimation.begin().thenPlay("load2"))
            .triggerableAnim("unload", RawAnimation.begin().thenPlay("unload"))
            .triggerableAnim("unload2", RawAnimation.begin().thenPlay("unload2"))
        );
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
