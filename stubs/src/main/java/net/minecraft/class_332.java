// Stand-in for Minecraft 1.21.1 DrawContext (class_332): only the members this mod uses.
package net.minecraft;

public class class_332 {
    public void method_25294(int arg0, int arg1, int arg2, int arg3, int arg4) { }
    public void method_25296(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) { }
    public void method_25298(int arg0, int arg1, int arg2, int arg3, int arg4, class_1058 arg5) { }
    public void method_25300(class_327 arg0, java.lang.String arg1, int arg2, int arg3, int arg4) { }
    public void method_27534(class_327 arg0, class_2561 arg1, int arg2, int arg3, int arg4) { }
    public int method_27535(class_327 arg0, class_2561 arg1, int arg2, int arg3, int arg4) { return 0; }
    public void method_49601(int arg0, int arg1, int arg2, int arg3, int arg4) { }
    public int method_51421() { return 0; }
    public void method_51427(class_1799 arg0, int arg1, int arg2) { }
    public void method_51431(class_327 arg0, class_1799 arg1, int arg2, int arg3) { }
    public int method_51433(class_327 arg0, java.lang.String arg1, int arg2, int arg3, int arg4, boolean arg5) { return 0; }
    public void method_51437(class_327 arg0, java.util.List arg1, java.util.Optional arg2, int arg3, int arg4) { }
    public void method_51438(class_327 arg0, class_2561 arg1, int arg2, int arg3) { }
    public int method_51439(class_327 arg0, class_2561 arg1, int arg2, int arg3, int arg4, boolean arg5) { return 0; }
    public int method_51443() { return 0; }
    public class_4587 method_51448() { return null; }
    public void method_51452() { }
}
