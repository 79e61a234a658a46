// Stand-in for Minecraft 1.21.1 WanderAroundGoal (class_1379): only the members this mod uses.
package net.minecraft;

import java.util.EnumSet;

/**
 * Unlike Minecraft, the start check skips the idle despawn-counter test and uses a fixed chance of
 * 1 in 120.
 */
public class class_1379 extends class_1352 {
    private final class_1314 mob;
    private final double speed;
    private class_243 target;

    public class_1379(class_1314 mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        if (mob.method_5782() || mob.method_59922().method_43048(120) != 0) return false;
        target = this.method_6302();
        return target != null;
    }

    protected class_243 method_6302() { return class_5532.method_31511(mob, 10, 7, mob.method_19538()); }

    @Override
    public boolean method_6266() { return !mob.method_5942().method_6357() && !mob.method_5782(); }

    @Override
    public void method_6269() { mob.method_5942().method_6337(target.field_1352, target.field_1351, target.field_1350, speed); }

    @Override
    public void method_6270() { mob.method_5942().method_6340(); }
}
