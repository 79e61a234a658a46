// Stand-in for Minecraft 1.21.1 Scoreboard (class_269): only the members this mod uses.
package net.minecraft;

public class class_269 {
    public class_269() { }
}
