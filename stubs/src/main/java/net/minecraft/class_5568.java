// Stand-in for Minecraft 1.21.1 EntityLike (class_5568): only the members this mod uses.
package net.minecraft;

public interface class_5568 {
    default int method_5628() { return 0; }
    default java.util.UUID method_5667() { return null; }
    default class_238 method_5829() { return null; }
    default class_2338 method_24515() { return null; }
    default void method_31745(class_1297.class_5529 arg0) { }
    default java.util.stream.Stream method_31748() { return null; }
}
