// Stand-in for Minecraft 1.21.1 TradeOffer (class_1914): only the members this mod uses.
package net.minecraft;

public class class_1914 {
}
