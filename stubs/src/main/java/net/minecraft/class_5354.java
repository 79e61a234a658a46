// Stand-in for Minecraft 1.21.1 Angerable (class_5354): only the members this mod uses.
package net.minecraft;

public interface class_5354 {
    class_1309 method_5968();
    void method_5980(class_1309 target);
    class_1309 method_6065();
}
