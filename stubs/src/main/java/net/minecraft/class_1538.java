// Stand-in for Minecraft 1.21.1 LightningEntity (class_1538): only the members this mod uses.
package net.minecraft;

public class class_1538 extends class_1297 {
    public void method_29498(boolean arg0) { }
}
