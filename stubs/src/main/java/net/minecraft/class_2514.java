// Stand-in for Minecraft 1.21.1 AbstractNbtNumber (class_2514): typed number tags (byte, int, long, float, double).
package net.minecraft;

public abstract class class_2514 implements class_2520 {
    protected final Number value;

    protected class_2514(Number value) {
        this.value = value;
    }

    public Number method_10702() { return value; }

    @Override
    public class_2520 method_10707() { return this; }

    @Override
    public String method_10714() { return value.toString(); }

    @Override
    public String toString() { return method_10714(); }

    @Override
    public boolean equals(Object o) {
        // Through Number.equals, NaN equals NaN and 0.0 differs from -0.0, unlike Minecraft's ==
        // comparison.
        return o != null && o.getClass() == getClass() && value.equals(((class_2514) o).value);
    }

    @Override
    public int hashCode() { return value.hashCode(); }
}
