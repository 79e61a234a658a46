package com.zenvavan.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_4588;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class RopeRendererUtils {

    /**
     * Draws the rope as 12 camera-facing quads along a cubic Bezier, four vertices per segment (48
     * in all). color needs at least four entries, and start, end and camPos must share one
     * coordinate space.
     */
    public static void renderSaggingRope(class_4588 vertexConsumer, Matrix4f matrix, 
            class_243 start, class_243 end, double maxRopeLength, 
            int[] color, class_243 camPos, float thickness, class_243 playerVelocity) {
        
        double currentDistance = start.method_1022(end);
        // Ends closer than 0.01 draw nothing, which also keeps the later divisions by
        // currentDistance away from zero.
        if (currentDistance < 0.01) return;
        
        // 1. Calculate Slack: Account for pre-loaded slack up to max capacity if under-extended
        double sagAmount = Math.max(0.0, maxRopeLength - currentDistance);
        
        // 2. Scale the sag by how horizontal the rope is
        // Multiplier 0.7 ensures the rope looks alive and loose.
        double dy = Math.abs(end.field_1351 - start.field_1351);
        // dy is the vertical part of the span, so this is the horizontal span squared. Distance 5
        // with dy 3 gives 16 and a factor of 4/5 = 0.8; a vertical rope gets factor 0 and no sag.
        double horizontalDistSqr = (currentDistance * currentDistance) - (dy * dy);
        
        // Rounding can leave a tiny negative value for a near-vertical rope; that case gets 0
        // instead of NaN from sqrt.
        double horizontalFactor = horizontalDistSqr > 0 ? Math.sqrt(horizontalDistSqr) / currentDistance : 0;
        
        // Cap max sag to visually prevent the rope clipping into the ground terribly
        double visualSag = Math.min(sagAmount * 0.7, 10.0) * horizontalFactor;
        
        // --- Wind Drag Simulation ---
        // We simulate drag by offsetting the bezier control points against the movement.
        class_243 dir = end.method_1020(start);
        
        // The air drag is opposite to the player's velocity vector.
        // It shifts the middle segments of the line while the ends stay anchored.
        class_243 airDrag = playerVelocity.method_1021(-0.8);
        
        // Control points sit at one and two thirds of the span, lowered by 0.4 and 1.0 times
        // visualSag. With maxRopeLength 10 and distance 5, sag is min(3.5, 10) * 0.8 = 2.8, so the
        // drops are 1.12 and 2.8. Only the control points take the drag, so the ends stay fixed.
        class_243 control1 = start.method_1019(dir.method_1021(0.333))
                            .method_1023(0.0, visualSag * 0.4, 0.0)
                            .method_1019(airDrag);
                            
        class_243 control2 = start.method_1019(dir.method_1021(0.666))
                            .method_1023(0.0, visualSag * 1.0, 0.0)
                            .method_1019(airDrag.method_1021(0.2)); 
        
        // --- 3D MESH CONSTRUCTION PREP ---
        int segments = 12;
        // The curve passes exactly through start at t = 0, so the loop begins at i = 1 and each
        // pass draws from the previous point to the new one.
        double prevX = start.field_1352;
        double prevY = start.field_1351;
        double prevZ = start.field_1350;
        
        // Halved because the quad extends this far to each side of the centre line.
        double halfThick = thickness / 2.0;
        
        for (int i = 1; i <= segments; i++) {
            double t = (double) i / segments;
            double u = 1.0 - t;
            
            // Cubic Bezier Interpolation using two control points
            double x = u*u*u * start.field_1352 + 3*u*u*t * control1.field_1352 + 3*u*t*t * control2.field_1352 + t*t*t * end.field_1352;
            double y = u*u*u * start.field_1351 + 3*u*u*t * control1.field_1351 + 3*u*t*t * control2.field_1351 + t*t*t * end.field_1351;
            double z = u*u*u * start.field_1350 + 3*u*u*t * control1.field_1350 + 3*u*t*t * control2.field_1350 + t*t*t * end.field_1350;
            
            // Segment direction
            double dirX = x - prevX;
            double dirY = y - prevY;
            double dirZ = z - prevZ;
            double dirLen = Math.sqrt(dirX*dirX + dirY*dirY + dirZ*dirZ);
            // A zero-length segment keeps a zero direction, which makes the side vector zero and
            // collapses that quad.
            if (dirLen > 0) { dirX /= dirLen; dirY /= dirLen; dirZ /= dirLen; }
            
            // Normal to camera
            double camX = camPos.field_1352 - prevX;
            // The view vector is taken from the segment's start point and used as the normal for
            // all four vertices.
            double camY = camPos.field_1351 - prevY;
            double camZ = camPos.field_1350 - prevZ;
            double camLen = Math.sqrt(camX*camX + camY*camY + camZ*camZ);
            // If the camera sits exactly on the point, straight up is used instead.
            if (camLen > 0) { camX /= camLen; camY /= camLen; camZ /= camLen; }
            else { camX = 0; camY = 1; camZ = 0; }
            
            // Surface normal for lighting (points to camera)
            float nx = (float) camX;
            float ny = (float) camY;
            float nz = (float) camZ;
            
            // Cross product of direction and view vector to get the billboard side vector
            double rightX = dirY * camZ - dirZ * camY;
            // dir × cam is perpendicular to both, so the quad's width lies across the rope as seen
            // from the camera.
            double rightY = dirZ * camX - dirX * camZ;
            double rightZ = dirX * camY - dirY * camX;
            double rightLen = Math.sqrt(rightX*rightX + rightY*rightY + rightZ*rightZ);
            
            // When the segment points straight at the camera the cross product is zero and the
            // quad has no width.
            if (rightLen > 0) {
                rightX = (rightX / rightLen) * halfThick;
                rightY = (rightY / rightLen) * halfThick;
                rightZ = (rightZ / rightLen) * halfThick;
            }
            
            // Push Quad Vertices
            vertexConsumer.method_22918(matrix, (float)(prevX + rightX), (float)(prevY + rightY), (float)(prevZ + rightZ)).method_1336(color[0], color[1], color[2], color[3]).method_22914(nx, ny, nz);
            // Corners go +side and -side at the previous point, then -side and +side at the new
            // point, in order around the quad.
            vertexConsumer.method_22918(matrix, (float)(prevX - rightX), (float)(prevY - rightY), (float)(prevZ - rightZ)).method_1336(color[0], color[1], color[2], color[3]).method_22914(nx, ny, nz);
            vertexConsumer.method_22918(matrix, (float)(x - rightX), (float)(y - rightY), (float)(z - rightZ)).method_1336(color[0], color[1], color[2], color[3]).method_22914(nx, ny, nz);
            vertexConsumer.method_22918(matrix, (float)(x + rightX), (float)(y + rightY), (float)(z + rightZ)).method_1336(color[0], color[1], color[2], color[3]).method_22914(nx, ny, nz);
            
            prevX = x; 
            prevY = y; 
            prevZ = z;
        }
    }
}
