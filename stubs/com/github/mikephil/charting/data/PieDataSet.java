/*
 * Stand-in for MPAndroidChart's PieDataSet: the entries of one pie and the slice colors, which are
 * matched to the entries by index (and repeat when there are fewer colors than entries).
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private List<PieEntry> entries;
    private String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawIcons = true;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /**
     * Color of the slice at the given index.
     */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    /**
     * Entries carry no icons in the stand-in, so the flag is just kept.
     */
    public void setDrawIcons(boolean drawIcons) {
        this.drawIcons = drawIcons;
    }
}
