// Stand-in for Minecraft 1.21.1 VertexConsumer (class_4588): only the members this mod uses.
package net.minecraft;

// Takes vertices and draws nothing.
public interface class_4588 {
    default class_4588 method_1336(int red, int green, int blue, int alpha) { return this; }
    default class_4588 method_22914(float x, float y, float z) { return this; }
    default class_4588 method_22918(org.joml.Matrix4f matrix, float x, float y, float z) { return this; }
}
