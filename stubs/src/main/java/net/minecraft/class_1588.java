// Stand-in for Minecraft 1.21.1 HostileEntity (class_1588): only the members this mod uses.
package net.minecraft;

public class class_1588 extends class_1308 {
}
