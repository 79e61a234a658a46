// Stand-in for Minecraft 1.21.1 PersistentState (class_18): only the members this mod uses.
package net.minecraft;

public class class_18 {
    public class_2487 method_75(class_2487 arg0, class_7225.class_7874 arg1) { return null; }
    public void method_80() { }

    public static class class_8645<T extends class_18> {
    }
}
