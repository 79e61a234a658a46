// Stand-in for Minecraft 1.21.1 LivingEntity (class_1309): only the members this mod uses.
package net.minecraft;

public class class_1309 extends class_1297 implements class_8152 {
    public void method_5673(class_1304 arg0, class_1799 arg1) { }
    public class_1324 method_5996(class_6880 arg0) { return null; }
    public class_1799 method_5998(class_1268 arg0) { return null; }
    public boolean method_6016(class_6880 arg0) { return false; }
    public void method_6025(float arg0) { }
    public float method_6032() { return (float) 0; }
    public void method_6033(float arg0) { }
    public class_1799 method_6047() { return null; }
    public boolean method_6057(class_1297 arg0) { return false; }
    public boolean method_6059(class_6880 arg0) { return false; }
    public float method_6063() { return (float) 0; }
    public class_1309 method_6065() { return null; }
    public class_1306 method_6068() { return null; }
    public void method_6078(class_1282 arg0) { }
    public class_1799 method_6079() { return null; }
    public class_1282 method_6081() { return null; }
    public boolean method_6092(class_1293 arg0) { return false; }
    public boolean method_6095(class_1282 arg0) { return false; }
    public void method_6104(class_1268 arg0) { }
    public void method_6108() { }
    public boolean method_6109() { return false; }
    public class_1293 method_6112(class_6880 arg0) { return null; }
    public boolean method_6113() { return false; }
    public class_1799 method_6118(class_1304 arg0) { return null; }
    public void method_6122(class_1268 arg0, class_1799 arg1) { }
    public boolean method_6128() { return false; }
    public void method_18400() { }
    public class_4095 method_18868() { return null; }
    public void method_23667(class_1268 arg0, boolean arg1) { }
    public boolean method_29504() { return false; }
    public double method_45326(class_6880 arg0) { return (double) 0; }
    public float field_6212;
    public int field_6213;
    public float field_6220;
    public int field_6235;
    public float field_6241;
    public float field_6250;
    public float field_6251;
    public float field_6259;
    public float field_6283;
}
