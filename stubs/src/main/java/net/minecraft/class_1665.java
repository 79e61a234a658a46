// Stand-in for Minecraft 1.21.1 PersistentProjectileEntity (class_1665): only the members this mod uses.
package net.minecraft;

public class class_1665 extends class_1676 {
}
