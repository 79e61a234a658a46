// Stand-in for Minecraft 1.21.1 AnvilScreenHandler (class_1706): only the members this mod uses.
package net.minecraft;

public class class_1706 extends class_4861 {
    public class_3915 field_7770;
    public java.lang.String field_7774;
    public int field_7776;
}
