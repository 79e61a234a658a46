// Stand-in for Minecraft 1.21.1 Window (class_1041): only the members this mod uses.
package net.minecraft;

public class class_1041 {
    private final int framebufferWidth = 854;
    private final int framebufferHeight = 480;
    private final int scaleFactor = 2;

    private void method_4482(int error, long description) { }
    public int method_4486() { return framebufferWidth / scaleFactor; }
    public int method_4502() { return framebufferHeight / scaleFactor; }
}
