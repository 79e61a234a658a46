// Stand-in for Minecraft 1.21.1 EntityNavigation (class_1408): only the members this mod uses.
package net.minecraft;

// Pathfinding is not rebuilt: no path is ever found, so navigation stays idle.
public class class_1408 {
    private final class_1308 mob;

    public class_1408(class_1308 mob) {
        this.mob = mob;
    }

    public boolean method_6335(class_1297 entity, double speed) { return false; }
    // The last destination asked for, recorded and never walked to; stop() forgets it.
    public class_243 requestedTarget;

    public boolean method_6337(double x, double y, double z, double speed) {
        requestedTarget = new class_243(x, y, z);
        return false;
    }

    public void method_6340() { requestedTarget = null; }
    public boolean method_6357() { return true; }
}
