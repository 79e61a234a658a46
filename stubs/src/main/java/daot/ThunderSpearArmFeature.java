// Stand-in for the host mod dannys-aot: ThunderSpearArmFeature, the thunder spears drawn on a player's arms
// (client); only what this add-on uses.
package daot;

import net.minecraft.class_1268;
import net.minecraft.class_1921;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_591;
import net.minecraft.class_742;
import software.bernie.geckolib.cache.object.BakedGeoModel;

/**
 * Draws the spear model for each hand holding a ThunderSpearItem; here spearModel is never set and
 * rightHand is ignored, leaving matrices unmoved.
 */
public class ThunderSpearArmFeature extends class_3887<class_742, class_591<class_742>> {
    private static BakedGeoModel spearModel;

    public ThunderSpearArmFeature(class_3883<class_742, class_591<class_742>> context) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player, float limbAngle, float limbDistance,
            float tickDelta, float animationProgress, float headYaw, float headPitch) {
        for (class_1268 hand : class_1268.values()) {
            if (player.method_5998(hand).method_7909() instanceof ThunderSpearItem) renderSpearOnArm(matrices, vertexConsumers, light, hand == class_1268.field_5808);
        }
    }

    public void renderSpearOnArm(class_4587 matrices, class_4597 vertexConsumers, int light, boolean rightHand) {
        class_1921 layer = class_1921.method_23580(DannysAot.id("textures/entity/thunder_spear.png"));
        GeoModelHelper.renderModel(matrices, spearModel, vertexConsumers.getBuffer(layer), light, 0, -1);
    }
}
