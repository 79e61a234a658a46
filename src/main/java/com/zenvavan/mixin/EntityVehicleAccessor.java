/*
 * Generated accessors that read and replace field_6034 and field_5979 directly, bypassing the
 * normal getters and setters. The passenger list is an ImmutableList, so changing it means setting
 * a whole new list.
 */
package com.zenvavan.mixin;

import com.google.common.collect.ImmutableList;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1297.class)
public interface EntityVehicleAccessor {

    @Accessor("field_6034")
    class_1297 maxon$getVehicleField();

    @Accessor("field_6034")
    void maxon$setVehicleField(class_1297 vehicle);

    @Accessor("field_5979")
    ImmutableList<class_1297> maxon$getPassengersField();

    @Accessor("field_5979")
    void maxon$setPassengersField(ImmutableList<class_1297> passengers);
}
