// Stand-in for Minecraft 1.21.1 ScoreboardObjectiveUpdateS2CPacket (class_2751): only the members this mod uses.
package net.minecraft;

public class class_2751 implements class_2596<class_2602> {
    public final class_266 objective;
    // 0 adds the objective, 1 removes it, 2 updates it.
    public final int mode;

    public class_2751(class_266 objective, int mode) {
        this.objective = objective;
        this.mode = mode;
    }
}
