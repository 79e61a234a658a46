// Stand-in for Minecraft 1.21.1 VertexConsumer (class_4588): only the members this mod uses.
package net.minecraft;

public interface class_4588 {
    default class_4588 method_1336(int arg0, int arg1, int arg2, int arg3) { return null; }
    default class_4588 method_22914(float arg0, float arg1, float arg2) { return null; }
    default class_4588 method_22918(org.joml.Matrix4f arg0, float arg1, float arg2, float arg3) { return null; }
}
