// Stand-in for Minecraft 1.21.1 ChunkPos (class_1923): only the members this mod uses.
package net.minecraft;

public class class_1923 {
    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }

    public class_1923(class_2338 pos) { this(pos.method_10263() >> 4, pos.method_10260() >> 4); }

    public long method_8324() { return method_8331(field_9181, field_9180); }
    public static long method_8331(int x, int z) { return (x & 0xFFFFFFFFL) | ((z & 0xFFFFFFFFL) << 32); }
    public int method_8326() { return field_9181 << 4; }
    public int method_8328() { return field_9180 << 4; }

    public boolean equals(Object o) { return o instanceof class_1923 p && p.field_9181 == field_9181 && p.field_9180 == field_9180; }
    /**
     * This hashes the packed long rather than using Minecraft's own mixing of x and z, so the
     * iteration order of hash sets can differ.
     */
    public int hashCode() { return Long.hashCode(method_8324()); }
    public String toString() { return "[" + field_9181 + ", " + field_9180 + "]"; }
}
