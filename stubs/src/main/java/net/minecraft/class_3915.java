// Stand-in for Minecraft 1.21.1 Property (class_3915): only the members this mod uses.
package net.minecraft;

public class class_3915 {
    public void method_17404(int arg0) { }
}
