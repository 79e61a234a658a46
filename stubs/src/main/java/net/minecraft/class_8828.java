// Stand-in for Minecraft 1.21.1 PlainTextContent (class_8828): literal (and empty) text content.
package net.minecraft;

public record class_8828(String string) implements class_7417 {
    public static final class_8828 field_46625 = new class_8828("");

    @Override
    public String render() { return string; }
}
