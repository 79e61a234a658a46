// Stand-in for the host mod dannys-aot: CrawlerTitanEntity, the crawler titan; only what this add-on uses.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;

public class CrawlerTitanEntity extends TitanBase implements GrabbingTitan {
    private int eatTicks;

    public CrawlerTitanEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected int eatTicks() {
        return eatTicks;
    }

    @Override
    protected int eatTicks(int ticks) {
        return eatTicks = ticks;
    }

    // Overrides that only call super are declared here, as in the host, for the add-on's mixins to target.
    @Override
    public boolean method_5863() {
        return super.method_5863();
    }
}
