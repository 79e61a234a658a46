// Stand-in for Minecraft 1.21.1 TradeOffer (class_1914): what a merchant asks and gives, with use limits.
package net.minecraft;

public class class_1914 {
    private final class_9306 firstBuyItem;
    private final class_1799 sellItem;
    private final int maxUses;
    private final int merchantExperience;
    private final float priceMultiplier;
    private int uses;

    public class_1914(class_9306 buyItem, class_1799 sellItem, int maxUses, int merchantExperience, float priceMultiplier) {
        this.firstBuyItem = buyItem;
        this.sellItem = sellItem;
        this.maxUses = maxUses;
        this.merchantExperience = merchantExperience;
        this.priceMultiplier = priceMultiplier;
    }

    public class_9306 method_57556() { return firstBuyItem; }

    public class_1799 method_8250() { return sellItem; }

    public class_1799 method_18019() { return sellItem.method_7972(); }

    public int method_8248() { return maxUses; }

    public int method_8249() { return uses; }

    public void method_8244() { uses++; }

    public boolean method_8255() { return uses >= maxUses; }

    public int method_19279() { return merchantExperience; }

    public float method_19278() { return priceMultiplier; }
}
