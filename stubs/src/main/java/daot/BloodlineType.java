// Stand-in for the host mod dannys-aot: BloodlineType, the bloodlines a player can have.
package daot;

import net.minecraft.class_124;
import net.minecraft.class_2561;

public enum BloodlineType {
    HUMAN(class_124.field_1080), ACKERMAN(class_124.field_1079), ROYAL(class_124.field_1065), MARLEYAN(class_124.field_1061),
    YMIR(class_124.field_1060);

    private final class_124 color;

    BloodlineType(class_124 color) {
        this.color = color;
    }

    public static BloodlineType fromName(String name) {
        for (BloodlineType type : values()) if (type.name().equalsIgnoreCase(name)) return type;
        return null;
    }

    public class_2561 getStyledName() {
        String n = name().charAt(0) + name().substring(1).toLowerCase();
        return class_2561.method_43470(n).method_27692(color);
    }
}
