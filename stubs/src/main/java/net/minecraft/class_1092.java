// Stand-in for Minecraft 1.21.1 BakedModelManager (class_1092): only the members this mod uses.
package net.minecraft;

// No models are baked here, so none is found.
public class class_1092 {
    public class_1087 getModel(class_2960 id) { return null; }
}
