// Stand-in for Minecraft 1.21.1 PlayerManager (class_3324): only the members this mod uses.
package net.minecraft;

public class class_3324 {
    public class_3222 method_14566(java.lang.String arg0) { return null; }
    public java.util.List method_14571() { return null; }
    public class_3222 method_14602(java.util.UUID arg0) { return null; }
    public void method_14611(class_3222 arg0) { }
}
