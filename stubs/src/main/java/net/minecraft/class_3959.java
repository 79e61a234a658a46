// Stand-in for Minecraft 1.21.1 RaycastContext (class_3959): only the members this mod uses (raycasts are not rebuilt).
package net.minecraft;

public class class_3959 {
    private final class_243 start;
    private final class_243 end;
    private final class_3959.class_3960 shapeType;
    private final class_3959.class_242 fluid;
    private final class_1297 entity;

    public class_3959(class_243 start, class_243 end, class_3959.class_3960 shapeType, class_3959.class_242 fluid, class_1297 entity) {
        this.start = start;
        this.end = end;
        this.shapeType = shapeType;
        this.fluid = fluid;
        this.entity = entity;
    }

    public class_243 method_17750() { return start; }

    public class_243 method_17747() { return end; }

    public class_1297 entity() { return entity; }

    public class_3959.class_3960 shapeType() { return shapeType; }

    public class_3959.class_242 fluidHandling() { return fluid; }

    public enum class_242 {
        field_1348 // NONE
    }

    public enum class_3960 {
        field_17558 // COLLIDER
    }
}
