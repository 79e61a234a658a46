// Stand-in for Minecraft 1.21.1 ProjectileUtil (class_1675): only the members this mod uses.
package net.minecraft;

public class class_1675 {
    public static class_3966 method_18077(class_1937 arg0, class_1297 arg1, class_243 arg2, class_243 arg3, class_238 arg4, java.util.function.Predicate arg5) { return null; }
}
