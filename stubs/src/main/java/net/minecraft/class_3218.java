// Stand-in for Minecraft 1.21.1 ServerWorld (class_3218): only the members this mod uses.
package net.minecraft;

public class class_3218 extends class_1937 implements class_5281 {
    public class_3485 method_14183() { return null; }
    public class_1297 method_14190(java.util.UUID arg0) { return null; }
    public int method_14199(class_2394 arg0, double arg1, double arg2, double arg3, int arg4, double arg5, double arg6, double arg7, double arg8) { return 0; }
    public class_26 method_17983() { return null; }
    public java.util.List method_18766(java.util.function.Predicate arg0) { return null; }
    public java.lang.Iterable method_27909() { return null; }
}
