// Stand-in for the host mod dannys-aot: ModSounds, only the sound events this add-on uses.
package daot;

import net.minecraft.class_3414;
import net.minecraft.class_7923;

public class ModSounds {
    public static class_3414 SLASH1, SLASH2, SLASH3, STEAM_POOF, TITAN_SHIFT, ATTACK_TITAN_ROAR, ARMORED_TITAN_ROAR, FEMALE_TITAN_ROAR;

    static void init() {
        SLASH1 = sound("slash1");
        SLASH2 = sound("slash2");
        SLASH3 = sound("slash3");
        STEAM_POOF = sound("steam_poof");
        TITAN_SHIFT = sound("titan_shift");
        ATTACK_TITAN_ROAR = sound("attack_titan_roar");
        ARMORED_TITAN_ROAR = sound("armored_titan_roar");
        FEMALE_TITAN_ROAR = sound("female_titan_roar");
    }

    private static class_3414 sound(String path) {
        return DannysAot.register(class_7923.field_41172, path, class_3414.method_47908(DannysAot.id(path)));
    }
}
