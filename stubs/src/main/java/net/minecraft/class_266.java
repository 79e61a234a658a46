// Stand-in for Minecraft 1.21.1 ScoreboardObjective (class_266): only the members this mod uses.
package net.minecraft;

public class class_266 {
    private final class_269 scoreboard;
    private final String name;
    private final class_274 criterion;
    private final class_2561 displayName;
    private final class_274.class_275 renderType;

    /**
     * The last two arguments are dropped here; Minecraft's objective keeps both.
     */
    public class_266(class_269 scoreboard, String name, class_274 criterion, class_2561 displayName, class_274.class_275 renderType, boolean displayAutoUpdate, class_9022 numberFormat) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.criterion = criterion;
        this.displayName = displayName;
        this.renderType = renderType;
    }

    public class_269 method_1117() { return scoreboard; }
    public String method_1113() { return name; }
    public class_274 method_1116() { return criterion; }
    public class_2561 method_1114() { return displayName; }
    public class_274.class_275 method_1118() { return renderType; }
}
