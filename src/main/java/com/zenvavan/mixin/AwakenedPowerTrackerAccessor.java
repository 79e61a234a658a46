/*
 * Exposes the tracker's private static charges map, keyed by UUID, for direct reads and writes,
 * with Mixin supplying the method body.
 */
package com.zenvavan.mixin;

import daot.AwakenedPowerTracker;

import java.util.Map;
import java.util.UUID;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AwakenedPowerTracker.class)
public interface AwakenedPowerTrackerAccessor {
    @Accessor("charges")
    static Map<UUID, Float> getCharges() { throw new AssertionError(); }
}
