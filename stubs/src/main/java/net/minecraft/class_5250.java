// Stand-in for Minecraft 1.21.1 MutableText (class_5250): only the members this mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final class_7417 content;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(class_7417 content) {
        this.content = content;
    }

    @Override
    public class_7417 method_10851() { return content; }

    @Override
    public List<class_2561> method_10855() { return siblings; }

    @Override
    public class_2583 method_10866() { return style; }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27693(String text) { return method_10852(class_2561.method_43470(text)); }

    public class_5250 method_27694(java.util.function.UnaryOperator<class_2583> op) { return method_10862(op.apply(style)); }

    public class_5250 method_27696(class_2583 parent) { return method_10862(style.method_27702(parent)); }

    public class_5250 method_27692(class_124 formatting) { return method_10862(style.method_27706(formatting)); }

    public class_5250 method_27695(class_124... formattings) {
        for (class_124 f : formattings) method_27692(f);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 t && content.equals(t.content) && style.equals(t.style) && siblings.equals(t.siblings);
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(content, style, siblings); }

    /**
     * Gives the plain string here, while the game's toString gives a debug form with the content,
     * siblings and style.
     */
    @Override
    public String toString() { return getString(); }
}
