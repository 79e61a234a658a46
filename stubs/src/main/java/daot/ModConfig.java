// Stand-in for the host mod dannys-aot: ModConfig, its settings; only what this add-on uses.
package daot;

public class ModConfig {
    private static final ModConfig INSTANCE = new ModConfig();

    public int ymirCurseDurationDays = 13;

    public static ModConfig get() {
        return INSTANCE;
    }
}
