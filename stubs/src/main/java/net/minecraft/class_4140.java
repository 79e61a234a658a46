// Stand-in for Minecraft 1.21.1 MemoryModuleType (class_4140): only the members this mod uses.
package net.minecraft;

public class class_4140<U> {
    public static final class_4140<Object> field_18438 = new class_4140<>("home");
    public static final class_4140<Object> field_18440 = new class_4140<>("meeting_point");
    public static final class_4140<Object> field_18445 = new class_4140<>("walk_target");
    public static final class_4140<class_1309> field_18451 = new class_4140<>("hurt_by_entity");
    public static final class_4140<Boolean> field_39408 = new class_4140<>("golem_detected_recently");

    private final String id;

    private class_4140(String id) {
        this.id = id;
    }

    /**
     * Gives the bare name (home), where Minecraft prints the registry id (minecraft:home).
     */
    @Override
    public String toString() { return id; }
}
