// Stand-in for Minecraft 1.21.1 NbtElement (class_2520): only the members this mod uses.
package net.minecraft;

public interface class_2520 {
    // type ids: 1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int array; 99 = any number
    byte method_10711();

    class_2520 method_10707();

    String method_10714();
}
