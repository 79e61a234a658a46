// Stand-in for Minecraft 1.21.1 PostEffectProcessor (class_279): only the members this mod uses.
package net.minecraft;

public class class_279 {
    public void method_1258(float arg0) { }
    public void method_57799(java.lang.String arg0, float arg1) { }
}
