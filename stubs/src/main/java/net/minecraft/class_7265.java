// Stand-in for Minecraft 1.21.1 VehicleInventory (class_7265): only the members this mod uses.
package net.minecraft;

public interface class_7265 {
    default class_238 method_5829() { return null; }
    default class_243 method_19538() { return null; }
    default boolean method_31481() { return false; }
    default class_1937 method_37908() { return null; }
}
