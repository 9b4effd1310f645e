/*
 * Checks the Inspections tab of the home screen. A template and inspections are written to the app
 * database, then the tab is opened and its list rows, row options and add button are tapped. Each
 * started screen is taken from the home activity's queue of started intents, one per check. It is
 * compared by class and by the inspection passed as the "inspection" extra. Adding is refused with
 * a toast both with no template and with a template that has no tasks.
 */
package com.norrilia.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.norrilia.db.AppDatabase;
import com.norrilia.db.entity.Inspection;
import com.norrilia.db.entity.Task;
import com.norrilia.db.entity.Template;
import com.norrilia.home.AddInspectionActivity;
import com.norrilia.home.GenerateReportActivity;
import com.norrilia.home.HomeActivity;
import com.norrilia.home.InspectionDetailActivity;
import com.norrilia.home.PerformInspectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 10: the Inspections tab lists inspections newest first and offers add and the row options.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectionFragmentTest {

    /**
     * Built by openTab; click targets and next read from it, so openTab must run first in each
     * test.
     */
    private HomeActivity home;

    @Test
    public void listsNewestFirstAndRunsTheOptions() throws Exception {
        Template template = template("Site", "Kitchen");
        inspection("Older", template);
        inspection("Newer", template);
        // The first row returned is taken as Newer, the later insert, matching the newest-first
        // order the list is checked for.
        Inspection newer = db().inspectionDao().getAllInspections().get(0);
        // A JSON list with one field, id 6, whose value is the photo's path; writing the row back
        // gives Newer a photo for its list icon.
        newer.setOtherFieldsValue("[{\"otherFieldId\":6,\"fieldValue\":\"" + photo() + "\"}]");
        db().inspectionDao().insertAll(newer);
        RecyclerView list = openTab();

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Newer", ((TextView) row(list, 0).findViewById(R.id.inspection_title_text)).getText());
        assertEquals("Older", ((TextView) row(list, 1).findViewById(R.id.inspection_title_text)).getText());
        // the row showing the site photo, bound again to an inspection without one, shows the plain icon
        RecyclerView.ViewHolder photoRow = list.getChildViewHolder(row(list, 0));
        ImageView icon = photoRow.itemView.findViewById(R.id.inspection_icon_view);
        // With a photo shown, the drawable does not come from the ic_inspection resource.
        assertNotEquals(R.drawable.ic_inspection, shadowOf(icon.getDrawable()).getCreatedFromResId());
        list.getAdapter().bindViewHolder(photoRow, 1);
        assertEquals(R.drawable.ic_inspection, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Rebinding position 0 puts Newer back in that row before its views are tapped.
        list.getAdapter().bindViewHolder(photoRow, 0);

        // next takes started screens off the queue in order, so each tap is checked before the
        // next one.
        click(home.findViewById(R.id.add_inspection_icon));
        assertEquals(AddInspectionActivity.class.getName(), next().getComponent().getClassName());
        row(list, 0).findViewById(R.id.clicked_layout).performClick();
        assertOpens(PerformInspectionActivity.class, "Newer");

        // edit, detail, perform and generate report, by their place in the options
        Class<?>[] screens = {AddInspectionActivity.class, null, InspectionDetailActivity.class,
                PerformInspectionActivity.class, GenerateReportActivity.class};
        // Option 1 is delete; it is skipped here so Older stays listed, and is checked last on
        // Newer.
        for (int which = 0; which < screens.length; which++) {
            if (screens[which] != null) {
                option(list, 1, which);
                assertOpens(screens[which], "Older");
            }
        }

        // Option 1 on the first row removes Newer once the dialog's positive button is pressed.
        option(list, 0, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, db().inspectionDao().getAllInspections().size());
        assertEquals("Older", db().inspectionDao().getAllInspections().get(0).getInspectionTitle());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void addNeedsATemplateWithContent() {
        openTab();
        // With nothing stored, the empty-list message is shown.
        assertEquals(View.VISIBLE, home.findViewById(R.id.error_msg_layout).getVisibility());
        click(home.findViewById(R.id.add_inspection_icon));
        assertEquals("Please set up template first.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        template("Empty");
        // Resetting drops the first toast, so the check below sees only the message from the
        // second tap.
        ShadowToast.reset();
        click(home.findViewById(R.id.add_inspection_icon));
        assertEquals("Please set up template first.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private RecyclerView openTab() {
        // Permissions are granted before the home screen is built; the tab is then chosen and the
        // posted work run, so the list exists when it is returned.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.nav_inspection).performClick();
        shadowOf(getMainLooper()).idle();
        return home.findViewById(R.id.inspection_recycler_view);
    }

    /**
     * A tap, then the posted work: ButterKnife's click listeners take no second tap until their
     * posted re-enable has run.
     */
    private void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private void option(RecyclerView list, int position, int which) {
        // Taps the row's options icon, picks the option at index which from the dialog list, and
        // runs the posted work.
        row(list, position).findViewById(R.id.inspection_other_options_view).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, which, which);
        shadowOf(getMainLooper()).idle();
    }

    private void assertOpens(Class<?> screen, String title) {
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The inspection travels as a Serializable extra, and only its title is compared.
        assertEquals(title, ((Inspection) intent.getSerializableExtra("inspection")).getInspectionTitle());
    }

    private Intent next() {
        return shadowOf(home).getNextStartedActivity();
    }

    private String photo() throws Exception {
        // Writes a 20 by 20 PNG into the cache folder and returns its absolute path for use as a
        // field value.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "site.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    private AppDatabase db() {
        return BaseApplication.getInstance().getAppDatabase();
    }

    private Template template(String name, String... tasks) {
        Template template = new Template();
        template.setTemplateName(name);
        template.setTemplateCode("C");
        template.setTemplateIcon("0");
        template.setCreatedDate(new Date());
        template.setModifiedDate(new Date());
        db().templateDao().insertAll(template);
        // Re-read for the generated id, taking the first row as the template just inserted; with
        // no tasks given it stays empty, the case the add check refuses.
        template = db().templateDao().getAllTemplate().get(0);
        for (String title : tasks) {
            Task task = new Task();
            task.setTemplateId(template.getTemplateId());
            task.setTaskTitle(title);
            db().taskDao().insertAll(task);
        }
        return template;
    }

    /**
     * Stores only the inspection row, with no task rows.
     */
    private void inspection(String title, Template template) {
        Inspection inspection = new Inspection();
        inspection.setInspectionTitle(title);
        inspection.setTemplateId(template.getTemplateId());
        inspection.setCreatedDate(new Date());
        db().inspectionDao().insertAll(inspection);
    }
}
