// Stand-in for Minecraft 1.21.1 CommandSource (class_2172): only the members this mod uses.
package net.minecraft;

public interface class_2172 {
    static java.util.concurrent.CompletableFuture method_9253(java.lang.String[] arg0, com.mojang.brigadier.suggestion.SuggestionsBuilder arg1) { return null; }
    default boolean method_9259(int arg0) { return false; }
    static java.util.concurrent.CompletableFuture method_9264(java.util.stream.Stream arg0, com.mojang.brigadier.suggestion.SuggestionsBuilder arg1) { return null; }
    static java.util.concurrent.CompletableFuture method_9265(java.lang.Iterable arg0, com.mojang.brigadier.suggestion.SuggestionsBuilder arg1) { return null; }
}
