/*
 * Starts HomeActivity under Robolectric and checks what a start leaves behind: the seeded other
 * fields, the requested permissions, the stored settings and the first tab shown. It also checks
 * that each bottom navigation item swaps in its own fragment. Constants.VISIBLE_PASS is static, so
 * the test that changes it restores it in a finally block.
 */
package com.norrilia.home;

import android.Manifest;
import android.support.v4.app.Fragment;

import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.norrilia.db.entity.OtherFields;
import com.norrilia.home.fragment.InspectionFragment;
import com.norrilia.home.fragment.ReportFragment;
import com.norrilia.home.fragment.SettingsFragment;
import com.norrilia.home.fragment.TemplateFragment;
import com.norrilia.modal.Settings;
import com.norrilia.util.Constants;
import com.norrilia.util.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher screen: what a start sets up, and the four tabs of the bottom navigation.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startSeedsFieldsKeepsSettingsAsksPermissionsAndShowsTemplates() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        List<OtherFields> fields = BaseApplication.getInstance().getAppDatabase().otherFieldsDao().getAllOtherFields();
        // Nine other fields are seeded, with site location last.
        assertEquals(9, fields.size());
        assertEquals(home.getString(R.string.site_location), fields.get(8).getOtherFieldTitle());
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof TemplateFragment);

        // stored settings are kept on the next start and their labels copied into Constants
        Settings settings = UserPreferences.getSettings();
        assertEquals("", settings.getReportConfiguration().getPageFooter());
        // The current label is saved so it can be restored whatever the assertions do.
        String pass = Constants.VISIBLE_PASS;
        settings.getManageStatus().setPassStatus("OK");
        UserPreferences.setSettings(settings);
        // A second start must keep the stored "OK", copy it into Constants and not seed the fields
        // again.
        Robolectric.buildActivity(HomeActivity.class).setup();
        try {
            assertEquals("OK", Constants.VISIBLE_PASS);
            assertEquals("OK", UserPreferences.getSettings().getManageStatus().getPassStatus());
            assertEquals(9, BaseApplication.getInstance().getAppDatabase().otherFieldsDao().getAllOtherFields().size());
        } finally {
            Constants.VISIBLE_PASS = pass;
        }
    }

    @Test
    public void tabsSwapTheirFragments() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Items and fragment classes are paired by index; the last click returns to the templates
        // tab.
        int[] items = {R.id.nav_inspection, R.id.nav_report, R.id.nav_settings, R.id.nav_template};
        Class<?>[] fragments = {InspectionFragment.class, ReportFragment.class, SettingsFragment.class, TemplateFragment.class};
        for (int i = 0; i < items.length; i++) {
            home.bottomNavigationView.findViewById(items[i]).performClick();
            shadowOf(getMainLooper()).idle();
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            assertEquals(fragments[i], shown.getClass());
            // Idling lets each transaction commit, so the new fragment is resumed.
            assertTrue(shown.isResumed());
        }
    }
}
