// Stand-in for Minecraft 1.21.1 StructureWorldAccess (class_5281): only the members this mod uses.
package net.minecraft;

public interface class_5281 extends class_5425 {
    long method_8412();
}
