// Stand-in for Minecraft 1.21.1 ChatHud (class_338): only the members this mod uses.
package net.minecraft;

public class class_338 {
    public void method_1812(class_2561 arg0) { }
}
