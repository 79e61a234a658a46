// Stand-in for Minecraft 1.21.1 PacketCodec (class_9139): only the members this mod uses.
package net.minecraft;

public interface class_9139<B, V> {
    static class_9139 method_56431(java.lang.Object arg0) { return null; }
    default class_9139 method_56433(class_9139.class_9140 arg0) { return null; }
    static class_9139 method_56434(class_9139 arg0, java.util.function.Function arg1, java.util.function.Function arg2) { return null; }
    static class_9139 method_56435(class_9139 arg0, java.util.function.Function arg1, class_9139 arg2, java.util.function.Function arg3, java.util.function.BiFunction arg4) { return null; }
    static class_9139 method_56436(class_9139 arg0, java.util.function.Function arg1, class_9139 arg2, java.util.function.Function arg3, class_9139 arg4, java.util.function.Function arg5, com.mojang.datafixers.util.Function3 arg6) { return null; }
    static class_9139 method_56437(class_9142 arg0, class_9141 arg1) { return null; }
    static class_9139 method_56905(class_9139 arg0, java.util.function.Function arg1, class_9139 arg2, java.util.function.Function arg3, class_9139 arg4, java.util.function.Function arg5, class_9139 arg6, java.util.function.Function arg7, com.mojang.datafixers.util.Function4 arg8) { return null; }
    static class_9139 method_56906(class_9139 arg0, java.util.function.Function arg1, class_9139 arg2, java.util.function.Function arg3, class_9139 arg4, java.util.function.Function arg5, class_9139 arg6, java.util.function.Function arg7, class_9139 arg8, java.util.function.Function arg9, com.mojang.datafixers.util.Function5 arg10) { return null; }
    static class_9139 method_58025(class_9139 arg0, java.util.function.Function arg1, class_9139 arg2, java.util.function.Function arg3, class_9139 arg4, java.util.function.Function arg5, class_9139 arg6, java.util.function.Function arg7, class_9139 arg8, java.util.function.Function arg9, class_9139 arg10, java.util.function.Function arg11, com.mojang.datafixers.util.Function6 arg12) { return null; }

    public static class class_9140 {
    }
}
