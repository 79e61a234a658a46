// Stand-in for Minecraft 1.21.1 EntityHitResult (class_3966): only the members this mod uses.
package net.minecraft;

public class class_3966 extends class_239 {
    public class_1297 method_17782() { return null; }
}
