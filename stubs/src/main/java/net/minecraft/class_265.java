// Stand-in for Minecraft 1.21.1 VoxelShape (class_265): one box in block-local coordinates (0..1).
package net.minecraft;

public class class_265 {
    private final class_238 box;

    public class_265(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.box = new class_238(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public boolean method_1110() {
        return box.field_1320 <= box.field_1323 || box.field_1325 <= box.field_1322 || box.field_1324 <= box.field_1321;
    }

    public class_238 method_1107() {
        if (method_1110()) throw new UnsupportedOperationException("No bounds for empty shape.");
        return box;
    }
}
