// Stand-in for the host mod dannys-aot: HookLineRenderer, the ODM ropes of the local player (client; drawing is not
// rebuilt here).
package daot;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_310;
import net.minecraft.class_746;

public class HookLineRenderer {
    public static void renderHookLines(WorldRenderContext context) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) return;
        ODMTickHandler.getLeftHook(player.method_5667());
        ODMTickHandler.getRightHook(player.method_5667());
    }
}
