package com.zenvavan.util;

import daot.DannysAot;
import daot.ODMAPGItem;
import daot.ODMGearItem;

import net.minecraft.class_1799;

/**
 * Чтение и запись газа ODM: у ODM_APG запас до 1000, у остального ODM — до 500.
 */
public final class OdmGasHelper {

    private OdmGasHelper() {
    }

    /** Является ли предмет ODM-снаряжением. */
    public static boolean isOdm(class_1799 stack) {
        // Empty stacks are rejected before the item check.
        return !stack.method_7960() && DannysAot.isODMGear(stack.method_7909());
    }

    /** Макс. запас: 1000 у ODM_APG, 500 у остальных. */
    public static int getMaxGas(class_1799 stack) {
        return stack.method_7909() == DannysAot.ODM_APG ? 1000 : 500;
    }

    /** Текущий газ ODM. */
    public static int getGas(class_1799 stack) {
        // getGas, getMaxGas and setGas do not call isOdm. Any stack that is not ODM_APG is handled
        // through ODMGearItem.
        return stack.method_7909() == DannysAot.ODM_APG
                ? ODMAPGItem.getGas(stack)
                : ODMGearItem.getGas(stack);
    }

    /** Ставит газ в ODM, клампом [0, макс]. */
    public static void setGas(class_1799 stack, int gas) {
        // The cap depends on the item. For example, 1200 stores 1000 on ODM_APG and 500 on other
        // ODM.
        int clamped = Math.max(0, Math.min(getMaxGas(stack), gas));
        if (stack.method_7909() == DannysAot.ODM_APG) {
            ODMAPGItem.setGas(stack, clamped);
        } else {
            ODMGearItem.setGas(stack, clamped);
        }
    }
}
