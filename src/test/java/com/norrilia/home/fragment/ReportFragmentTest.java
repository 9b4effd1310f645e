/*
 * Drives HomeActivity's Reports tab under Robolectric against two stored PDF reports, checking
 * list order, the open intent, the share chooser and two confirmed deletions. addReport writes an
 * empty file and its Report row before the activity starts, so the tab lists both on first show.
 * row idles the main looper before every lookup so the RecyclerView has bound rows after each
 * change, and option chains a tap on a row's options view with a pick in the dialog it opens. The
 * steps depend on order: each assertion on row 0 relies on the earlier delete having removed the
 * newer report.
 */
package com.norrilia.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norrilia.FileProviderRoots;
import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.norrilia.db.entity.Report;
import com.norrilia.home.HomeActivity;
import com.norrilia.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 18: the Reports tab lists the reports newest first, opens, shares and deletes them.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportFragmentTest {

    @Test
    public void reportsTabOpensSharesAndDeletesReports() throws Exception {
        File older = addReport("Older_report.pdf");
        // Inserted second, and the assertions below expect it at row 0, as the list is newest
        // first.
        File newer = addReport("Newer_report.pdf");
        FileProviderRoots.clear();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.nav_report).performClick();
        // Switching tabs posts fragment work; idling runs it so the RecyclerView exists when it is
        // looked up.
        shadowOf(getMainLooper()).idle();
        RecyclerView list = home.findViewById(R.id.report_recycler_view);
        assertEquals("Newer_report.pdf", ((TextView) row(list, 0).findViewById(R.id.report_name_text)).getText().toString());
        assertEquals("Older_report.pdf", ((TextView) row(list, 1).findViewById(R.id.report_name_text)).getText().toString());

        // A row opens its PDF through the FileProvider
        row(list, 0).findViewById(R.id.clicked_layout).performClick();
        // getNextStartedActivity takes intents off a queue one at a time, so the share step below
        // reads the next one, not this one.
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The Checklist folder under external storage is served from the external_files root of
        // the com.norrilia.provider authority.
        assertEquals(Uri.parse("content://com.norrilia.provider/external_files/Checklist/Newer_report.pdf"), view.getData());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Options: share
        option(list, 0, 0);
        // The started intent is a chooser, so the send intent is read from its EXTRA_INTENT extra.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Sharing passes the same content Uri the open step used.
        assertEquals(view.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Options: delete, confirmed, takes the row and its file; the last one leaves the empty message
        option(list, 0, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the delete and the list refresh run before the file and the DAO are checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(newer.exists());
        assertEquals(1, BaseApplication.getInstance().getAppDatabase().reportDao().getAllReports().size());
        assertEquals("Older_report.pdf", ((TextView) row(list, 0).findViewById(R.id.report_name_text)).getText().toString());
        // After the first delete the older report has moved up to row 0, so the same position now
        // targets it.
        option(list, 0, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(older.exists());
        // With no reports left the error message shows in place of the list.
        assertEquals(View.VISIBLE, home.findViewById(R.id.error_msg_layout).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * A PDF file where GenerateReportActivity writes them, and its Report row.
     */
    private File addReport(String name) throws Exception {
        // Same folder the content Uri at the open step points into.
        File file = new File(new File(Environment.getExternalStorageDirectory(), "Checklist"), name);
        file.getParentFile().mkdirs();
        // An empty file is enough: only its existence is checked.
        new FileOutputStream(file).close();
        Report report = new Report();
        report.setReportName(name);
        report.setReportPath(file.getAbsolutePath());
        report.setReportType(Constants.PDF);
        report.setCreatedDate(new Date());
        BaseApplication.getInstance().getAppDatabase().reportDao().insertAll(report);
        return file;
    }


    /**
     * Idles first so a change made by the last tap is bound before the ViewHolder is looked up.
     */
    private View row(RecyclerView list, int position) {
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps the row's options and picks an entry of the options dialog.
     */
    private void option(RecyclerView list, int position, int which) {
        // The options view, not the row itself, opens the dialog whose list holds share at index 0
        // and delete at index 1.
        row(list, position).findViewById(R.id.report_other_options_view).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        shadowOf(getMainLooper()).idle();
    }
}
