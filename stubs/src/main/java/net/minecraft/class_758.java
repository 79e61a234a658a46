// Stand-in for Minecraft 1.21.1 BackgroundRenderer (class_758): only the members this mod uses.
package net.minecraft;

public class class_758 {
    public void method_3210(class_4184 arg0, float arg1, class_638 arg2, int arg3, float arg4) { }
    public void method_3211(class_4184 arg0, class_758.class_4596 arg1, float arg2, boolean arg3, float arg4) { }

    public enum class_4596 {
        ;
    }
}
