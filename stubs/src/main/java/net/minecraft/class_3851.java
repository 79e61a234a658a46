// Stand-in for Minecraft 1.21.1 VillagerDataContainer (class_3851): only the members this mod uses.
package net.minecraft;

public interface class_3851 {
    void method_7195(class_3850 data);
    class_3850 method_7231();
}
