package com.zenvavan.util;

import com.google.common.collect.ImmutableList;
import com.zenvavan.mixin.EntityVehicleAccessor;

import net.minecraft.class_1297;

/**
 * Desmontaje forzado SIN depender del jinete.
 *
 * Si el desmontaje normal no basta, se deshace la relación tocando directamente los
 * campos vehicle/passengers mediante el accessor EntityVehicleAccessor.
 */
public final class RideBreaker {

    private RideBreaker() {}

    /** Rompe la relación de montura SIN depender del jinete. */
    public static boolean forceDismount(class_1297 rider) {
        // Returns false only when the rider was not mounted. Otherwise it always returns true,
        // whichever path ended the ride.
        if (!rider.method_5765()) return false;

        // camino normal, por si cooperan
        rider.method_5848();

        // si seguía montado, se rompe a la fuerza saltándose el callback
        if (rider.method_5765()) {
            breakLink(rider);
        }
        return true;
    }

    private static void breakLink(class_1297 rider) {
        EntityVehicleAccessor riderAccess = (EntityVehicleAccessor) rider;

        // el jinete suelta al transporte
        class_1297 vehicle = riderAccess.maxon$getVehicleField();
        // The rider's side is cleared first, even when no vehicle is stored.
        riderAccess.maxon$setVehicleField(null);

        if (vehicle == null) return;

        // y lo borra de la lista de pasajeros del transporte
        EntityVehicleAccessor vehicleAccess = (EntityVehicleAccessor) vehicle;
        ImmutableList<class_1297> current = vehicleAccess.maxon$getPassengersField();
        // Nothing more to undo if the vehicle no longer lists this rider.
        if (current == null || !current.contains(rider)) return;

        // An ImmutableList cannot be edited, so a new list is built. It keeps the other passengers
        // in their order and drops the rider by identity.
        ImmutableList.Builder<class_1297> rest = ImmutableList.builder();
        for (class_1297 passenger : current) {
            if (passenger != rider) rest.add(passenger);
        }
        vehicleAccess.maxon$setPassengersField(rest.build());
    }
}
