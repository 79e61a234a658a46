// Stand-in for Minecraft 1.21.1 NbtIntArray (class_2495): an int array tag (UUIDs are stored as four ints).
package net.minecraft;

import java.util.Arrays;

/**
 * Unlike Minecraft's NbtIntArray, which is a list of int tags, this stub only wraps the array.
 */
public class class_2495 implements class_2520 {
    private final int[] value;

    public class_2495(int[] value) {
        this.value = value;
    }

    public int[] method_10588() { return value; }

    @Override
    public byte method_10711() { return 11; }

    @Override
    public class_2520 method_10707() { return new class_2495(value.clone()); }

    @Override
    public String method_10714() { return toString(); }

    @Override
    public String toString() { return "[I;" + String.join(",", Arrays.stream(value).mapToObj(String::valueOf).toList()) + "]"; }

    @Override
    public boolean equals(Object o) { return o instanceof class_2495 a && Arrays.equals(value, a.value); }

    @Override
    public int hashCode() { return Arrays.hashCode(value); }
}
