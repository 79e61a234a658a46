// Stand-in for Minecraft 1.21.1 ScoreboardScoreUpdateS2CPacket (class_2757): only the members this mod uses.
package net.minecraft;

import java.util.Optional;

public class class_2757 implements class_2596<class_2602> {
    public final String scoreHolderName;
    public final String objectiveName;
    public final int score;
    public final Optional<class_2561> display;
    public final Optional<?> numberFormat;

    public class_2757(String scoreHolderName, String objectiveName, int score, Optional<class_2561> display, Optional<?> numberFormat) {
        this.scoreHolderName = scoreHolderName;
        this.objectiveName = objectiveName;
        this.score = score;
        this.display = display;
        this.numberFormat = numberFormat;
    }
}
