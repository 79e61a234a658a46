// Stand-in for Minecraft 1.21.1 BlockEntityRendererFactories (class_5616): only the members this mod uses.
package net.minecraft;

public class class_5616 {
    public static void method_32144(class_2591 arg0, class_5614 arg1) { }
}
