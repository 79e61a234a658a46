// Stand-in for Fabric API KeyBindingHelper: adds a mod key binding to the client's options.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.Arrays;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        class_315 options = class_310.method_1551().field_1690;
        // Only the same object is refused; Fabric also refuses an equal translation key.
        for (class_304 existing : options.field_1839) {
            if (existing == keyBinding) throw new IllegalArgumentException("Attempted to register a key binding twice: " + keyBinding.method_1431());
        }
        options.field_1839 = Arrays.copyOf(options.field_1839, options.field_1839.length + 1);
        options.field_1839[options.field_1839.length - 1] = keyBinding;
        return keyBinding;
    }
}
