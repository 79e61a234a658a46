// Stand-in for the host mod dannys-aot: GeoModelHelper, drawing a baked GeckoLib model by hand (client; drawing is
// not rebuilt here).
package daot;

import net.minecraft.class_4587;
import net.minecraft.class_4588;
import software.bernie.geckolib.cache.object.BakedGeoModel;

public class GeoModelHelper {
    public static void renderModel(class_4587 poseStack, BakedGeoModel model, class_4588 buffer, int packedLight, int packedOverlay, int colour) {
    }
}
