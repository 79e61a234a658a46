// Stand-in for Minecraft 1.21.1 BlockWithEntity (class_2237): only the members this mod uses.
package net.minecraft;

public class class_2237 extends class_2248 implements class_2343 {
    public class_5558 method_31618(class_2591 arg0, class_2591 arg1, class_5558 arg2) { return null; }
}
