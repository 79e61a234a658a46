// Stand-in for Minecraft 1.21.1 NoPenaltyTargeting (class_5532): only the members this mod uses.
package net.minecraft;

public class class_5532 {
    public static class_243 method_31511(class_1314 arg0, int arg1, int arg2, class_243 arg3) { return null; }
}
