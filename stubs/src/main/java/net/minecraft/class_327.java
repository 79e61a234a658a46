// Stand-in for Minecraft 1.21.1 TextRenderer (class_327): only the members this mod uses.
package net.minecraft;

public class class_327 {
    public int method_1727(java.lang.String arg0) { return 0; }
    public int method_27521(java.lang.String arg0, float arg1, float arg2, int arg3, boolean arg4, org.joml.Matrix4f arg5, class_4597 arg6, class_327.class_6415 arg7, int arg8, int arg9) { return 0; }
    public int method_27525(class_5348 arg0) { return 0; }

    public enum class_6415 {
        field_33993;
    }
}
