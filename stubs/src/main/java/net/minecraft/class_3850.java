// Stand-in for Minecraft 1.21.1 VillagerData (class_3850): only the members this mod uses.
package net.minecraft;

public record class_3850(class_3852 profession, int level) {
    public class_3850 method_16921(class_3852 profession) { return new class_3850(profession, level); }
}
