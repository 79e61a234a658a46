// Stand-in for Minecraft 1.21.1 DamageSources (class_8109): only the members this mod uses.
package net.minecraft;

public class class_8109 {
    public class_1282 method_48802(class_1657 arg0) { return null; }
    public class_1282 method_48803(class_1665 arg0, class_1297 arg1) { return null; }
    public class_1282 method_48812(class_1309 arg0) { return null; }
    public class_1282 method_48813() { return null; }
    public class_1282 method_48819(class_1297 arg0, class_1297 arg1) { return null; }
    public class_1282 method_48830() { return null; }
}
