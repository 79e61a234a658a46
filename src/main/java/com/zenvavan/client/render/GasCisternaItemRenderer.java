/*
 * Renders GasCisternaItem on the client through GeckoLib, taking its geometry from
 * GasCisternaItemModel and drawing the model at 0.2 of its size.
 */
package com.zenvavan.client.render;

import com.zenvavan.client.model.GasCisternaItemModel;
import com.zenvavan.item.GasCisternaItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import software.bernie.geckolib.renderer.GeoItemRenderer;

@Environment(EnvType.CLIENT)
public class GasCisternaItemRenderer extends GeoItemRenderer<GasCisternaItem> {
    public GasCisternaItemRenderer() {
        super(new GasCisternaItemModel());
        // Scale down the item model
        this.withScale(0.2f);
    }
}
