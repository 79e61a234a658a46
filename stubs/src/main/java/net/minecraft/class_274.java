// Stand-in for Minecraft 1.21.1 ScoreboardCriterion (class_274): only the members this mod uses.
package net.minecraft;

public class class_274 {
    public static Object field_1468;

    public enum class_275 {
        field_1472;
    }
}
