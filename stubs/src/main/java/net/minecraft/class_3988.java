// Stand-in for Minecraft 1.21.1 MerchantEntity (class_3988): only the members this mod uses.
package net.minecraft;

public class class_3988 extends class_1308 implements class_1915 {
    public boolean method_18009() { return false; }
}
