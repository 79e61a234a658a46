// Stand-in for Minecraft 1.21.1 RevengeGoal (class_1399): only the members this mod uses.
package net.minecraft;

import java.util.EnumSet;

/**
 * The no-help classes passed to the group-revenge setter are ignored here, so every nearby
 * same-class mob without a target joins in, while Minecraft leaves those classes out.
 */
public class class_1399 extends class_1405 {
    private final Class<?>[] noRevengeTypes;
    private boolean groupRevenge;
    private int lastAttackedTime;

    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {
        super(mob, true);
        this.noRevengeTypes = noRevengeTypes;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        class_1309 attacker = mob.method_6065();
        if (attacker == null || !attacker.method_5805() || mob.method_6117() == lastAttackedTime) return false;
        for (Class<?> c : noRevengeTypes) if (c.isAssignableFrom(attacker.getClass())) return false;
        return true;
    }

    public class_1399 method_6318(Class<?>... noHelpTypes) {
        this.groupRevenge = true;
        return this;
    }

    @Override
    public void method_6269() {
        class_1309 attacker = mob.method_6065();
        mob.method_5980(attacker);
        lastAttackedTime = mob.method_6117();
        if (groupRevenge) {
            double range = this.method_6326();
            class_238 box = mob.method_5829().method_1009(range, 10.0, range);
            for (class_1308 other : mob.method_37908().method_8390(mob.getClass(), box, e -> e != mob && e.method_5968() == null)) {
                other.method_5980(attacker);
            }
        }
    }
}
