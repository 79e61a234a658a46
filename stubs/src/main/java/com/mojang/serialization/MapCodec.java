// Stand-in for DataFixerUpper MapCodec: only a codec that always yields one value (what block codecs need here).
package com.mojang.serialization;

import java.util.function.Supplier;

public final class MapCodec<A> {
    private final Supplier<A> value;

    private MapCodec(Supplier<A> value) { this.value = value; }

    public static <A> MapCodec<A> unit(A value) { return new MapCodec<>(() -> value); }

    public static <A> MapCodec<A> unit(Supplier<A> value) { return new MapCodec<>(value); }
}
