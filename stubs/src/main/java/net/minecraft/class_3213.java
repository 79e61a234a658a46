// Stand-in for Minecraft 1.21.1 ServerBossBar (class_3213): only the members this mod uses.
package net.minecraft;

public class class_3213 extends class_1259 {
    public void method_14088(class_3222 arg0) { }
    public void method_14089(class_3222 arg0) { }
    public void method_14091(boolean arg0) { }
    public java.util.Collection method_14092() { return null; }
    public void method_14094() { }
}
