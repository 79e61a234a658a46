// Stand-in for GeckoLib DataTickets: the tickets a renderer fills for this mod's models.
package software.bernie.geckolib.constant;

import net.minecraft.class_1799;
import software.bernie.geckolib.constant.dataticket.DataTicket;

public final class DataTickets {
    /** The item stack being rendered, set by the item renderer. */
    public static final DataTicket<class_1799> ITEMSTACK = new DataTicket<>("itemstack", class_1799.class);

    private DataTickets() {}
}
