/*
 * Turns double taps of two key bindings, checked at the start of each method_5773 tick, into
 * forward or backward dash requests sent to the server. Each key has its own tap counter and
 * window timer, while one shared dashCooldown of 100 ticks gates both directions. A double tap
 * during that cooldown shows the remaining seconds instead of sending anything. Taps only count
 * while canDash holds, a trigger item is in either hand and the field_6172 slot holds ODM gear.
 */
package com.zenvavan.client.mixin;

import com.zenvavan.MaxonConfig;
import com.zenvavan.MaxonDaotAddon;
import com.zenvavan.client.OdmClientState;
import com.zenvavan.mixin.EntityVehicleAccessor;
import com.zenvavan.network.BackDashPayload;
import com.zenvavan.network.DashPayload;
import com.zenvavan.util.IPlayerStats;

import daot.APGGunItem;
import daot.BladeItem;
import daot.DannysAot;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1304;
import net.minecraft.class_1496;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_746.class)
public class LocalPlayerMixin {

    /**
     * Window timer for the first key: while it is above zero a first tap stays pending, and once
     * it reaches zero the tap count is cleared.
     */
    private int jumpCooldown = 0;
    private int jumpCount = 0;
    private boolean wasJumpPressed = false;

    private int backCooldown = 0;
    private int backCount = 0;
    private boolean wasBackPressed = false;

    // Timer del cooldown del dash, in tick
    private int dashCooldown = 0;

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        class_746 player = (class_746) (Object) this;

        // After a first tap sets 12, the timer reaches zero 12 ticks later and the count is
        // cleared on the following tick, before that tick's keys are read, so the second tap must
        // land within those 12 ticks.
        if (this.jumpCooldown > 0) this.jumpCooldown--;
        else if (this.jumpCount > 0) this.jumpCount = 0;

        if (this.backCooldown > 0) this.backCooldown--;
        else if (this.backCount > 0) this.backCount = 0;

        // Fa passare il tempo per il cooldown del dash
        if (this.dashCooldown > 0) this.dashCooldown--;

        // Only the tick where the key goes from up to down counts as a tap, so holding it adds one
        // tap; the previous state is stored every tick even when dashing is impossible, so a key
        // already held never counts later.
        boolean isJumpPressed = class_310.method_1551().field_1690.field_1903.method_1434();
        boolean justPressed = isJumpPressed && !this.wasJumpPressed;
        this.wasJumpPressed = isJumpPressed;

        boolean isBackPressed = class_310.method_1551().field_1690.field_1881.method_1434();
        boolean justBackPressed = isBackPressed && !this.wasBackPressed;
        this.wasBackPressed = isBackPressed;

        boolean onHorse = ((EntityVehicleAccessor) player).maxon$getVehicleField() instanceof class_1496;

        // When onHorse, dashing needs the config flag, a recent hook and hasRiderDismount;
        // otherwise it needs method_24828 and method_5765 both to return false.
        boolean canDash = onHorse
                ? (MaxonConfig.get().enableOdmPhysics && OdmClientState.hookedRecently() && ((IPlayerStats) player).hasRiderDismount())
                : (!player.method_24828() && !player.method_5765());

        if (canDash) {
            if (zenvavan$hasOdmTriggersClient(player)) {
                class_1799 legItem = player.method_6118(class_1304.field_6172);
                if (DannysAot.isODMGear(legItem.method_7909())) {

                    if (justPressed) {
                        jumpCount++;
                        // A second tap inside the window fires the dash and sets a 20-tick timer;
                        // the count goes back to zero so a third tap starts a new pair.
                        if (jumpCount == 2) {
                            jumpCount = 0;
                            jumpCooldown = 20;
                            handleDash(player, true, onHorse);
                        } else {
                            jumpCooldown = 12;
                        }
                    }

                    if (justBackPressed) {
                        backCount++;
                        if (backCount == 2) {
                            backCount = 0;
                            backCooldown = 20;
                            handleDash(player, false, onHorse);
                        } else {
                            backCooldown = 12;
                        }
                    }
                }
            }
        }
    }

    // Logica di esecuzione, controllo cooldown e messaggio hotbar
    private void handleDash(class_746 player, boolean isForward, boolean onHorse) {
        // Both directions share dashCooldown, so if both keys complete a double tap in the same
        // tick, the second call finds 100 and shows the message instead of sending.
        if (this.dashCooldown <= 0) {
            // CD Pronto: Invia il pacchetto al server
            if (isForward) {
                ClientPlayNetworking.send(new DashPayload());
            } else {
                ClientPlayNetworking.send(new BackDashPayload());
            }
            // Scende dal cavallo e dà una piccola spinta verso l'alto
            if (onHorse) {
                player.method_5848();
                player.method_18799(player.method_18798().method_1031(0, 0.4D, 0));
            }
            // Impone 5 secondi (5 * 20 = 100 ticks) di attesa!
            this.dashCooldown = 100;
        } else {
            // CD NON Pronto: Mostra il messaggio con un solo decimale
            float timeLeft = this.dashCooldown / 20.0f;
            String formattedTime = String.format(Locale.US, "%.1f", timeLeft);
            player.method_7353(class_2561.method_43469("message.zenvavan.odm_cooldown", formattedTime).method_27692(class_124.field_1054), true);
        }
    }

    @Unique
    private boolean zenvavan$hasOdmTriggersClient(class_746 player) {
        // True when either hand holds a BladeItem or APGGunItem instance, or exactly
        // THUNDER_GUN_ITEM, which is compared by reference rather than by type.
        class_1792 mainItem = player.method_6047().method_7909();
        class_1792 offItem = player.method_6079().method_7909();
        return
                mainItem instanceof BladeItem || offItem instanceof BladeItem ||
                        mainItem instanceof APGGunItem || offItem instanceof APGGunItem ||
                        mainItem == MaxonDaotAddon.THUNDER_GUN_ITEM || offItem == MaxonDaotAddon.THUNDER_GUN_ITEM;
    }
}
