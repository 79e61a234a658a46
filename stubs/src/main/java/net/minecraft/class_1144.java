// Stand-in for Minecraft 1.21.1 SoundManager (class_1144): only the members this mod uses.
package net.minecraft;

public class class_1144 {
    public void method_4870(class_1113 arg0) { }
    public void method_4873(class_1113 arg0) { }
}
