// Stand-in for Minecraft 1.21.1 BlockView (class_1922): only the members this mod uses.
package net.minecraft;

public interface class_1922 extends class_5539 {
    default class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }
    class_2680 method_8320(class_2338 pos);
    default class_2586 method_8321(class_2338 pos) { return null; }

    // Walks the blocks on the segment from the context's start to its end; every non-air block counts as a full cube.
    default class_3965 method_17742(class_3959 context) {
        class_243 start = context.method_17750();
        class_243 end = context.method_17747();
        double dx = end.field_1352 - start.field_1352, dy = end.field_1351 - start.field_1351, dz = end.field_1350 - start.field_1350;
        int x = (int) Math.floor(start.field_1352), y = (int) Math.floor(start.field_1351), z = (int) Math.floor(start.field_1350);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tx = axisStart(start.field_1352, x, dx), ty = axisStart(start.field_1351, y, dy), tz = axisStart(start.field_1350, z, dz);
        double ddx = dx == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(dx);
        double ddy = dy == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(dy);
        double ddz = dz == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(dz);
        double t = 0;
        class_2350 side = majorSide(-dx, -dy, -dz);
        while (t <= 1) {
            class_2338 pos = new class_2338(x, y, z);
            // Fluid blocks such as water stop the ray here, whatever fluid handling the context
            // names. Minecraft lets the ray pass through fluids unless the context asks to hit
            // them.
            if (!method_8320(pos).method_26215()) {
                return new class_3965(start.method_1031(dx * t, dy * t, dz * t), side, pos, false);
            }
            if (tx <= ty && tx <= tz) {
                t = tx; tx += ddx; x += sx; side = sx > 0 ? class_2350.field_11039 : class_2350.field_11034;
            } else if (ty <= tz) {
                t = ty; ty += ddy; y += sy; side = sy > 0 ? class_2350.field_11033 : class_2350.field_11036;
            } else {
                t = tz; tz += ddz; z += sz; side = sz > 0 ? class_2350.field_11043 : class_2350.field_11035;
            }
        }
        return class_3965.method_17778(end, majorSide(-dx, -dy, -dz), class_2338.method_49638(end));
    }

    private static double axisStart(double start, int cell, double delta) {
        if (delta == 0) return Double.POSITIVE_INFINITY;
        return (delta > 0 ? cell + 1 - start : start - cell) / Math.abs(delta);
    }

    private static class_2350 majorSide(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) return x >= 0 ? class_2350.field_11034 : class_2350.field_11039;
        if (ay >= az) return y >= 0 ? class_2350.field_11036 : class_2350.field_11033;
        return z >= 0 ? class_2350.field_11035 : class_2350.field_11043;
    }
}
