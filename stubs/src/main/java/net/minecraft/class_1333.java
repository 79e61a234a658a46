// Stand-in for Minecraft 1.21.1 LookControl (class_1333): only the members this mod uses.
package net.minecraft;

// Turns the head straight to the looked-at point (no gradual turning).
public class class_1333 {
    private final class_1308 mob;

    public class_1333(class_1308 mob) {
        this.mob = mob;
    }

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
        this.method_20248(entity.method_23317(), entity.method_23320(), entity.method_23321());
    }

    public void method_20248(double x, double y, double z) {
        double dx = x - mob.method_23317(), dy = y - mob.method_23320(), dz = z - mob.method_23321();
        mob.method_5847((float) (Math.atan2(dz, dx) * 57.2957763671875) - 90.0F);
        mob.method_36457((float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 57.2957763671875));
    }
}
