// Stand-in for Minecraft 1.21.1 Slot (class_1735): only the members this mod uses.
package net.minecraft;

public class class_1735 {
    public void method_7668() { }
    public void method_7673(class_1799 arg0) { }
    public int method_7676(class_1799 arg0) { return 0; }
    public class_1799 method_7677() { return null; }
    public boolean method_7680(class_1799 arg0) { return false; }
    public boolean method_7681() { return false; }
    public boolean method_7682() { return false; }
    public int method_34266() { return 0; }
    public class_1263 field_7871;
    public int field_7872;
    public int field_7873;
}
