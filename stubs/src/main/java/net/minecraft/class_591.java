// Stand-in for Minecraft 1.21.1 PlayerEntityModel (class_591): only the members this mod uses.
package net.minecraft;

public class class_591<T extends class_1309> extends class_572 {
    public class_630 field_3479;
    public class_630 field_3482;
    public class_630 field_3483;
    public class_630 field_3484;
    public class_630 field_3486;
}
