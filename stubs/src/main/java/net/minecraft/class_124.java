// Stand-in for Minecraft 1.21.1 Formatting (class_124): only the members this mod uses.
package net.minecraft;

public enum class_124 {
    field_1063('8', 0x555555), // DARK_GRAY
    field_1080('7', 0xAAAAAA), // GRAY
    field_1079('4', 0xAA0000), // DARK_RED
    field_1065('6', 0xFFAA00), // GOLD
    field_1060('a', 0x55FF55), // GREEN
    field_1075('b', 0x55FFFF), // AQUA
    field_1061('c', 0xFF5555), // RED
    field_1076('d', 0xFF55FF), // LIGHT_PURPLE
    field_1054('e', 0xFFFF55), // YELLOW
    field_1067('l', null), // BOLD
    field_1073('n', null), // UNDERLINE
    field_1070('r', null); // RESET

    private final char code;
    private final Integer colorValue;

    class_124(char code, Integer colorValue) {
        this.code = code;
        this.colorValue = colorValue;
    }

    public boolean method_543() { return colorValue != null; }

    public Integer method_532() { return colorValue; }

    @Override
    public String toString() { return "\u00a7" + code; }
}
