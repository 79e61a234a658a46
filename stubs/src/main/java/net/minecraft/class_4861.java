// Stand-in for Minecraft 1.21.1 ForgingScreenHandler (class_4861): only the members this mod uses.
package net.minecraft;

public class class_4861 extends class_1703 {
    public void method_24928() { }
}
