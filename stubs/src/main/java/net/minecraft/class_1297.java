// Stand-in for Minecraft 1.21.1 Entity (class_1297): only the members this mod uses.
package net.minecraft;

public class class_1297 implements class_9221, class_1275, class_5568, class_2165 {
    public boolean method_5624() { return false; }
    public boolean method_5626(class_1297 arg0) { return false; }
    public void method_5636(float arg0) { }
    public class_1309 method_5642() { return null; }
    public boolean method_5643(class_1282 arg0, float arg1) { return false; }
    public class_2487 method_5647(class_2487 arg0) { return null; }
    public void method_5648(boolean arg0) { }
    public double method_5649(double arg0, double arg1, double arg2) { return (double) 0; }
    public void method_5650(class_1297.class_5529 arg0) { }
    public void method_5651(class_2487 arg0) { }
    public void method_5652(class_2487 arg0) { }
    public class_1297 method_5668() { return null; }
    public boolean method_5681() { return false; }
    public net.minecraft.server.MinecraftServer method_5682() { return null; }
    public void method_5684(boolean arg0) { }
    public java.util.List method_5685() { return null; }
    public void method_5693(class_2945.class_9222 arg0) { }
    public boolean method_5715() { return false; }
    public class_243 method_5720() { return null; }
    public boolean method_5721() { return false; }
    public void method_5728(boolean arg0) { }
    public java.lang.Iterable method_5736() { return null; }
    public boolean method_5738(java.lang.String arg0) { return false; }
    public float method_5739(class_1297 arg0) { return (float) 0; }
    public boolean method_5740() { return false; }
    public boolean method_5747(float arg0, float arg1, class_1282 arg2) { return false; }
    public void method_5749(class_2487 arg0) { }
    public float method_5751() { return (float) 0; }
    public java.util.Set method_5752() { return null; }
    public boolean method_5765() { return false; }
    public boolean method_5767() { return false; }
    public void method_5768() { }
    public boolean method_5771() { return false; }
    public void method_5772() { }
    public void method_5773() { }
    public boolean method_5780(java.lang.String arg0) { return false; }
    public boolean method_5782() { return false; }
    public void method_5783(class_3414 arg0, float arg1, float arg2) { }
    public void method_5784(class_1313 arg0, class_243 arg1) { }
    public void method_5793(class_1297 arg0) { }
    public boolean method_5799() { return false; }
    public void method_5803(boolean arg0) { }
    public boolean method_5804(class_1297 arg0) { return false; }
    public boolean method_5805() { return false; }
    public void method_5808(double arg0, double arg1, double arg2, float arg3, float arg4) { }
    public boolean method_5810() { return false; }
    public void method_5814(double arg0, double arg1, double arg2) { }
    public boolean method_5817() { return false; }
    public java.lang.String method_5845() { return null; }
    public void method_5847(float arg0) { }
    public void method_5848() { }
    public boolean method_5851() { return false; }
    public class_1297 method_5854() { return null; }
    public double method_5858(class_1297 arg0) { return (double) 0; }
    public void method_5859(double arg0, double arg1, double arg2) { }
    public boolean method_5863() { return false; }
    public class_1299 method_5864() { return null; }
    public boolean method_5873(class_1297 arg0, boolean arg1) { return false; }
    public void method_5875(boolean arg0) { }
    public boolean method_7325() { return false; }
    public float method_17681() { return (float) 0; }
    public float method_17682() { return (float) 0; }
    public boolean method_18276() { return false; }
    public class_4048 method_18377(class_4050 arg0) { return null; }
    public void method_18380(class_4050 arg0) { }
    public class_243 method_18798() { return null; }
    public void method_18799(class_243 arg0) { }
    public void method_18800(double arg0, double arg1, double arg2) { }
    public class_243 method_19538() { return null; }
    public void method_20803(int arg0) { }
    public int method_22861() { return 0; }
    public double method_23317() { return (double) 0; }
    public double method_23318() { return (double) 0; }
    public double method_23320() { return (double) 0; }
    public double method_23321() { return (double) 0; }
    public boolean method_24828() { return false; }
    public boolean method_30948() { return false; }
    public void method_31472() { }
    public boolean method_31481() { return false; }
    public class_1297 method_31483() { return null; }
    public class_238 method_33332() { return null; }
    public class_243 method_33571() { return null; }
    public float method_36454() { return (float) 0; }
    public float method_36455() { return (float) 0; }
    public void method_36456(float arg0) { }
    public void method_36457(float arg0) { }
    public class_1937 method_37908() { return null; }
    public class_8109 method_48923() { return null; }
    public class_243 method_52538(class_1297 arg0) { return null; }
    public class_5819 method_59922() { return null; }
    public boolean field_5960;
    public double field_5969;
    public double field_5971;
    public float field_5973;
    public class_5819 field_5974;
    public com.google.common.collect.ImmutableList field_5979;
    public float field_5982;
    public double field_5989;
    public static class_2940 field_5990;
    public float field_6004;
    public boolean field_6007;
    public int field_6008;
    public class_2945 field_6011;
    public int field_6012;
    public double field_6014;
    public float field_6017;
    public class_1297 field_6034;
    public double field_6036;
    public boolean field_6037;
    public double field_6038;
    public float field_6039;

    public enum class_5529 {
        field_26998, field_26999, field_27001;
    }
}
