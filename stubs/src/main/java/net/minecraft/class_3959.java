// Stand-in for Minecraft 1.21.1 RaycastContext (class_3959): only the members this mod uses.
package net.minecraft;

public class class_3959 {

    public enum class_242 {
        field_1348;
    }

    public enum class_3960 {
        field_17558;
    }
}
