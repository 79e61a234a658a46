package com.zenvavan.mixin;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When a Titan finishes eating a victim carrying a {@code dannys-aot:<power>_titan} tag,
 * the player riding the Titan gets a {@code stored_<power>} tag (first matching tag wins).
 *
 * The DAOT eat-completion handler can fire more than once for the same meal, so
 * completions are deduped per (eater titan, victim) for 30s; duplicates are cancelled.
 */
@Mixin(targets = "daot/TitanPowerHelper", remap = false)
public abstract class TitanEatingPowerMixin {

    /**
     * 30 seconds at 20 ticks per second = 600 ticks.
     */
    @Unique
    private static final long MAXON$DEDUPE_TICKS = 30 * 20;
    @Unique
    private static final Map<String, Long> maxon$completedEats = new ConcurrentHashMap<>();

    @Inject(
        method = "handleEatingCompletion",
        at = @At("HEAD"),
        cancellable = true,
        remap = false
    )
    private static void maxon$onEatGrantStoredTag(class_1588 titan,
                                                   class_1309 victim,
                                                   class_3218 level,
                                                   CallbackInfo ci) {
        long now = level.method_8510();
        // Keyed on both UUIDs, so the same titan eating a different victim is not blocked.
        String key = titan.method_5667() + "|" + victim.method_5667();
        Long last = maxon$completedEats.get(key);
        // A duplicate cancels DAOT's own completion handling too, not just the tag grant.
        if (last != null && now - last < MAXON$DEDUPE_TICKS) {
            ci.cancel();
            return;
        }
        // The timestamp is refreshed only on accepted completions, so repeated duplicates do not
        // extend the window.
        maxon$completedEats.put(key, now);
        // Prune expired entries once the map grows past 128.
        if (maxon$completedEats.size() > 128) {
            // Removes only entries older than the window, so the map can stay above 128.
            Iterator<Map.Entry<String, Long>> it = maxon$completedEats.entrySet().iterator();
            while (it.hasNext()) {
                if (now - it.next().getValue() >= MAXON$DEDUPE_TICKS) it.remove();
            }
        }

        // Runs at HEAD, before DAOT's handler. With no player rider, nothing is granted.
        if (titan.method_31483() instanceof class_3222 player) {
            for (String tag : victim.method_5752()) {
                if (tag.startsWith("dannys-aot:") && tag.endsWith("_titan")) {
                    // Example: "dannys-aot:armored_titan" gives "armored", so the tag is
                    // "stored_armored".
                    String powerName = tag.replace("dannys-aot:", "").replace("_titan", "");
                    player.method_5780("stored_" + powerName);
                    return;
                }
            }
        }
    }
}
