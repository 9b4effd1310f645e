/*
 * Stand-in for MPAndroidChart's Legend: the app only switches it off, and the stand-in PieChart
 * draws no legend, so the flag is just kept.
 */
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
