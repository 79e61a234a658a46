// Stand-in for Minecraft 1.21.1 NbtDouble (class_2489): a double tag.
package net.minecraft;

public class class_2489 extends class_2514 {
    public class_2489(double value) {
        super(value);
    }

    @Override
    public byte method_10711() { return 6; }

    @Override
    public String method_10714() { return value + "d"; }
}
