// Stand-in for Minecraft 1.21.1 NbtList (class_2499): only the members this mod uses.
package net.minecraft;

public class class_2499 {
    public class_2487 method_10602(int arg0) { return null; }
    public java.lang.String method_10608(int arg0) { return null; }
}
