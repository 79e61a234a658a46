// Stand-in for Minecraft 1.21.1 StructureTemplateManager (class_3485): registered templates, else data/<ns>/structure/<path>.nbt from the class path.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_3485 {
    private final Map<class_2960, class_3499> templates = new HashMap<>();

    public Optional<class_3499> method_15094(class_2960 id) { return Optional.ofNullable(templates.computeIfAbsent(id, class_3485::load)); }

    public void register(class_2960 id, class_3499 template) { templates.put(id, template); }

    // Size and blocks (palette default states, block entity nbt kept); minecraft: ids without a file give a blank template, others none.
    private static class_3499 load(class_2960 id) {
        String path = "data/" + id.method_12836() + "/structure/" + id.method_12832() + ".nbt";
        // Only the class path is read here, not data packs or generated structures.
        try (InputStream in = class_3485.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return id.method_12836().equals("minecraft") ? new class_3499(new class_2382(0, 0, 0), List.of()) : null;
            class_2487 nbt = class_2507.readCompressed(in);
            List<class_2680> palette = new ArrayList<>();
            for (class_2520 e : nbt.method_10554("palette", 10)) {
                palette.add(class_7923.field_41175.method_10223(class_2960.method_60654(((class_2487) e).method_10558("Name"))).method_9564());
            }
            List<class_3499.class_3501> blocks = new ArrayList<>();
            for (class_2520 e : nbt.method_10554("blocks", 10)) {
                class_2487 b = (class_2487) e;
                blocks.add(new class_3499.class_3501(pos(b.method_10554("pos", 3)), palette.get(b.method_10550("state")),
                        b.method_10545("nbt") ? b.method_10562("nbt") : null));
            }
            class_2338 size = pos(nbt.method_10554("size", 3));
            return new class_3499(size, blocks);
        } catch (IOException ex) {
            // Read errors throw here, where Minecraft logs them and gives an empty result.
            throw new UncheckedIOException(ex);
        }
    }

    private static class_2338 pos(class_2499 xyz) {
        return new class_2338(((class_2514) xyz.get(0)).method_10702().intValue(), ((class_2514) xyz.get(1)).method_10702().intValue(),
                ((class_2514) xyz.get(2)).method_10702().intValue());
    }
}
