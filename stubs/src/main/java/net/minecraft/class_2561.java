// Stand-in for Minecraft 1.21.1 Text (class_2561): only the members this mod uses.
package net.minecraft;

public interface class_2561 {
    default class_5250 method_27661() { return null; }
    static class_5250 method_43469(java.lang.String arg0, java.lang.Object[] arg1) { return null; }
    static class_5250 method_43470(java.lang.String arg0) { return null; }
    static class_5250 method_43471(java.lang.String arg0) { return null; }
    static class_5250 method_43473() { return null; }
}
