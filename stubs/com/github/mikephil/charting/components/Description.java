/*
 * Stand-in for MPAndroidChart's Description: the app only switches it off, and the stand-in
 * PieChart draws no description text, so the flag is just kept.
 */
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
