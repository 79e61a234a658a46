// Stand-in for Minecraft 1.21.1 ScoreboardObjective (class_266): only the members this mod uses.
package net.minecraft;

public class class_266 {
}
