// Stand-in for Minecraft 1.21.1 AbstractHorseEntity (class_1496): only the members this mod uses.
package net.minecraft;

public class class_1496 extends class_1308 implements class_6025 {
    public boolean method_6727() { return false; }
    public void method_6732(java.util.UUID arg0) { }
    public void method_6766(boolean arg0) { }
}
