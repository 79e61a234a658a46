// Stand-in for Minecraft 1.21.1 ButtonWidget (class_4185): only the members this mod uses.
package net.minecraft;

public class class_4185 extends class_4264 {
    public static class_4185.class_7840 method_46430(class_2561 arg0, class_4185.class_4241 arg1) { return null; }
    public static class_4185.class_7841 field_40754;

    public interface class_4241 {
    }

    public static class class_7840 {
        public class_4185 method_46431() { return null; }
        public class_4185.class_7840 method_46434(int arg0, int arg1, int arg2, int arg3) { return null; }
    }

    public static class class_7841 {
    }
}
