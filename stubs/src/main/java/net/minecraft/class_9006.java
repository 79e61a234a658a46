// Stand-in for Minecraft 1.21.1 ScoreboardScoreResetS2CPacket (class_9006): only the members this mod uses.
package net.minecraft;

public class class_9006 implements class_2596<class_2602> {
    public final String scoreHolderName;
    public final String objectiveName;

    public class_9006(String scoreHolderName, String objectiveName) {
        this.scoreHolderName = scoreHolderName;
        this.objectiveName = objectiveName;
    }
}
