// Stand-in for the host mod dannys-aot: the house structure templates its data pack ships (dannys-aot:house1..5,
// shighouse1..4), as plain stone boxes: a floor, cobblestone walls and a flat roof.
package daot.world;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3499;

public class ParadisStructures {
    private static final String[] HOUSES = {"house1", "house2", "house3", "house4", "house5", "shighouse1", "shighouse2", "shighouse3", "shighouse4"};

    public static void init() {
        ServerLifecycleEvents.SERVER_STARTING.register(server -> {
            for (int i = 0; i < HOUSES.length; i++) {
                server.method_30002().method_14183().register(class_2960.method_60655("dannys-aot", HOUSES[i]), house(7 + i % 3 * 2, 5));
            }
        });
    }

    private static class_3499 house(int width, int height) {
        class_2680 stone = class_2246.field_10340.method_9564();
        class_2680 wall = class_2246.field_10445.method_9564();
        List<class_3499.class_3501> blocks = new ArrayList<>();
        for (int x = 0; x < width; x++) {
            for (int z = 0; z < width; z++) {
                boolean edge = x == 0 || z == 0 || x == width - 1 || z == width - 1;
                for (int y = 0; y < height; y++) {
                    if (y == 0 || y == height - 1) blocks.add(new class_3499.class_3501(new class_2338(x, y, z), stone, null));
                    else if (edge) blocks.add(new class_3499.class_3501(new class_2338(x, y, z), wall, null));
                }
            }
        }
        return new class_3499(new class_2382(width, height, width), blocks);
    }
}
