// Stand-in for Minecraft 1.21.1 SoundManager (class_1144): only the members this mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Plays nothing: records the sounds started and keeps the ones not stopped yet.
public class class_1144 {
    private final List<class_1113> played = new ArrayList<>();
    private final List<class_1113> playing = new ArrayList<>();

    public void method_4873(class_1113 sound) {
        played.add(sound);
        playing.add(sound);
    }

    public void method_4870(class_1113 sound) { playing.remove(sound); }

    public boolean method_4877(class_1113 sound) { return playing.contains(sound); }

    public List<class_1113> played() { return played; }
}
