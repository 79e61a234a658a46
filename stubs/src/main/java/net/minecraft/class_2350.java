// Stand-in for Minecraft 1.21.1 Direction (class_2350): only the members this mod uses.
package net.minecraft;

public enum class_2350 {
    field_11033(0, -1, 0, -1), // DOWN
    field_11036(0, 1, 0, -1), // UP
    field_11043(0, 0, -1, 2), // NORTH
    field_11035(0, 0, 1, 0), // SOUTH
    field_11039(-1, 0, 0, 1), // WEST
    field_11034(1, 0, 0, 3); // EAST

    private final int dx;
    private final int dy;
    private final int dz;
    private final int horizontal;

    class_2350(int dx, int dy, int dz, int horizontal) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.horizontal = horizontal;
    }

    public int method_10148() { return dx; }

    public int method_10164() { return dy; }

    public int method_10165() { return dz; }

    public float method_10144() { return (horizontal & 3) * 90; }

    public class_2350 method_10153() {
        return values()[ordinal() ^ 1];
    }
}
