// Stand-in for Minecraft 1.21.1 PacketCodecs (class_9135): only the members this mod uses.
package net.minecraft;

public class class_9135 {
    public static class_9139.class_9140 method_56363() { return null; }
    public static class_9139 field_48547;
    public static class_9139 field_48550;
    public static class_9139 field_48551;
    public static class_9139 field_48553;
    public static class_9139 field_48554;
    public static class_9139 field_49675;
}
