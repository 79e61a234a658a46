// Stand-in for Minecraft 1.21.1 LoreComponent (class_9290): the extra tooltip lines of an item.
package net.minecraft;

import java.util.List;

public record class_9290(List<class_2561> lines) {
}
