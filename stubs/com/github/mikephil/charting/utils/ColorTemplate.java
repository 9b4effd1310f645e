/*
 * Stand-in for MPAndroidChart's ColorTemplate: only the holo blue color the app adds to its slice
 * colors.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
