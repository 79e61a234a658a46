// Stand-in for Minecraft 1.21.1 GameOptions (class_315): only the members this mod uses.
package net.minecraft;

public class class_315 {
    public class_304 field_1832;
    public class_304[] field_1839;
    public class_304 field_1849;
    public class_304 field_1881;
    public class_304 field_1886;
    public class_304 field_1894;
    public class_304 field_1903;
    public class_304 field_1904;
    public class_304 field_1913;
}
