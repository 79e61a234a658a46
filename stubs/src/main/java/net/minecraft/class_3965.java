// Stand-in for Minecraft 1.21.1 BlockHitResult (class_3965): only the members this mod uses.
package net.minecraft;

public class class_3965 extends class_239 {
    public class_2338 method_17777() { return null; }
}
