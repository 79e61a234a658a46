// Stand-in for Minecraft 1.21.1 PlayerEntityRenderer (class_1007): only the members this mod uses.
package net.minecraft;

public class class_1007 extends class_922 {
    public class_572.class_573 method_4210(class_742 arg0, class_1268 arg1) { return null; }
}
