// Stand-in for Minecraft 1.21.1 ItemRenderer (class_918): only the members this mod uses.
package net.minecraft;

public class class_918 {
    public void method_23179(class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, class_1087 model) { }
}
