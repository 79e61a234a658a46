// Stand-in for Minecraft 1.21.1 StructureTemplate (class_3499): a size and a list of blocks, placed with mirror then clockwise rotation about the origin.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3499 {
    private final class_2382 size;
    private final List<class_3501> blocks;

    public class_3499(class_2382 size, List<class_3501> blocks) {
        this.size = size;
        this.blocks = List.copyOf(blocks);
    }

    // Mirror (ordinal 1 flips z, 2 flips x) then rotation by ordinal x 90 degrees clockwise, as BlockRotation lists them.
    static class_2338 transform(class_3492 settings, class_2338 local) {
        int x = local.method_10263(), y = local.method_10264(), z = local.method_10260();
        int mirror = settings.mirror == null ? 0 : settings.mirror.ordinal();
        if (mirror == 1) z = -z;
        else if (mirror == 2) x = -x;
        int turns = settings.rotation == null ? 0 : settings.rotation.ordinal();
        for (int i = 0; i < turns; i++) {
            int t = x;
            x = -z;
            z = t;
        }
        return new class_2338(x, y, z);
    }

    public class_3341 method_16187(class_3492 settings, class_2338 pos) {
        class_2338 a = transform(settings, class_2338.field_10980);
        class_2338 b = transform(settings, new class_2338(size.method_10263() - 1, size.method_10264() - 1, size.method_10260() - 1));
        return new class_3341(a.method_10263(), a.method_10264(), a.method_10260(), b.method_10263(), b.method_10264(), b.method_10260())
                .method_19311(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    // Sets each block (air included) at its transformed position; block entity data, entities and processors are not applied.
    public boolean method_15172(class_5425 world, class_2338 pos, class_2338 pivot, class_3492 settings, class_5819 random, int flags) {
        if (blocks.isEmpty()) return false;
        for (class_3501 info : blocks) {
            world.method_8652(offset(transform(settings, info.comp_1341()), pos), info.state(), flags);
        }
        return true;
    }

    public List<class_3501> method_16445(class_2338 pos, class_3492 settings, class_2248 block) {
        List<class_3501> found = new ArrayList<>();
        for (class_3501 info : blocks) {
            if (info.state().method_27852(block)) found.add(new class_3501(offset(transform(settings, info.comp_1341()), pos), info.state(), info.nbt()));
        }
        return found;
    }

    private static class_2338 offset(class_2338 local, class_2338 pos) {
        return local.method_10069(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    public record class_3501(class_2338 comp_1341, class_2680 state, class_2487 nbt) { }
}
