// Stand-in for Minecraft 1.21.1 Camera (class_4184): only the members this mod uses.
package net.minecraft;

public class class_4184 {
    private class_243 pos = new class_243(0.0, 0.0, 0.0);
    private float field_18717;
    private float field_18718;
    private final org.joml.Quaternionf rotation = new org.joml.Quaternionf();

    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        this.method_19325(focusedEntity.method_36454(), focusedEntity.method_36455());
        // Ignores tickDelta and thirdPerson and stays at the entity's feet, where Minecraft
        // interpolates to eye height.
        this.pos = focusedEntity.method_19538();
    }

    protected void method_19325(float yaw, float pitch) {
        this.field_18718 = yaw;
        this.field_18717 = pitch;
        this.rotation.rotationYXZ((float) Math.toRadians(-yaw), (float) Math.toRadians(pitch), 0.0f);
    }

    public class_243 method_19326() { return pos; }
    public org.joml.Quaternionf method_23767() { return rotation; }
}
