// Stand-in for Minecraft 1.21.1 RenderTickCounter (class_9779): only the members this mod uses.
package net.minecraft;

public interface class_9779 {
    float method_60637(boolean ignoreFreeze);
}
