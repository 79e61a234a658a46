// Stand-in for Minecraft 1.21.1 AbstractBlock (class_4970): only the members this mod uses.
package net.minecraft;

public class class_4970 {
    public class_265 method_9530(class_2680 arg0, class_1922 arg1, class_2338 arg2, class_3726 arg3) { return null; }
    public void method_9536(class_2680 arg0, class_1937 arg1, class_2338 arg2, class_2680 arg3, boolean arg4) { }
    public class_2464 method_9604(class_2680 arg0) { return null; }
    public com.mojang.serialization.MapCodec method_53969() { return null; }
    public com.mojang.serialization.MapCodec method_54094(java.util.function.Function arg0) { return null; }
    public class_1269 method_55766(class_2680 arg0, class_1937 arg1, class_2338 arg2, class_1657 arg3, class_3965 arg4) { return null; }

    public static class class_2251 {
        public class_4970.class_2251 method_9626(class_2498 arg0) { return null; }
        public class_4970.class_2251 method_9629(float arg0, float arg1) { return null; }
        public static class_4970.class_2251 method_9637() { return null; }
        public class_4970.class_2251 method_22488() { return null; }
        public class_4970.class_2251 method_29292() { return null; }
    }

    public static class class_4971 extends class_2688 {
        public boolean method_26164(class_6862 arg0) { return false; }
        public class_2248 method_26204() { return null; }
        public boolean method_26206(class_1922 arg0, class_2338 arg1, class_2350 arg2) { return false; }
        public float method_26214(class_1922 arg0, class_2338 arg1) { return (float) 0; }
        public boolean method_26215() { return false; }
        public boolean method_26216(class_1922 arg0, class_2338 arg1) { return false; }
        public class_265 method_26220(class_1922 arg0, class_2338 arg1) { return null; }
        public class_3610 method_26227() { return null; }
        public boolean method_27852(class_2248 arg0) { return false; }
        public java.util.stream.Stream method_40144() { return null; }
    }
}
