// Stand-in for Minecraft 1.21.1 SoundEvent (class_3414): only the members this mod uses.
package net.minecraft;

public class class_3414 {
    private final class_2960 id;

    private class_3414(class_2960 id) {
        this.id = id;
    }

    public static class_3414 method_47908(class_2960 id) { return new class_3414(id); }

    public class_2960 method_14833() { return id; }

    @Override
    public String toString() { return id.toString(); }
}
