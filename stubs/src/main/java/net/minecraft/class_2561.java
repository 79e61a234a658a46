// Stand-in for Minecraft 1.21.1 Text (class_2561): only the members this mod uses.
package net.minecraft;

import java.util.List;

public interface class_2561 extends com.mojang.brigadier.Message, class_5348 {
    class_2583 method_10866();

    class_7417 method_10851();

    List<class_2561> method_10855();

    @Override
    default String getString() {
        StringBuilder sb = new StringBuilder(method_10851().render());
        for (class_2561 sibling : method_10855()) sb.append(sibling.getString());
        return sb.toString();
    }

    default class_5250 method_27662() { return new class_5250(method_10851()); }

    default class_5250 method_27661() {
        class_5250 copy = method_27662().method_10862(method_10866());
        for (class_2561 sibling : method_10855()) copy.method_10852(sibling);
        return copy;
    }

    static class_5250 method_43470(String text) { return new class_5250(new class_8828(text)); }

    /**
     * Minecraft's Text.of turns null into an empty text and returns a plain Text; here null goes
     * straight to method_43470 and a class_5250 comes back.
     */
    static class_5250 method_30163(String text) { return method_43470(text); }

    static class_5250 method_43473() { return new class_5250(class_8828.field_46625); }

    static class_5250 method_43471(String key) { return new class_5250(new class_2588(key, new Object[0])); }

    static class_5250 method_43469(String key, Object... args) { return new class_5250(new class_2588(key, args)); }
}
