// Stand-in for Minecraft 1.21.1 MerchantEntity (class_3988): only the members this mod uses.
package net.minecraft;

public abstract class class_3988 extends class_1296 implements class_1915 {
    private class_1657 customer;
    protected class_1916 field_17721;

    protected class_3988(class_1299<? extends class_3988> type, class_1937 world) {
        super(type, world);
    }

    @Override public class_1657 method_8257() { return customer; }
    @Override public void method_8259(class_1657 customer) { this.customer = customer; }
    public boolean method_18009() { return customer != null; }

    @Override
    public class_1916 method_8264() {
        if (field_17721 == null) field_17721 = new class_1916();
        return field_17721;
    }

    @Override
    public void method_8262(class_1914 offer) {
        // Only passes the offer to method_18008, where Minecraft's merchant also marks the offer
        // used first.
        this.method_18008(offer);
    }

    protected void method_18008(class_1914 offer) { }
}
