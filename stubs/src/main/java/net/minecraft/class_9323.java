// Stand-in for Minecraft 1.21.1 ComponentMap (class_9323): only the members this mod uses.
package net.minecraft;

public interface class_9323 {

    public static class class_9324 {
        public class_9323.class_9324 method_57840(class_9331 arg0, java.lang.Object arg1) { return null; }
    }
}
