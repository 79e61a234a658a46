// Stand-in for Minecraft 1.21.1 ItemUsageContext (class_1838): only the members this mod uses.
package net.minecraft;

public class class_1838 {
    public class_2350 method_8042() { return null; }
}
