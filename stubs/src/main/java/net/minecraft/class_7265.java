// Stand-in for Minecraft 1.21.1 VehicleInventory (class_7265): only the members this mod uses.
package net.minecraft;

public interface class_7265 {
    class_238 method_5829();
    class_243 method_19538();
    boolean method_31481();
    class_1937 method_37908();
}
