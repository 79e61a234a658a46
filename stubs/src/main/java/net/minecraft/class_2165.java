// Stand-in for Minecraft 1.21.1 CommandOutput (class_2165): only the members this mod uses.
package net.minecraft;

public interface class_2165 {
    default void method_43496(class_2561 message) { }
}
