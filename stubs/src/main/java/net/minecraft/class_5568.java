// Stand-in for Minecraft 1.21.1 EntityLike (class_5568): only the members this mod uses.
package net.minecraft;

public interface class_5568 {
    int method_5628();
    java.util.UUID method_5667();
    class_238 method_5829();
    class_2338 method_24515();
    void method_31745(class_1297.class_5529 reason);
    java.util.stream.Stream<class_1297> method_31748();
}
