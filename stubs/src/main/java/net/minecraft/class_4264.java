// Stand-in for Minecraft 1.21.1 PressableWidget (class_4264): only the members this mod uses.
package net.minecraft;

public class class_4264 extends class_339 {
    public void method_25306() { }
}
