/*
 * Adds a vertical column of buttons beside class_490 and class_481 screens once their method_25426
 * has run; each button opens a screen, except the first, which sends a RequestStatsPayload to the
 * server. The column's x comes from field_2776 plus field_2792 and is pulled back inside
 * field_22789. Its y starts at field_2800 and moves down only when a button is actually placed.
 */
package com.zenvavan.client.mixin;

import com.zenvavan.MaxonConfig;
import com.zenvavan.client.ClientModState;
import com.zenvavan.client.gui.PerkButtonWidget;
import com.zenvavan.client.gui.PerksScreen;
import com.zenvavan.client.gui.QuestJournalButton;
import com.zenvavan.client.gui.QuestJournalScreen;
import com.zenvavan.client.gui.StatsButtonWidget;
import com.zenvavan.client.gui.TraumaButtonWidget;
import com.zenvavan.client.gui.TraumaScreen;
import com.zenvavan.network.RequestStatsPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_481;
import net.minecraft.class_485;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin({class_490.class, class_481.class})
public abstract class InventoryStatsButtonMixin extends class_485 {

    // Exists only so the class compiles against the superclass constructor; the mixin class itself
    // is never instantiated, so the null arguments are never used.
    public InventoryStatsButtonMixin() {
        super(null, null, null);
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void maxon$addStatsButton(final CallbackInfo ci) {
        final int buttonSize = 20;
        final int step = 22;
        // Places the column 4 pixels past field_2776 plus field_2792, and if a 20-pixel button
        // would cross field_22789 it is moved 2 pixels inside that edge; for example 100+176+4=280
        // with field_22789 at 290 gives 290-20-2=268.
        int columnX = this.field_2776 + this.field_2792 + 4;
        if (columnX + buttonSize > this.field_22789) {
            columnX = this.field_22789 - buttonSize - 2;
        }

        int y = this.field_2800 + 4;

        // 1. STATISTICHE
        if (ClientModState.isStatisticsEnabled()) {
            this.method_37063(new StatsButtonWidget(columnX, y, b ->
                    ClientPlayNetworking.send(new RequestStatsPayload())));
            // Each placed button moves y by 22 (20 tall plus a 2-pixel gap) and a skipped button
            // adds nothing, so disabled features leave no holes in the column.
            y += step;
        }

        // 2. TRAUMI / CICATRICI (Sempre presente)
        this.method_37063(new TraumaButtonWidget(columnX, y, b ->
                this.field_22787.method_1507(new TraumaScreen())));
        y += step;

        // 3. TALENTI / PERKS
        if (MaxonConfig.get().perksSystemEnabled) {
            this.method_37063(new PerkButtonWidget(columnX, y, b ->
                    this.field_22787.method_1507(new PerksScreen())));
            y += step;
        }

        // 4. REPUTAZIONE / MISSIONI
        if (ClientModState.isReputationEnabled()) {
            this.method_37063(new QuestJournalButton(columnX, y, b ->
                    this.field_22787.method_1507(new QuestJournalScreen())));
        }
    }
}
