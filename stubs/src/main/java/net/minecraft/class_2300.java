// Stand-in for Minecraft 1.21.1 EntitySelector (class_2300): a parsed player name or @s/@p/@a/@r, resolved by class_2186.
package net.minecraft;

public final class class_2300 {
    final String playerName;
    final char selector;

    class_2300(String playerName, char selector) {
        this.playerName = playerName;
        this.selector = selector;
    }
}
