/*
 * Moves titan nape and eye hitbox entities downward and along the parent's facing while the
 * parent's leg-cut state is active. A HEAD hook on the base entity's three-double position setter
 * selects targets by simple class name. It finds the parent through a cached reflective
 * getParentTitan call and turns the leg-cut timer into an eased progress value. It then re-issues
 * the setter with offset coordinates under a thread-local guard and cancels the original call.
 */
package com.zenvavan.mixin;

import com.zenvavan.util.LegCutState;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public class TitanDummyHitboxMixin {

    // Re-entrancy guard, per thread.
    private static final ThreadLocal<Boolean> IS_OFFSETTING = ThreadLocal.withInitial(() -> false);

    // Cache per entity class — avoids repeated reflection
    private static final Map<Class<?>, Method> METHOD_CACHE = Collections.synchronizedMap(new HashMap<>());

    // Nape offsets, as fractions of the parent's height.
    private static final double NAPE_DOWN_RATIO = 0.74;
    /**
     * For a parent 16 tall at full progress, a nape drops 11.84 and shifts 5.28; an eye drops
     * 10.72 and shifts 7.84.
     */
    private static final double NAPE_FORWARD_RATIO = 0.33;

    // Eye offsets, as fractions of the parent's height.
    private static final double EYE_DOWN_RATIO = 0.67;
    private static final double EYE_FORWARD_RATIO = 0.49;

    @Inject(method = "method_5814(DDD)V", at = @At("HEAD"), cancellable = true)
    private void interceptSetPos(double x, double y, double z, CallbackInfo ci) {
        // If we are currently in the middle of a position offset, let it through unconditionally.
        if (IS_OFFSETTING.get()) return;

        class_1297 self = (class_1297) (Object) this;
        String className = self.getClass().getSimpleName();

        boolean isNape = className.contains("TitanNape");
        boolean isEye  = className.contains("TitanEye");
        if (!isNape && !isEye) return;

        try {
            Class<?> clazz = self.getClass();
            Method getParentMethod = METHOD_CACHE.get(clazz);
            // A class without the method is cached as null, and containsKey tells that case apart
            // from a class never looked up. Two threads may both reflect on the same class,
            // storing the same Method.
            if (getParentMethod == null && !METHOD_CACHE.containsKey(clazz)) {
                try {
                    getParentMethod = clazz.getMethod("getParentTitan");
                    METHOD_CACHE.put(clazz, getParentMethod);
                } catch (NoSuchMethodException e) {
                    METHOD_CACHE.put(clazz, null);
                }
            }

            if (getParentMethod != null) {
                Object parentObj = getParentMethod.invoke(self);
                if (parentObj instanceof class_1309 parent && parent instanceof LegCutState legState) {

                    if (legState.isLegCut()) {
                        int timer = legState.getLegCutTimer();
                        float progress = 0f;

                        // Timer 100 down to 80 ramps progress from 0 to 1, 79 to 21 holds it at 1,
                        // and 20 down to 0 ramps back to 0. For example, timer 95 gives 0.25.
                        if (timer >= 80)      progress = (100 - timer) / 20f;
                        else if (timer > 20)  progress = 1.0f;
                        else                  progress = timer / 20f;

                        // Smoothstep: 0.25 becomes 0.15625, 0.5 stays 0.5, and 0 and 1 are
                        // unchanged.
                        progress = progress * progress * (3 - 2 * progress); // Ease-in/out

                        if (progress > 0) {
                            // Type-specific ratios for droop and translation alignment
                            double downRatio    = isEye ? EYE_DOWN_RATIO    : NAPE_DOWN_RATIO;
                            double forwardRatio = isEye ? EYE_FORWARD_RATIO : NAPE_FORWARD_RATIO;

                            double dropOffset = parent.method_17682() * downRatio * progress;
                            // The forward vector is (-sin yaw, cos yaw), matching the targetX and
                            // targetZ signs below.
                            float yaw = (float) Math.toRadians(parent.method_36454());

                            // Derive direction from the parent's yaw so the hitbox tracks the body.
                            double forwardOffset = parent.method_17682() * forwardRatio * progress;

                            double targetX = x - Math.sin(yaw) * forwardOffset;
                            double targetY = y - dropOffset;
                            double targetZ = z + Math.cos(yaw) * forwardOffset;

                            // Set guard, apply, clear guard
                            IS_OFFSETTING.set(true);
                            // The guard lets this nested call pass the hook unchanged; cancelling
                            // afterwards stops the original coordinates from overwriting the
                            // offset ones.
                            self.method_5814(targetX, targetY, targetZ);
                            IS_OFFSETTING.set(false);

                            ci.cancel();
                        }
                    }
                }
            }
        } catch (Exception ignored) {}
    }
}
