// Stand-in for Minecraft 1.21.1 ProjectileEntity (class_1676): only the members this mod uses.
package net.minecraft;

import java.util.UUID;

public abstract class class_1676 extends class_1297 implements class_8046 {
    private UUID ownerUuid;
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public void method_7432(class_1297 owner) {
        this.owner = owner;
        this.ownerUuid = owner == null ? null : owner.method_5667();
    }

    @Override
    public class_1297 method_24921() {
        if (owner != null && !owner.method_31481()) return owner;
        if (ownerUuid != null && this.method_37908() instanceof class_3218 world) owner = world.method_14190(ownerUuid);
        return owner;
    }

    public void method_7485(double x, double y, double z, float speed, float divergence) {
        // A zero direction gives NaN here, where Minecraft's normalizing returns a zero vector.
        double len = Math.sqrt(x * x + y * y + z * z);
        double spread = 0.0172275 * divergence;
        double vx = x / len + (this.field_5974.method_43058() - this.field_5974.method_43058()) * spread;
        double vy = y / len + (this.field_5974.method_43058() - this.field_5974.method_43058()) * spread;
        double vz = z / len + (this.field_5974.method_43058() - this.field_5974.method_43058()) * spread;
        this.method_18800(vx * speed, vy * speed, vz * speed);
        double horizontal = Math.sqrt(vx * vx + vz * vz);
        this.method_36456((float) (Math.atan2(vx, vz) * 57.2957763671875));
        this.method_36457((float) (Math.atan2(vy, horizontal) * 57.2957763671875));
        this.field_5982 = this.method_36454();
        this.field_6004 = this.method_36455();
    }

    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        double rad = 0.017453292F;
        double x = -Math.sin(yaw * rad) * Math.cos(pitch * rad);
        double y = -Math.sin((pitch + roll) * rad);
        double z = Math.cos(yaw * rad) * Math.cos(pitch * rad);
        this.method_7485(x, y, z, speed, divergence);
        class_243 sv = shooter.method_18798();
        this.method_18799(this.method_18798().method_1031(sv.field_1352, shooter.method_24828() ? 0.0 : sv.field_1351, sv.field_1350));
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) { }

    @Override
    protected void method_5652(class_2487 nbt) {
        // Minecraft also writes the LeftOwner and HasBeenShot flags; this stub saves and reads
        // back only the owner UUID.
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_10545("Owner")) this.ownerUuid = nbt.method_25926("Owner");
    }
}
