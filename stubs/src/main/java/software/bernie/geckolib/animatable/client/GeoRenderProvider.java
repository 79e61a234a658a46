// Stand-in for GeckoLib GeoRenderProvider: hands out the renderers an animatable item uses.
package software.bernie.geckolib.animatable.client;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public interface GeoRenderProvider {
    default GeoItemRenderer<?> getGeoItemRenderer() { return null; }
}
