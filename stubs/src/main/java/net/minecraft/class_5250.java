// Stand-in for Minecraft 1.21.1 MutableText (class_5250): only the members this mod uses.
package net.minecraft;

public class class_5250 implements class_2561 {
    public class_5250 method_10852(class_2561 arg0) { return null; }
    public class_5250 method_27692(class_124 arg0) { return null; }
    public class_5250 method_27693(java.lang.String arg0) { return null; }
    public class_5250 method_27695(class_124[] arg0) { return null; }
    public class_5250 method_27696(class_2583 arg0) { return null; }
}
