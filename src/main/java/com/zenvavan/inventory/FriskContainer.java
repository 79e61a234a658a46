/*
 * Shows the target's inventory as a 54-slot container in which each real slot stays hidden until
 * it is revealed. Indices 0 to 40 pass through mapSlot to the same index of the target's
 * inventory. Indices 41 to 53 are filler that always shows a locked placeholder and refuses
 * removal. Reads and removals of a mapped slot check the revealed flags, which only reveal sets,
 * while method_5447 checks only the mapping before passing the stack on.
 */
package com.zenvavan.inventory;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_5151;
import net.minecraft.class_9334;

public class FriskContainer implements class_1263 {
    private final class_1661 targetInv;
    /**
     * Holds one flag per mapped slot, 0 to 40. All start false, so every real slot begins hidden.
     */
    private final boolean[] revealed;

    public FriskContainer(class_1657 target) {
        this.revealed = new boolean[41];
        this.targetInv = target.method_31548();
    }

    /**
     * Every branch returns its input for 0 to 40, so the mapping is the identity there. 41 and
     * above yield -1, which marks a filler slot.
     */
    private int mapSlot(int containerSlot) {
        if (containerSlot < 36) return containerSlot;
        if (containerSlot < 40) return 36 + (containerSlot - 36);
        if (containerSlot == 40) return 40;
        return -1; 
    }

    @Override public int method_5439() { return 54; }
    @Override public boolean method_5442() { return targetInv.method_5442(); }

    @Override
    public class_1799 method_5438(int slot) {
        int tSlot = mapSlot(slot);
        if (tSlot == -1) {
            class_1799 pane = new class_1799(class_1802.field_8157);
            pane.method_57379(class_9334.field_49631, class_2561.method_43471("gui.zenvavan.frisk.locked_slot").method_27692(class_124.field_1063));
            return pane;
        }
        // An unrevealed slot shows a placeholder instead of the real stack, so its contents stay
        // unknown until reveal is called for that index.
        if (!revealed[slot]) {
            class_1799 barrier = new class_1799(class_1802.field_8077);
            barrier.method_57379(class_9334.field_49631, class_2561.method_43471("gui.zenvavan.frisk.click_to_search").method_27692(class_124.field_1061));
            return barrier;
        }
        return targetInv.method_5438(tSlot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        int tSlot = mapSlot(slot);
        // Filler and hidden slots give the empty stack, so nothing can be taken from the target
        // before reveal.
        if (tSlot == -1 || !revealed[slot]) return class_1799.field_8037;
        return targetInv.method_5434(tSlot, amount);
    }

    @Override
    public class_1799 method_5441(int slot) {
        int tSlot = mapSlot(slot);
        if (tSlot == -1 || !revealed[slot]) return class_1799.field_8037;
        return targetInv.method_5441(tSlot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        int tSlot = mapSlot(slot);
        if (tSlot != -1) targetInv.method_5447(tSlot, stack);
    }

    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        int tSlot = mapSlot(slot);
        if (tSlot == -1) return false;
        if (!revealed[slot]) return false; // Insert blocked unless revealed
        // Each of slots 36 to 39 accepts only an item whose equipment slot is the one constant
        // paired with that slot below. Anything else, including items that are not equipment, is
        // refused.
        if (slot >= 36 && slot <= 39) {
            if (stack.method_7909() instanceof class_5151 equipment) {
                class_1304 targetSlot = equipment.method_7685();
                if (slot == 36 && targetSlot == class_1304.field_6166) return true;
                if (slot == 37 && targetSlot == class_1304.field_6172) return true;
                if (slot == 38 && targetSlot == class_1304.field_6174) return true;
                if (slot == 39 && targetSlot == class_1304.field_6169) return true;
            }
            return false; 
        }
        return true;
    }

    @Override public void method_5448() { }

    /**
     * Ignores indices outside 0 to 40, then forwards the change notification to the target
     * inventory.
     */
    public void reveal(int slot) {
        if (slot >= 0 && slot <= 40) {
            revealed[slot] = true;  
            method_5431();
        }
    }
    
    /**
     * Indices outside 0 to 40, including the filler slots, count as revealed.
     */
    public boolean isRevealed(int slot) {
        if (slot >= 0 && slot <= 40) return revealed[slot];
        return true;
    }

    @Override public void method_5431() { targetInv.method_5431(); }
    @Override public boolean method_5443(class_1657 player) { return targetInv.method_5443(player); }
}
