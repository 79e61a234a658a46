// Stand-in for Minecraft 1.21.1 BlockBox (class_3341): only the members this mod uses.
package net.minecraft;

public class class_3341 {
    private final int minX, minY, minZ, maxX, maxY, maxZ;

    public class_3341(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = Math.min(minX, maxX);
        this.minY = Math.min(minY, maxY);
        this.minZ = Math.min(minZ, maxZ);
        this.maxX = Math.max(minX, maxX);
        this.maxY = Math.max(minY, maxY);
        this.maxZ = Math.max(minZ, maxZ);
    }

    public class_3341 method_19311(int dx, int dy, int dz) { return new class_3341(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz); }
    public class_2338 method_22874() {
        return new class_2338(minX + (maxX - minX + 1) / 2, minY + (maxY - minY + 1) / 2, minZ + (maxZ - minZ + 1) / 2);
    }
    public int method_35414() { return maxX - minX + 1; }
    public int method_14663() { return maxZ - minZ + 1; }
    public int method_35415() { return minX; }
    public int method_35416() { return minY; }
    public int method_35417() { return minZ; }
    public int method_35418() { return maxX; }
    public int method_35420() { return maxZ; }

    public String toString() { return "BlockBox[" + minX + ", " + minY + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
