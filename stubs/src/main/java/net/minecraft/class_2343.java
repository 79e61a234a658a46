// Stand-in for Minecraft 1.21.1 BlockEntityProvider (class_2343): only the members this mod uses.
package net.minecraft;

public interface class_2343 {
    default class_2586 method_10123(class_2338 arg0, class_2680 arg1) { return null; }
    default class_5558 method_31645(class_1937 arg0, class_2680 arg1, class_2591 arg2) { return null; }
}
