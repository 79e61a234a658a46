// Stand-in for Minecraft 1.21.1 NbtByte (class_2481): a byte tag.
package net.minecraft;

public class class_2481 extends class_2514 {
    public class_2481(byte value) {
        super(value);
    }

    @Override
    public byte method_10711() { return 1; }

    @Override
    public String method_10714() { return value + "b"; }
}
