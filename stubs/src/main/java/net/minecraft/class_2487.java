// Stand-in for Minecraft 1.21.1 NbtCompound (class_2487): only the members this mod uses.
package net.minecraft;

public class class_2487 {
    public long method_10537(java.lang.String arg0) { return (long) 0; }
    public void method_10544(java.lang.String arg0, long arg1) { }
    public boolean method_10545(java.lang.String arg0) { return false; }
    public int method_10550(java.lang.String arg0) { return 0; }
    public void method_10551(java.lang.String arg0) { }
    public class_2499 method_10554(java.lang.String arg0, int arg1) { return null; }
    public void method_10556(java.lang.String arg0, boolean arg1) { }
    public java.lang.String method_10558(java.lang.String arg0) { return null; }
    public class_2520 method_10566(java.lang.String arg0, class_2520 arg1) { return null; }
    public void method_10569(java.lang.String arg0, int arg1) { }
    public boolean method_10573(java.lang.String arg0, int arg1) { return false; }
    public boolean method_10577(java.lang.String arg0) { return false; }
    public void method_10582(java.lang.String arg0, java.lang.String arg1) { }
    public java.util.UUID method_25926(java.lang.String arg0) { return null; }
    public void method_25927(java.lang.String arg0, java.util.UUID arg1) { }
    public boolean method_33133() { return false; }
}
