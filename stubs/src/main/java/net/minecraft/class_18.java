// Stand-in for Minecraft 1.21.1 PersistentState (class_18): only the members this mod uses.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries);

    // Saving is not rebuilt, so nothing reads the dirty flag.
    public void method_80() { }

    // Not generic here: the mod builds it raw from method references, which a raw generic record would not accept.
    public record class_8645(Supplier<? extends class_18> constructor, BiFunction<class_2487, class_7225.class_7874, ? extends class_18> deserializer, class_4284 type) {
    }
}
