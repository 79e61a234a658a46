// Stand-in for Minecraft 1.21.1 StatusEffect (class_1291): only the members this mod uses.
package net.minecraft;

public class class_1291 {
    private final String id;

    public class_1291(String id) {
        this.id = id;
    }

    public String method_5567() { return "effect.minecraft." + id; }

    @Override
    public String toString() { return id; }
}
