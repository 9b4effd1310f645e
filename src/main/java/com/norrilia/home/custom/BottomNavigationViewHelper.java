package com.norrilia.home.custom;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * Bottom navigation setup shared by the home screen.
 */
public class BottomNavigationViewHelper {

    /**
     * With four or more items the bar shifts and shows only the selected label; this shows every
     * label at a fixed width.
     */
    public static void removeShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }
}
