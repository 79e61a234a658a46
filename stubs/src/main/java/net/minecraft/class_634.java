// Stand-in for Minecraft 1.21.1 ClientPlayNetworkHandler (class_634): passed to the client connection events, no members used.
package net.minecraft;

public class class_634 {
}
