// Stand-in for Minecraft 1.21.1 ClickableWidget (class_339): only the members this mod uses.
package net.minecraft;

public class class_339 implements class_4068, class_364, class_8021 {
    public boolean method_25367() { return false; }
    public void method_37021(class_6382 arg0) { }
    public void method_47399(class_6382 arg0) { }
    public void method_47400(class_7919 arg0) { }
    public void method_48579(class_332 arg0, int arg1, int arg2, float arg3) { }
    public boolean method_49606() { return false; }
    public boolean field_22763;
}
