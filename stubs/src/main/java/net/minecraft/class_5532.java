// Stand-in for Minecraft 1.21.1 NoPenaltyTargeting (class_5532): only the members this mod uses.
package net.minecraft;

public class class_5532 {
    // Pathfinding is not rebuilt: no target position is ever found.
    public static class_243 method_31511(class_1314 mob, int horizontalRange, int verticalRange, class_243 pos) { return null; }
}
