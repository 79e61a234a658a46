// Stand-in for Minecraft 1.21.1 ItemGroup (class_1761): only the members this mod uses.
package net.minecraft;

public class class_1761 {

    public static class class_7704 {
        public void method_45421(class_1935 arg0) { }
    }
}
