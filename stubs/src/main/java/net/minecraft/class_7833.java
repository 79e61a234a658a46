// Stand-in for Minecraft 1.21.1 RotationAxis (class_7833): only the members this mod uses.
package net.minecraft;

@FunctionalInterface
public interface class_7833 {
    class_7833 field_40716 = rad -> new org.joml.Quaternionf().rotationY(rad);
    class_7833 field_40718 = rad -> new org.joml.Quaternionf().rotationZ(rad);

    org.joml.Quaternionf rotation(float rad);

    default org.joml.Quaternionf rotationDegrees(float deg) { return rotation((float) Math.toRadians(deg)); }
}
