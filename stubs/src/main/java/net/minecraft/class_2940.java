// Stand-in for Minecraft 1.21.1 TrackedData (class_2940): only the members this mod uses.
package net.minecraft;

public class class_2940<T> {
    private final int id;

    public class_2940(int id, class_2941<T> handler) {
        this.id = id;
    }

    public int method_12713() { return id; }
}
