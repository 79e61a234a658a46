// Stand-in for the host mod dannys-aot: BloodlineData, each player's bloodline, saved with the overworld.
package daot;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_4284;
import net.minecraft.class_7225;

public class BloodlineData extends class_18 {
    private final Map<UUID, BloodlineType> bloodlines = new HashMap<>();

    public static BloodlineData get(class_3218 world) {
        return (BloodlineData) world.method_8503().method_30002().method_17983().method_17924(
                new class_18.class_8645(BloodlineData::new, BloodlineData::load, (class_4284) null), "dannys_aot_bloodlines");
    }

    private static BloodlineData load(class_2487 nbt, class_7225.class_7874 lookup) {
        BloodlineData data = new BloodlineData();
        class_2499 list = nbt.method_10554("Entries", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            BloodlineType type = BloodlineType.fromName(entry.method_10558("Value"));
            if (type != null) data.bloodlines.put(entry.method_25926("Id"), type);
        }
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 lookup) {
        class_2499 list = new class_2499();
        bloodlines.forEach((uuid, value) -> {
            class_2487 entry = new class_2487();
            entry.method_25927("Id", uuid);
            entry.method_10582("Value", value.name());
            list.add(entry);
        });
        nbt.method_10566("Entries", list);
        return nbt;
    }

    public BloodlineType getBloodline(UUID player) {
        return bloodlines.get(player);
    }

    public void setBloodline(UUID player, BloodlineType type) {
        bloodlines.put(player, type);
        method_80();
    }
}
