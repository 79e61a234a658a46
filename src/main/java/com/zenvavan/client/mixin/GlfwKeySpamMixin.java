/*
 * Intercepts GLFW error callbacks on the window class and swallows the ones whose text contains
 * "Invalid key". For the first three such errors, it logs the error code, the message and the
 * current stack trace, so the source of the bad key request can be traced. After that, it only
 * counts them. Other errors pass through to the original handler.
 */
package com.zenvavan.client.mixin;

import com.mojang.logging.LogUtils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;

import org.lwjgl.system.MemoryUtil;
import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(value = class_1041.class, remap = false)
public abstract class GlfwKeySpamMixin {

    @Unique private static final Logger MAXON$LOG = LogUtils.getLogger();
    /**
     * These counters are static and never reset, so the three detailed reports and the running
     * total cover the whole client session. They are plain ints and longs without synchronisation.
     */
    @Unique private static int maxon$printed = 0;
    @Unique private static long maxon$suppressed = 0;

    @Inject(method = "method_4482", at = @At("HEAD"), cancellable = true, require = 0)
    private void maxon$catchInvalidKey(int error, long description, CallbackInfo ci) {
        String message;
        try {
            // description holds the native address of the error text. Any failure to read it
            // returns early without cancelling, so the original handler still sees the error.
            message = MemoryUtil.memUTF8(description);
        } catch (Throwable t) {
            return;
        }
        if (message == null || !message.contains("Invalid key")) return;

        if (maxon$printed < 3) {
            maxon$printed++;
            StringBuilder sb = new StringBuilder();
            sb.append("\n=========== [ZenvaVan/GLFW] КТО ДЁРГАЕТ НЕВЕРНУЮ КЛАВИШУ ===========\n");
            sb.append("GLFW error ").append(error).append(": ").append(message).append('\n');
            // A fresh Throwable records the call stack at the moment of the error, showing which
            // caller triggered the invalid key.
            for (StackTraceElement el : new Throwable().getStackTrace()) {
                sb.append("    ").append(el).append('\n');
            }
            sb.append("======================================================================");
            MAXON$LOG.info(sb.toString());
        } else {
            maxon$suppressed++;
            // One summary line every 6000 suppressed errors keeps the log bounded: the first
            // summary appears at 6000, the next at 12000.
            if (maxon$suppressed % 6000 == 0) {
                MAXON$LOG.info("[ZenvaVan/GLFW] Подавлено сообщений 'Invalid key': {}", maxon$suppressed);
            }
        }
        // Cancelling applies to every "Invalid key" error, including the three that were logged,
        // so the original handler never sees them.
        ci.cancel();
    }
}
