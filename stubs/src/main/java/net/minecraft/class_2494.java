// Stand-in for Minecraft 1.21.1 NbtFloat (class_2494): a float tag.
package net.minecraft;

public class class_2494 extends class_2514 {
    public class_2494(float value) {
        super(value);
    }

    @Override
    public byte method_10711() { return 5; }

    @Override
    public String method_10714() { return value + "f"; }
}
