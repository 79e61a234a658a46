// Stand-in for Minecraft 1.21.1 PlayerActionC2SPacket (class_2846): only the members this mod uses.
package net.minecraft;

/**
 * One action constant here; Minecraft's packet has several.
 */
public class class_2846 implements class_2596<class_2792> {
    private final class_2846.class_2847 action;
    public final class_2338 pos;
    public final class_2350 direction;

    public class_2846(class_2846.class_2847 action, class_2338 pos, class_2350 direction) {
        this.action = action;
        this.pos = pos;
        this.direction = direction;
    }

    public class_2846.class_2847 method_12363() { return action; }

    public enum class_2847 {
        field_12969;
    }
}
