// Stand-in for Minecraft 1.21.1 LocalDifficulty (class_1266): only the members this mod uses.
package net.minecraft;

// Regional difficulty: grows with world age, time spent in the chunk and the moon's size.
public class class_1266 {
    private final float localDifficulty;

    public class_1266(class_1267 difficulty, long timeOfDay, long inhabitedTime, float moonSize) {
        if (difficulty == class_1267.field_5801) {
            this.localDifficulty = 0.0F;
            return;
        }
        boolean hard = difficulty == class_1267.field_5807;
        float worldAge = clamp((timeOfDay - 72000.0F) / 1440000.0F) * 0.25F;
        float chunk = clamp(inhabitedTime / 3600000.0F) * (hard ? 1.0F : 0.75F);
        chunk += Math.min(moonSize * 0.25F, worldAge);
        if (difficulty == class_1267.field_5805) chunk *= 0.5F;
        this.localDifficulty = difficulty.method_5461() * (0.75F + worldAge + chunk);
    }

    private static float clamp(float v) { return Math.max(0.0F, Math.min(1.0F, v)); }

    public float method_5457() { return localDifficulty; }
}
