// Stand-in for Minecraft 1.21.1 GoalSelector (class_1355): only the members this mod uses.
package net.minecraft;

public class class_1355 {
    public void method_6277(int arg0, class_1352 arg1) { }
}
