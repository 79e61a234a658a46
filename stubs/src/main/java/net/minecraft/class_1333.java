// Stand-in for Minecraft 1.21.1 LookControl (class_1333): only the members this mod uses.
package net.minecraft;

public class class_1333 {
    public void method_6226(class_1297 arg0, float arg1, float arg2) { }
}
