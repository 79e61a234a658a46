// Stand-in for Minecraft 1.21.1 ActiveTargetGoal (class_1400): only the members this mod uses.
package net.minecraft;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;

public class class_1400<T extends class_1309> extends class_1405 {
    private final Class<T> targetClass;
    private final Predicate<class_1309> predicate;
    private class_1309 target;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility, Predicate<class_1309> targetPredicate) {
        super(mob, checkVisibility);
        this.targetClass = targetClass;
        this.predicate = targetPredicate;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        this(mob, targetClass, checkVisibility, null);
    }

    @Override
    public boolean method_6264() {
        if (mob.method_59922().method_43048(10) != 0) return false;
        double range = this.method_6326();
        class_238 box = mob.method_5829().method_1009(range, 4.0, range);
        target = mob.method_37908().method_8390(targetClass, box, e -> e != mob && e.method_5805()
                        && !(e instanceof class_1657 p && (p.method_7325() || p.method_7337()))
                        && (predicate == null || predicate.test(e))
                        && (!checkVisibility || mob.method_6057(e))).stream()
                .min(Comparator.comparingDouble(e -> e.method_5858(mob))).orElse(null);
        return target != null;
    }

    @Override
    public void method_6269() {
        mob.method_5980(target);
    }
}
