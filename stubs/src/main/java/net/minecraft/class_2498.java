// Stand-in for Minecraft 1.21.1 BlockSoundGroup (class_2498): only the members this mod uses.
package net.minecraft;

public class class_2498 {
    public static class_2498 field_11533;
}
