// Stand-in for Minecraft 1.21.1 Item (class_1792): only the members this mod uses.
package net.minecraft;

public class class_1792 implements class_1935 {
    public class_1271 method_7836(class_1937 arg0, class_1657 arg1, class_1268 arg2) { return null; }
    public void method_7851(class_1799 arg0, class_1792.class_9635 arg1, java.util.List arg2, class_1836 arg3) { }
    public class_1839 method_7853(class_1799 arg0) { return null; }
    public class_1799 method_7854() { return null; }
    public int method_7881(class_1799 arg0, class_1309 arg1) { return 0; }
    public class_1269 method_7884(class_1838 arg0) { return null; }
    public boolean method_31567(class_1799 arg0) { return false; }
    public int method_31569(class_1799 arg0) { return 0; }
    public int method_31571(class_1799 arg0) { return 0; }

    public static class class_1793 {
        public class_1792.class_1793 method_7889(int arg0) { return null; }
    }

    public interface class_9635 {
    }
}
