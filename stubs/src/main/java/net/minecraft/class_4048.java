// Stand-in for Minecraft 1.21.1 EntityDimensions (class_4048): only the members this mod uses.
package net.minecraft;

public class class_4048 {
    final float width, height;

    private class_4048(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static class_4048 method_18385(float width, float height) { return new class_4048(width, height); }

    public class_238 method_30231(double x, double y, double z) {
        double h = width / 2.0;
        return new class_238(x - h, y, z - h, x + h, y + height, z + h);
    }
}
