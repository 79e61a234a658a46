// Stand-in for Minecraft 1.21.1 ItemStack (class_1799): only the members this mod uses.
package net.minecraft;

public class class_1799 implements class_9322 {
    public class_1792 method_7909() { return null; }
    public void method_7933(int arg0) { }
    public void method_7934(int arg0) { }
    public void method_7939(int arg0) { }
    public int method_7947() { return 0; }
    public boolean method_7960() { return false; }
    public class_2561 method_7964() { return null; }
    public void method_7970(int arg0, class_1309 arg1, class_1304 arg2) { }
    public class_1799 method_7971(int arg0) { return null; }
    public class_1799 method_7972() { return null; }
    public boolean method_31574(class_1792 arg0) { return false; }
    public static boolean method_31577(class_1799 arg0, class_1799 arg1) { return false; }
    public java.lang.Object method_57368(class_9331 arg0, java.lang.Object arg1, java.util.function.UnaryOperator arg2) { return null; }
    public java.lang.Object method_57379(class_9331 arg0, java.lang.Object arg1) { return null; }
    public java.lang.Object method_57381(class_9331 arg0) { return null; }
    public static class_1799 field_8037;
}
