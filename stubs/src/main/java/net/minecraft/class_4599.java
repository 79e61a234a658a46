// Stand-in for Minecraft 1.21.1 BufferBuilderStorage (class_4599): only the members this mod uses.
package net.minecraft;

public class class_4599 {
    private final class_4597.class_4598 entityVertexConsumers = new class_4597.class_4598();

    public class_4597.class_4598 method_23000() { return entityVertexConsumers; }
}
