// Stand-in for Brigadier ImmutableStringReader: read-only view of a reader.
package com.mojang.brigadier;

public interface ImmutableStringReader {
    String getString();

    int getCursor();
}
