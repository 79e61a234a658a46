// Stand-in for Minecraft 1.21.1 BlockPos (class_2338): only the members this mod uses.
package net.minecraft;

import java.util.stream.IntStream;
import java.util.stream.Stream;

public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);
    public static final class_9139<io.netty.buffer.ByteBuf, class_2338> field_48404 = class_9139.method_56437(
            (buf, pos) -> buf.writeLong(pos.method_10063()), buf -> method_10092(buf.readLong()));

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static class_2338 method_49638(class_2374 pos) {
        return method_49637(pos.method_10216(), pos.method_10214(), pos.method_10215());
    }

    public long method_10063() { return method_10091(method_10263(), method_10264(), method_10260()); }

    public static long method_10091(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }

    public static class_2338 method_10092(long packed) {
        return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    public class_2338 method_10093(class_2350 dir) {
        return method_10069(dir.method_10148(), dir.method_10164(), dir.method_10165());
    }

    public class_2338 method_10084() { return method_10069(0, 1, 0); }

    public class_2338 method_10074() { return method_10069(0, -1, 0); }

    public class_2338 method_10062() { return this; }

    public class_2338.class_2339 method_25503() {
        return new class_2339(method_10263(), method_10264(), method_10260());
    }

    /**
     * Builds a new position for every cell, with x outermost and z innermost, while Minecraft's
     * BlockPos.stream hands out one reused mutable position, so code that keeps results must copy
     * them there.
     */
    public static Stream<class_2338> method_29715(class_238 box) {
        int x0 = (int) Math.floor(box.field_1323), y0 = (int) Math.floor(box.field_1322), z0 = (int) Math.floor(box.field_1321);
        int x1 = (int) Math.floor(box.field_1320), y1 = (int) Math.floor(box.field_1325), z1 = (int) Math.floor(box.field_1324);
        return IntStream.rangeClosed(x0, x1).boxed().flatMap(x -> IntStream.rangeClosed(y0, y1).boxed()
                .flatMap(y -> IntStream.rangeClosed(z0, z1).mapToObj(z -> new class_2338(x, y, z))));
    }

    public static class class_2339 extends class_2338 {
        public class_2339() {
            this(0, 0, 0);
        }

        public class_2339(int x, int y, int z) {
            super(x, y, z);
        }

        public class_2338.class_2339 method_10103(int x, int y, int z) {
            method_20787(x);
            method_10099(y);
            method_20788(z);
            return this;
        }

        public class_2338.class_2339 method_10098(class_2350 dir) {
            return method_10103(method_10263() + dir.method_10148(), method_10264() + dir.method_10164(), method_10260() + dir.method_10165());
        }

        @Override
        public class_2338 method_10069(int dx, int dy, int dz) {
            return method_10062().method_10069(dx, dy, dz);
        }

        @Override
        public class_2338 method_10062() {
            return new class_2338(method_10263(), method_10264(), method_10260());
        }
    }
}
