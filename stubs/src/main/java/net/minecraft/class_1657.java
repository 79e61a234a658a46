// Stand-in for Minecraft 1.21.1 PlayerEntity (class_1657): only the members this mod uses.
package net.minecraft;

public class class_1657 extends class_1309 {
    public class_1269 method_7287(class_1297 arg0, class_1268 arg1) { return null; }
    public void method_7318() { }
    public void method_7322(float arg0) { }
    public class_1542 method_7328(class_1799 arg0, boolean arg1) { return null; }
    public class_1542 method_7329(class_1799 arg0, boolean arg1, boolean arg2) { return null; }
    public com.mojang.authlib.GameProfile method_7334() { return null; }
    public boolean method_7337() { return false; }
    public void method_7353(class_2561 arg0, boolean arg1) { }
    public class_1796 method_7357() { return null; }
    public java.util.OptionalInt method_17355(class_3908 arg0) { return null; }
    public void method_17356(class_3414 arg0, class_3419 arg1, float arg2, float arg3) { }
    public class_1661 method_31548() { return null; }
    public class_1723 field_7498;
    public class_1703 field_7512;
}
