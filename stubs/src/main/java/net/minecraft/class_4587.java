// Stand-in for Minecraft 1.21.1 MatrixStack (class_4587): only the members this mod uses.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<class_4587.class_4665> stack = new ArrayDeque<>();

    public class_4587() { stack.addLast(new class_4665(new org.joml.Matrix4f())); }

    public void method_22903() { stack.addLast(new class_4665(new org.joml.Matrix4f(stack.getLast().positionMatrix))); }
    public void method_22909() { stack.removeLast(); }
    public class_4587.class_4665 method_23760() { return stack.getLast(); }
    public void method_46416(float x, float y, float z) { stack.getLast().positionMatrix.translate(x, y, z); }
    public void method_22904(double x, double y, double z) { method_46416((float) x, (float) y, (float) z); }
    public void method_22905(float x, float y, float z) { stack.getLast().positionMatrix.scale(x, y, z); }
    public void method_22907(org.joml.Quaternionf rotation) { stack.getLast().positionMatrix.rotate(rotation); }

    public static final class class_4665 {
        /**
         * Only a position matrix is kept, where Minecraft's entry also carries a normal matrix
         * that rotate and scale update.
         */
        private final org.joml.Matrix4f positionMatrix;

        class_4665(org.joml.Matrix4f positionMatrix) { this.positionMatrix = positionMatrix; }

        public org.joml.Matrix4f method_23761() { return positionMatrix; }
    }
}
