// Stand-in for Minecraft 1.21.1 DefaultedList (class_2371): only the members this mod uses.
package net.minecraft;

public class class_2371<E> {
    public static class_2371 method_10213(int arg0, java.lang.Object arg1) { return null; }
}
