/*
 * Declares the three accessors for a leg-cut flag and its timer.
 */
package com.zenvavan.util;

public interface LegCutState {
    boolean isLegCut();
    void setLegCut(boolean cut);
    int getLegCutTimer();
}
