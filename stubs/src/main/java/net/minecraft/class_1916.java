// Stand-in for Minecraft 1.21.1 TradeOfferList (class_1916): only the members this mod uses.
package net.minecraft;

public class class_1916 extends java.util.ArrayList<class_1914> {
}
