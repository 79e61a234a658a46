// Stand-in for Minecraft 1.21.1 ArmorStandEntity (class_1531): only the members this mod uses.
package net.minecraft;

public class class_1531 extends class_1309 implements class_9460 {
    public void method_6907(boolean arg0) { }
}
