// Stand-in for Minecraft 1.21.1 NoPenaltyTargeting (class_5532): only the members this mod uses.
package net.minecraft;

public class class_5532 {
    // Pathfinding is not rebuilt, so no spot is checked: a random spot within the ranges, heading away from pos (within 45 degrees).
    public static class_243 method_31511(class_1314 mob, int horizontalRange, int verticalRange, class_243 pos) {
        class_243 from = mob.method_19538();
        class_5819 random = mob.method_59922();
        double angle = Math.atan2(from.field_1350 - pos.field_1350, from.field_1352 - pos.field_1352) + (random.method_43058() - 0.5) * Math.PI / 2;
        double distance = 1 + random.method_43058() * (horizontalRange - 1);
        int dy = random.method_43048(2 * verticalRange + 1) - verticalRange;
        return new class_243(from.field_1352 + Math.cos(angle) * distance, from.field_1351 + dy, from.field_1350 + Math.sin(angle) * distance);
    }
}
