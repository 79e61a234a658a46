// Stand-in for Minecraft 1.21.1 Goal (class_1352): only the members this mod uses.
package net.minecraft;

public class class_1352 {
    public boolean method_6264() { return false; }
    public void method_6265(java.util.EnumSet arg0) { }
    public boolean method_6266() { return false; }
    public void method_6268() { }
    public void method_6269() { }
    public void method_6270() { }
    public boolean method_38846() { return false; }

    public enum class_4134 {
        field_18405, field_18406;
    }
}
