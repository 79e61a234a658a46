/*
 * Adds a two-cell pop-out panel to the left of the harness gear slot on the targeted inventory
 * screens. The panel shows while an ODM or APG item is in that slot and the mouse is over the gear
 * or the panel. The render hook recomputes the panel position and isShowingFakeSlots every frame,
 * then draws the frame, the two items stored in the gear's container component, a hover highlight
 * and the carried stack. The click and release hooks read that shared state, so they act only on
 * what the last frame showed. A click sends OdmSupplyInteractPayload with the cell index, and the
 * server performs the change.
 */
package com.zenvavan.client.mixin;

import com.zenvavan.network.OdmSupplyInteractPayload;

import daot.HarnessGearSlot;
import daot.ODMAPGItem;
import daot.ODMGearItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_490;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin({class_490.class, class_481.class})
public abstract class InventoryScreenMixin extends class_465<class_1703> {

    // Top-left corner of the panel in screen coordinates, written by the render hook and read by
    // both mouse hooks.
    @Unique
    private int fakeSlotX = 0;
    @Unique
    private int fakeSlotY = 0;
    // Gates both mouse hooks; it is false whenever the last frame drew no panel.
    @Unique
    private boolean isShowingFakeSlots = false;

    public InventoryScreenMixin(class_1703 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Inject(method = "method_25394", at = @At("TAIL"))
    private void renderMaxonDropdownSlots(class_332 guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Uses the first HarnessGearSlot in the handler; with none, the panel stays hidden.
        class_1735 gearSlot = null;
        for (class_1735 slot : this.field_2797.field_7761) {
            if (slot instanceof HarnessGearSlot) {
                gearSlot = slot;
                break;
            }
        }

        // The flag is cleared before each early return so the mouse hooks stop swallowing clicks
        // once the slot is missing, fails either check, or holds another item.
        if (gearSlot == null || !gearSlot.method_7681() || !gearSlot.method_7682()) {
            this.isShowingFakeSlots = false;
            return;
        }

        class_1799 gearItem = gearSlot.method_7677();
        boolean isOdm = gearItem.method_7909() instanceof ODMGearItem;
        boolean isApg = gearItem.method_7909() instanceof ODMAPGItem;

        if (!isOdm && !isApg) {
            this.isShowingFakeSlots = false;
            return;
        }

        // Example: with a screen origin of (100, 50) and a slot offset of (77, 44), the gear is at
        // (177, 94). The panel then sits at (135, 93), and at 38 wide it ends at x 173, four
        // pixels short of the gear.
        int gearX = this.field_2776 + gearSlot.field_7873;
        int gearY = this.field_2800 + gearSlot.field_7872;
        this.fakeSlotX = gearX - 42;
        this.fakeSlotY = gearY - 1;

        boolean hoverGear = mouseX >= gearX && mouseX < gearX + 16 && mouseY >= gearY && mouseY < gearY + 16;
        // The hover area runs from the panel's left edge all the way to the gear's left edge, so
        // the four-pixel gap counts too and the panel stays open while the mouse moves from gear
        // to panel.
        boolean hoverFake = mouseX >= fakeSlotX && mouseX < gearX && mouseY >= fakeSlotY && mouseY < fakeSlotY + 18;
        this.isShowingFakeSlots = hoverGear || hoverFake;

        if (this.isShowingFakeSlots) {
            guiGraphics.method_51452();
            guiGraphics.method_51448().method_22903();
            // The depth is raised by 1200 so the panel layers over what the screen has already
            // drawn, and it is undone in the finally block.
            guiGraphics.method_51448().method_46416(0.0F, 0.0F, 1200.0F);

            try {
                // A 38x18 grey frame holds two 16x16 dark cells at x offsets 1 and 20, with a
                // three-pixel strip between them.
                guiGraphics.method_25294(fakeSlotX, fakeSlotY, fakeSlotX + 38, fakeSlotY + 18, 0xFF8B8B8B);
                guiGraphics.method_25294(fakeSlotX + 1, fakeSlotY + 1, fakeSlotX + 17, fakeSlotY + 17, 0xFF373737);
                guiGraphics.method_25294(fakeSlotX + 20, fakeSlotY + 1, fakeSlotX + 36, fakeSlotY + 17, 0xFF373737);

                class_9288 contents = gearItem.method_57825(class_9334.field_49622, class_9288.field_49334);
                // The list is prefilled with two empty stacks, so indices 0 and 1 exist even when
                // the container holds fewer items.
                class_2371<class_1799> items = class_2371.method_10213(2, class_1799.field_8037);
                contents.method_57492(items);

                if (!items.get(0).method_7960()) {
                    guiGraphics.method_51427(items.get(0), fakeSlotX + 1, fakeSlotY + 1);
                    guiGraphics.method_51431(this.field_22793, items.get(0), fakeSlotX + 1, fakeSlotY + 1);
                }
                if (!items.get(1).method_7960()) {
                    guiGraphics.method_51427(items.get(1), fakeSlotX + 20, fakeSlotY + 1);
                    guiGraphics.method_51431(this.field_22793, items.get(1), fakeSlotX + 20, fakeSlotY + 1);
                }

                // At most one cell is highlighted because of the else-if; the strip and the frame
                // highlight nothing.
                if (mouseX >= fakeSlotX + 1 && mouseX < fakeSlotX + 17 && mouseY >= fakeSlotY + 1 && mouseY < fakeSlotY + 17) {
                    guiGraphics.method_25296(fakeSlotX + 1, fakeSlotY + 1, fakeSlotX + 17, fakeSlotY + 17, 0x80FFFFFF, 0x80FFFFFF);
                } else if (mouseX >= fakeSlotX + 20 && mouseX < fakeSlotX + 36 && mouseY >= fakeSlotY + 1 && mouseY < fakeSlotY + 17) {
                    guiGraphics.method_25296(fakeSlotX + 20, fakeSlotY + 1, fakeSlotX + 36, fakeSlotY + 17, 0x80FFFFFF, 0x80FFFFFF);
                }

                // ── Предмет на курсоре рисуется поверх слотов ──
                class_1799 carried = this.field_2797.method_34255();
                if (!carried.method_7960()) {
                    // This adds 200 on top of the earlier 1200, so the cursor stack draws at depth
                    // 1400, above the cells and their items.
                    guiGraphics.method_51448().method_46416(0.0F, 0.0F, 200.0F); // Немного выше текстур слотов
                    guiGraphics.method_51427(carried, mouseX - 8, mouseY - 8);
                    guiGraphics.method_51431(this.field_22793, carried, mouseX - 8, mouseY - 8);
                }

            } finally {
                // Running this in finally keeps the pose stack balanced for the rest of screen
                // rendering even if drawing throws.
                guiGraphics.method_51452();
                guiGraphics.method_51448().method_22909();
            }
        }
    }

    // ── Клик по фейковым слотам ──────────────────────────────────────────────
    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void onMaxonMouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // Проверяем только если слоты активны и мы попали в их прямоугольник (вся область)
        if (this.isShowingFakeSlots && mouseX >= fakeSlotX && mouseX < fakeSlotX + 38 && mouseY >= fakeSlotY && mouseY < fakeSlotY + 18) {
            // Левая половина — слот 0, правая — слот 1; действие выполняет сервер
            int targetSlot = mouseX < fakeSlotX + 19 ? 0 : 1;
            // The split is at fakeSlotX + 19. With the panel at x 135, clicks up to x 153 pick
            // cell 0 and clicks from 154 pick cell 1, including clicks on the frame and the strip.
            ClientPlayNetworking.send(new OdmSupplyInteractPayload(targetSlot));
            // Забираем клик, чтобы он не дошёл до обычной обработки экрана
            cir.setReturnValue(true);
        }
    }

    // ── Блокировка MouseReleased ─────────────────────────────────────────────
    @Inject(method = "method_25406", at = @At("HEAD"), cancellable = true)
    private void onMaxonMouseReleased(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // This uses the same flag and rectangle as the click hook.
        if (this.isShowingFakeSlots && mouseX >= fakeSlotX && mouseX < fakeSlotX + 38 && mouseY >= fakeSlotY && mouseY < fakeSlotY + 18) {
            // Отпускание кнопки над фейковыми слотами тоже поглощается
            cir.setReturnValue(true);
        }
    }
}
