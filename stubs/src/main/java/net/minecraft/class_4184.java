// Stand-in for Minecraft 1.21.1 Camera (class_4184): only the members this mod uses.
package net.minecraft;

public class class_4184 {
    public void method_19321(class_1922 arg0, class_1297 arg1, boolean arg2, boolean arg3, float arg4) { }
    public void method_19325(float arg0, float arg1) { }
    public class_243 method_19326() { return null; }
    public org.joml.Quaternionf method_23767() { return null; }
    public float field_18717;
    public float field_18718;
}
