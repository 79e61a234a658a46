// Stand-in for Minecraft 1.21.1 BipedEntityModel (class_572): only the members this mod uses.
package net.minecraft;

public class class_572<T extends class_1309> extends class_583 {
    public void method_2805(boolean arg0) { }
    public class_630 field_3391;
    public class_630 field_3392;
    public class_630 field_3394;
    public class_630 field_3397;
    public class_630 field_3398;
    public class_630 field_3401;
    public class_630 field_27433;

    public enum class_573 {
        field_3408;
    }
}
