// Stand-in for the host mod dannys-aot: TitanPowerData, which player or villager holds which titan power, saved with
// the overworld.
package daot;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_4284;
import net.minecraft.class_7225;

/**
 * Maps holder UUIDs to TitanPowerType in overworld saved data, stored as an Entries list of Id and
 * Value compounds.
 */
public class TitanPowerData extends class_18 {
    private final Map<UUID, TitanPowerType> powers = new HashMap<>();

    public static TitanPowerData get(class_3218 world) {
        return (TitanPowerData) world.method_8503().method_30002().method_17983().method_17924(
                new class_18.class_8645(TitanPowerData::new, TitanPowerData::load, (class_4284) null), "dannys_aot_titan_powers");
    }

    private static TitanPowerData load(class_2487 nbt, class_7225.class_7874 lookup) {
        TitanPowerData data = new TitanPowerData();
        class_2499 list = nbt.method_10554("Entries", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            data.powers.put(entry.method_25926("Id"), TitanPowerType.valueOf(entry.method_10558("Value")));
        }
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 lookup) {
        class_2499 list = new class_2499();
        powers.forEach((uuid, value) -> {
            class_2487 entry = new class_2487();
            entry.method_25927("Id", uuid);
            entry.method_10582("Value", value.name());
            list.add(entry);
        });
        nbt.method_10566("Entries", list);
        return nbt;
    }

    public TitanPowerType getPower(UUID holder) {
        return powers.get(holder);
    }

    // A power has one holder at a time; null takes the holder's power away.
    public void setPower(UUID holder, TitanPowerType type) {
        if (type == null) {
            powers.remove(holder);
        } else {
            // Removing the type from values() first drops the previous holder, so each power keeps
            // at most one holder.
            powers.values().remove(type);
            powers.put(holder, type);
        }
        method_80();
    }

    public boolean playerHoldsPower(UUID holder, TitanPowerType type) {
        return powers.get(holder) == type;
    }

    public Set<UUID> getPlayersWithPower(TitanPowerType type) {
        Set<UUID> holders = new HashSet<>();
        powers.forEach((uuid, t) -> { if (t == type) holders.add(uuid); });
        return holders;
    }
}
