// Stand-in for Minecraft 1.21.1 ScoreHolder (class_9015): only the members this mod uses.
package net.minecraft;

public interface class_9015 {
    String method_5820();
    default class_2561 method_5476() { return class_2561.method_43470(this.method_5820()); }
}
