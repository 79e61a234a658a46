// Stand-in for Minecraft 1.21.1 ScoreboardDisplayS2CPacket (class_2736): only the members this mod uses.
package net.minecraft;

public class class_2736 implements class_2596<class_2602> {
    public final class_8646 slot;
    public final class_266 objective;

    public class_2736(class_8646 slot, class_266 objective) {
        this.slot = slot;
        this.objective = objective;
    }
}
