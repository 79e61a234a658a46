// Stand-in for Minecraft 1.21.1 LockableContainerBlockEntity (class_2624): only the members this mod uses.
package net.minecraft;

public class class_2624 extends class_2586 implements class_1263, class_3908, class_1275 {
    public class_1703 method_5465(int arg0, class_1661 arg1) { return null; }
    public void method_11281(class_2371 arg0) { }
    public class_2371 method_11282() { return null; }
    public class_2561 method_17823() { return null; }
}
