// Stand-in for Minecraft 1.21.1 Merchant (class_1915): only the members this mod uses.
package net.minecraft;

public interface class_1915 {
    class_1657 method_8257();
    void method_8259(class_1657 customer);
    class_1916 method_8264();
    void method_8262(class_1914 offer);
}
