// Stand-in for Minecraft 1.21.1 Style (class_2583): only the members this mod uses.
package net.minecraft;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null, null);
    private final Integer color;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean underlined;
    private final Boolean strikethrough;
    private final class_2558 clickEvent;

    private class_2583(Integer color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, class_2558 clickEvent) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.clickEvent = clickEvent;
    }

    public Integer color() { return color; }

    public boolean method_10984() { return Boolean.TRUE.equals(bold); }

    public boolean method_10966() { return Boolean.TRUE.equals(italic); }

    public boolean method_10986() { return Boolean.TRUE.equals(strikethrough); }

    public class_2558 method_10970() { return clickEvent; }

    public class_2583 method_36139(int rgb) { return new class_2583(rgb, bold, italic, underlined, strikethrough, clickEvent); }

    /**
     * With a non-null formatting this delegates to method_27706, so bold, underline and reset
     * change more than the color; Minecraft's Style.withColor(Formatting) sets only the color.
     */
    public class_2583 method_10977(class_124 formatting) {
        return formatting == null ? new class_2583(null, bold, italic, underlined, strikethrough, clickEvent) : method_27706(formatting);
    }

    public class_2583 method_10982(Boolean v) { return new class_2583(color, v, italic, underlined, strikethrough, clickEvent); }

    public class_2583 method_10978(Boolean v) { return new class_2583(color, bold, v, underlined, strikethrough, clickEvent); }

    public class_2583 method_36140(Boolean v) { return new class_2583(color, bold, italic, underlined, v, clickEvent); }

    public class_2583 method_10958(class_2558 e) { return new class_2583(color, bold, italic, underlined, strikethrough, e); }

    public class_2583 method_27706(class_124 f) {
        return switch (f) {
            case field_1067 -> method_10982(true);
            case field_1073 -> new class_2583(color, bold, italic, true, strikethrough, clickEvent);
            case field_1070 -> field_24360;
            default -> method_36139(f.method_532());
        };
    }

    public class_2583 method_27702(class_2583 parent) {
        return new class_2583(color != null ? color : parent.color, bold != null ? bold : parent.bold, italic != null ? italic : parent.italic,
                underlined != null ? underlined : parent.underlined, strikethrough != null ? strikethrough : parent.strikethrough,
                clickEvent != null ? clickEvent : parent.clickEvent);
    }

    public boolean method_10967() { return this.equals(field_24360); }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2583 s && java.util.Objects.equals(color, s.color) && java.util.Objects.equals(bold, s.bold)
                && java.util.Objects.equals(italic, s.italic) && java.util.Objects.equals(underlined, s.underlined)
                && java.util.Objects.equals(strikethrough, s.strikethrough) && java.util.Objects.equals(clickEvent, s.clickEvent);
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(color, bold, italic, underlined, strikethrough, clickEvent); }
}
