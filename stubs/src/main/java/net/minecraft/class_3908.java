// Stand-in for Minecraft 1.21.1 NamedScreenHandlerFactory (class_3908): only the members this mod uses.
package net.minecraft;

public interface class_3908 extends class_1270 {
    class_2561 method_5476();
}
