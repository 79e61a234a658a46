// Stand-in for Minecraft 1.21.1 NbtInt (class_2497): a int tag.
package net.minecraft;

public class class_2497 extends class_2514 {
    public class_2497(int value) {
        super(value);
    }

    @Override
    public byte method_10711() { return 3; }

    @Override
    public String method_10714() { return value + ""; }
}
