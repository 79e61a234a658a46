// Stand-in for Minecraft 1.21.1 ServerCommonNetworkHandler (class_8609): only the members this mod uses.
package net.minecraft;

public class class_8609 {
    public void method_14364(class_2596 arg0) { }
}
