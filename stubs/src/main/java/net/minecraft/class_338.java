// Stand-in for Minecraft 1.21.1 ChatHud (class_338): only the members this mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    private final class_310 client;
    private final List<class_2561> messages = new ArrayList<>();

    public class_338(class_310 client) { this.client = client; }

    public void method_1812(class_2561 message) { messages.add(message); }

    public List<class_2561> messages() { return messages; }
}
