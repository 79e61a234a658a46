// Stand-in for Minecraft 1.21.1 EntityView (class_1924): only the members this mod uses.
package net.minecraft;

public interface class_1924 {
    default java.util.List method_8333(class_1297 arg0, class_238 arg1, java.util.function.Predicate arg2) { return null; }
    default java.util.List method_8335(class_1297 arg0, class_238 arg1) { return null; }
    default java.util.List method_8390(java.lang.Class arg0, class_238 arg1, java.util.function.Predicate arg2) { return null; }
    default java.util.List method_18456() { return null; }
    default class_1657 method_18460(class_1297 arg0, double arg1) { return null; }
    default java.util.List method_18467(java.lang.Class arg0, class_238 arg1) { return null; }
    default class_1657 method_18470(java.util.UUID arg0) { return null; }
}
