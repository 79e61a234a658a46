// Stand-in for Minecraft 1.21.1 MinecraftClient (class_310): only the members this mod uses.
package net.minecraft;

public class class_310 {
    public class_918 method_1480() { return null; }
    public class_1144 method_1483() { return null; }
    public boolean method_1496() { return false; }
    public void method_1507(class_437 arg0) { }
    public class_1076 method_1526() { return null; }
    public static class_310 method_1551() { return null; }
    public class_1092 method_1554() { return null; }
    public class_4074 method_18505() { return null; }
    public class_1041 method_22683() { return null; }
    public class_4599 method_22940() { return null; }
    public class_638 field_1687;
    public class_315 field_1690;
    public class_329 field_1705;
    public class_746 field_1724;
    public class_437 field_1755;
    public class_327 field_1772;
    public class_757 field_1773;
}
