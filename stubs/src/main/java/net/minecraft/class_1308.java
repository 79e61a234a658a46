// Stand-in for Minecraft 1.21.1 MobEntity (class_1308): only the members this mod uses.
package net.minecraft;

public class class_1308 extends class_1309 implements class_9460, class_8152 {
    public class_1408 method_5942() { return null; }
    public class_1315 method_5943(class_5425 arg0, class_1266 arg1, class_3730 arg2, class_1315 arg3) { return null; }
    public boolean method_5947() { return false; }
    public void method_5958() { }
    public void method_5959() { }
    public void method_5971() { }
    public void method_5977(boolean arg0) { }
    public void method_5980(class_1309 arg0) { }
    public boolean method_5987() { return false; }
    public class_1333 method_5988() { return null; }
    public class_1269 method_5992(class_1657 arg0, class_1268 arg1) { return null; }
    public class_1355 field_6185;
    public class_1355 field_6201;
}
