// Stand-in for Minecraft 1.21.1 ActionResult (class_1269): only the members this mod uses.
package net.minecraft;

public enum class_1269 {
    field_5811, field_5812, field_5814, field_21466;
    public static class_1269 method_29236(boolean arg0) { return null; }
}
