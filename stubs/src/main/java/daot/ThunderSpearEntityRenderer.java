// Stand-in for the host mod dannys-aot: ThunderSpearEntityRenderer (client; drawing is not rebuilt here); only what
// this add-on uses.
package daot;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_746;
import net.minecraft.class_897;

public class ThunderSpearEntityRenderer extends class_897<ThunderSpearEntity> {
    public ThunderSpearEntityRenderer(class_5617.class_5618 context) {
        super(context);
    }

    // A spear still held by the local player in first person is drawn by the arm feature instead.
    public void render(ThunderSpearEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_746 player = class_310.method_1551().field_1724;
        if (player != null && entity.method_24921() == player && entity.method_5854() == player) return;
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public void method_3936(ThunderSpearEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        render(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public class_2960 method_3931(ThunderSpearEntity entity) {
        return DannysAot.id("textures/entity/thunder_spear.png");
    }
}
