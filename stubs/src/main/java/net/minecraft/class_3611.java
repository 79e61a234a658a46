// Stand-in for Minecraft 1.21.1 Fluid (class_3611): only the type, for fluid tags (a fluid state names its fluid by id).
package net.minecraft;

public abstract class class_3611 {
}
