// Stand-in for Minecraft 1.21.1 DamageSource (class_1282): only the members this mod uses.
package net.minecraft;

public class class_1282 {
    public class_1297 method_5526() { return null; }
    public class_1297 method_5529() { return null; }
    public boolean method_48789(class_6862 arg0) { return false; }
    public boolean method_49708(class_5321 arg0) { return false; }
}
