// Stand-in for Minecraft 1.21.1 RaycastContext (class_3959): only the members this mod uses (raycasts are not rebuilt).
package net.minecraft;

public class class_3959 {
    private final class_243 start;
    private final class_243 end;

    public class_3959(class_243 start, class_243 end, class_3959.class_3960 shapeType, class_3959.class_242 fluid, class_1297 entity) {
        this.start = start;
        this.end = end;
    }

    public class_243 method_17750() { return start; }

    public class_243 method_17747() { return end; }

    public enum class_242 {
        field_1348 // NONE
    }

    public enum class_3960 {
        field_17558 // COLLIDER
    }
}
