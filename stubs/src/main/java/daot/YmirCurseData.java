// Stand-in for the host mod dannys-aot: YmirCurseData, the tick each shifter's curse of Ymir started, saved with the
// overworld.
package daot;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public class YmirCurseData extends class_18 {
    private final Map<UUID, Long> startTicks = new HashMap<>();

    public static YmirCurseData get(MinecraftServer server) {
        return (YmirCurseData) server.method_30002().method_17983().method_17924(
                new class_18.class_8645(YmirCurseData::new, YmirCurseData::load, (class_4284) null), "dannys_aot_ymir_curse");
    }

    private static YmirCurseData load(class_2487 nbt, class_7225.class_7874 lookup) {
        YmirCurseData data = new YmirCurseData();
        class_2499 list = nbt.method_10554("Entries", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            data.startTicks.put(entry.method_25926("Id"), entry.method_10537("Value"));
        }
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 lookup) {
        class_2499 list = new class_2499();
        startTicks.forEach((uuid, value) -> {
            class_2487 entry = new class_2487();
            entry.method_25927("Id", uuid);
            entry.method_10544("Value", value);
            list.add(entry);
        });
        nbt.method_10566("Entries", list);
        return nbt;
    }

    // -1 when the player carries no curse.
    public long getStartTick(UUID player) {
        return startTicks.getOrDefault(player, -1L);
    }

    public void setStartTick(UUID player, long tick) {
        startTicks.put(player, tick);
        method_80();
    }

    public void clear(UUID player) {
        startTicks.remove(player);
        method_80();
    }
}
