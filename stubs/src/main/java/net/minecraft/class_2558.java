// Stand-in for Minecraft 1.21.1 ClickEvent (class_2558): only the members this mod uses.
package net.minecraft;

public class class_2558 {

    public enum class_2559 {
        field_11749;
    }
}
