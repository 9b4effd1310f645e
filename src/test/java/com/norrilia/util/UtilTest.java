package com.norrilia.util;

import android.widget.Spinner;

import com.norrilia.home.ChangeGeneralWordingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @After
    public void resetDateFormat() {
        Constants.VISIBLE_DATE_FORMAT = "dd MMM, yyyy";
    }

    /**
     * In every format the general wording screen offers, a saved date shown on screen turns back
     * into the same saved date; text in no such form gives no date.
     */
    @Test
    public void dateFormatsTurnBack() {
        Spinner formats = Robolectric.buildActivity(ChangeGeneralWordingActivity.class).setup().get().dateFormatSpinner;
        for (int i = 0; i < formats.getCount(); i++) {
            Constants.VISIBLE_DATE_FORMAT = (String) formats.getItemAtPosition(i);
            String shown = Util.dateFormatToShow("2019-03-07");
            assertEquals(shown, "2019-03-07", Util.getDateStringFromDate(Util.dateFormatToSave(shown)));
        }
        assertEquals(8, formats.getCount());
        assertEquals("not a date", Util.dateFormatToShow("not a date"));
        assertNull(Util.dateFormatToSave("not a date"));
    }
}
