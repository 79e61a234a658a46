// Stand-in for Minecraft 1.21.1 TrackTargetGoal (class_1405): only the members this mod uses.
package net.minecraft;

/**
 * Losing sight ends the goal at once here, while Minecraft allows a grace period first.
 */
public abstract class class_1405 extends class_1352 {
    protected final class_1308 mob;
    protected final boolean checkVisibility;

    public class_1405(class_1308 mob, boolean checkVisibility) {
        this.mob = mob;
        this.checkVisibility = checkVisibility;
    }

    @Override
    public boolean method_6266() {
        class_1309 target = mob.method_5968();
        if (target == null || !target.method_5805()) return false;
        double range = this.method_6326();
        if (mob.method_5858(target) > range * range) return false;
        return !checkVisibility || mob.method_6057(target);
    }

    protected double method_6326() { return mob.method_45325(class_5134.field_23717); }

    @Override
    public void method_6270() { mob.method_5980(null); }
}
