// Stand-in for Minecraft 1.21.1 NbtLong (class_2503): a long tag.
package net.minecraft;

public class class_2503 extends class_2514 {
    public class_2503(long value) {
        super(value);
    }

    @Override
    public byte method_10711() { return 4; }

    @Override
    public String method_10714() { return value + "L"; }
}
