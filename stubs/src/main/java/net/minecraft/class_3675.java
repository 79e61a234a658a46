// Stand-in for Minecraft 1.21.1 InputUtil (class_3675): only the members this mod uses.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3675 {
    public static final class_3675.class_306 field_16237 = class_307.field_1668.method_1447(-1);

    public static final class class_306 {
        private final class_307 type;
        private final int code;

        private class_306(class_307 type, int code) {
            this.type = type;
            this.code = code;
        }

        public int method_1444() { return code; }

        public String method_1441() {
            if (code == -1) return "key.keyboard.unknown";
            if (type == class_307.field_1672) {
                return "key.mouse." + switch (code) { case 0 -> "left"; case 1 -> "right"; case 2 -> "middle"; default -> String.valueOf(code + 1); };
            }
            if ((code >= 'A' && code <= 'Z') || (code >= '0' && code <= '9')) return "key.keyboard." + Character.toLowerCase((char) code);
            // Other codes give their number here, so 257 gives key.keyboard.257 where Minecraft
            // gives key.keyboard.enter.
            return "key.keyboard." + switch (code) { case 32 -> "space"; case 256 -> "escape"; case 340 -> "left.shift"; case 341 -> "left.control"; default -> String.valueOf(code); };
        }
    }

    public enum class_307 {
        field_1668, field_1672;

        private final Map<Integer, class_306> keys = new HashMap<>();

        public class_306 method_1447(int code) { return keys.computeIfAbsent(code, c -> new class_306(this, c)); }
    }
}
