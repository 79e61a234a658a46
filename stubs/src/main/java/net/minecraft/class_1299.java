// Stand-in for Minecraft 1.21.1 EntityType (class_1299): only the members this mod uses.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1646> field_6077 = register("villager", class_1646::new, class_1311.field_17715, 0.6F, 1.95F);
    public static final class_1299<class_1498> field_6139 = register("horse", class_1498::new, class_1311.field_6294, 1.3964844F, 1.6F);
    public static final class_1299<class_1538> field_6112 = register("lightning_bolt", class_1538::new, class_1311.field_17715, 0.0F, 0.0F);
    public static final class_1299<class_1531> field_6131 = register("armor_stand", class_1531::new, class_1311.field_17715, 0.5F, 1.975F);
    public static final class_1299<class_1542> field_6052 = register("item", class_1542::new, class_1311.field_17715, 0.25F, 0.25F);
    public static final class_1299<class_1657> field_6097 = register("player", null, class_1311.field_17715, 0.6F, 1.8F);
    /**
     * Pig, cow, sheep and chicken all build class_1429 here, and the four fish share class_1480,
     * whereas Minecraft gives each of these entities its own class.
     */
    public static final class_1299<class_1429> field_6093 = register("pig", class_1429::new, class_1311.field_6294, 0.9F, 0.9F);
    public static final class_1299<class_1429> field_6085 = register("cow", class_1429::new, class_1311.field_6294, 0.9F, 1.4F);
    public static final class_1299<class_1429> field_6115 = register("sheep", class_1429::new, class_1311.field_6294, 0.9F, 1.3F);
    public static final class_1299<class_1429> field_6132 = register("chicken", class_1429::new, class_1311.field_6294, 0.4F, 0.7F);
    public static final class_1299<class_1480> field_6070 = register("cod", class_1480::new, class_1311.field_6300, 0.5F, 0.3F);
    public static final class_1299<class_1480> field_6073 = register("salmon", class_1480::new, class_1311.field_6300, 0.7F, 0.4F);
    public static final class_1299<class_1480> field_6111 = register("tropical_fish", class_1480::new, class_1311.field_6300, 0.5F, 0.4F);
    public static final class_1299<class_1480> field_6062 = register("pufferfish", class_1480::new, class_1311.field_6300, 0.7F, 0.7F);

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;

    public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_4049<T> factory, class_1311 group, float width, float height) {
        class_1299<T> type = new class_1299<>(factory, group, class_4048.method_18385(width, height));
        class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(id), type);
        return type;
    }

    private class_2960 id() { return class_7923.field_41177.method_10221(this); }

    public String method_5882() {
        class_2960 id = id();
        return id == null ? "entity.unregistered_sadface" : "entity." + id.toString().replace(':', '.');
    }

    public String method_35050() {
        class_2960 id = id();
        return id == null ? "unregistered_sadface" : id.method_12832();
    }
    public class_1311 method_5891() { return spawnGroup; }
    public class_4048 method_18386() { return dimensions; }

    public T method_5883(class_1937 world) {
        return factory == null ? null : factory.create(this, world);
    }

    public T method_47821(class_3218 world, class_2338 pos, class_3730 reason) {
        T entity = this.method_5883(world);
        if (entity == null) return null;
        // Unlike Minecraft, the random yaw is not wrapped into -180..180, and a mob's head and
        // body yaw are not set to it.
        entity.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, world.field_9229.method_43057() * 360.0F, 0.0F);
        if (entity instanceof class_1308 mob) mob.method_5943(world, world.method_8404(pos), reason, null);
        // Only this entity is added in this stub, while Minecraft also adds its passengers.
        world.method_8649(entity);
        return entity;
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
