/*
 * Renders a GeckoLib model for the gas cistern block at half size, turned to match the block's
 * FACING property. It then draws a text label above the block with the item count of inventory
 * slot 0 whenever that count is above zero. getFacing returns a constant, so the rotation is
 * applied only once, by hand in method_3569, around the block centre. The model and the label each
 * sit in their own push/pop pair on the pose stack. getRenderBoundingBox gives a box wider and
 * taller than one block around the block position.
 */
package com.zenvavan.client.render;

import com.zenvavan.block.entity.GasCisternaBlockEntity;
import com.zenvavan.client.model.GasCisternaModel;

import daot.IceburstFurnaceBlock;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;

import org.joml.Matrix4f;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

@Environment(EnvType.CLIENT)
public class GasCisternaRenderer extends GeoBlockRenderer<GasCisternaBlockEntity> {
        public GasCisternaRenderer(class_5614.class_5615 context) {
                super(new GasCisternaModel());
        }

        @Override
        protected class_2350 getFacing(GasCisternaBlockEntity animatable) {
                return class_2350.field_11043; // Fixed NORTH; rotation is applied manually below
        }

        @Override
        public void method_3569(GasCisternaBlockEntity animatable, float partialTick,
                        class_4587 poseStack, class_4597 bufferSource, int packedLight, int packedOverlay) {
                // 1. Get Direction
                class_2350 facing = animatable.method_11010().method_11654(IceburstFurnaceBlock.FACING);
                float rot = facing.method_10144(); // 0, 90, 180, 270

                poseStack.method_22903();

                // Rotate around the block center and scale the model to half size
                poseStack.method_46416(0.5f, 0f, 0.5f);
                // The facing angle is negated before rotating about the class_7833.field_40716
                // axis, so the turn is the reverse of the method_10144 angle.
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(-rot));
                poseStack.method_22905(0.5f, 0.5f, 0.5f);
                // This shift comes after the scale, so it moves only 0.25 in block units. The
                // model point (0.5, 0, 0.5) therefore maps back onto the block centre, and the
                // half-size model stays centred.
                poseStack.method_46416(-0.5f, 0f, -0.5f);

                super.method_3569(animatable, partialTick, poseStack, bufferSource, packedLight, packedOverlay);
                // Popped before the label is drawn so the label does not inherit the model's
                // rotation or scale.
                poseStack.method_22909();

                // Render Ice Cluster Count (Billboard always faces player)
                class_1799 clusters = animatable.method_5438(0);
                int count = clusters.method_7947();
                if (count > 0) {
                        poseStack.method_22903();
                        // Places the label origin 1.2 blocks up from the block's corner, centred
                        // in x and z.
                        poseStack.method_22904(0.5, 1.2, 0.5);
                        class_4184 camera = class_310.method_1551().field_1773.method_19418();
                        poseStack.method_22907(camera.method_23767());
                        // Negative x and y flip the text so it reads the right way in world space,
                        // and 0.025 sets the world size of one font unit.
                        poseStack.method_22905(-0.025f, -0.025f, 0.025f);

                        // Only the count changes; "/ 99" is fixed text. A count of 12 gives the
                        // leading character, then "12 / 99".
                        String text = "\u2744 " + count + " / 99";
                        class_327 font = class_310.method_1551().field_1772;
                        // Negated half width is the start x that centres the text. The division is
                        // done on ints before the float conversion, so a 41-unit string starts at
                        // -20.
                        float textWidth = -font.method_1727(text) / 2;

                        Matrix4f matrix4f = poseStack.method_23760().method_23761();
                        font.method_27521(text, textWidth, 0, 0xffff, false, matrix4f, bufferSource,
                                        class_327.class_6415.field_33993, 0x40000000, packedLight);
                        poseStack.method_22909();
                }
        }

        /**
         * Spans x-1 to x+2, y to y+4 and z-1 to z+2 around the block position: three blocks across
         * in x and z and four tall, starting at the block's own height. A block at (10, 64, 10)
         * gives (9, 64, 9) to (12, 68, 12).
         */
        public class_238 getRenderBoundingBox(GasCisternaBlockEntity animatable) {
                return new class_238(
                                animatable.method_11016().method_10263() - 1,
                                animatable.method_11016().method_10264(),
                                animatable.method_11016().method_10260() - 1,
                                animatable.method_11016().method_10263() + 2,
                                animatable.method_11016().method_10264() + 4,
                                animatable.method_11016().method_10260() + 2);
        }
}
