/*
 * Checks PDF report generation end to end under Robolectric with native graphics, so bitmaps are
 * really encoded and decoded. addInspection writes a template, its tasks, an inspection and one
 * inspection task per given status straight into the app database. The report screen is then
 * started either by the same routes as the app or with the inspection as its "inspection" extra.
 * Because the PDF is written off the main thread, generate taps the generate icon and polls until
 * the screen finishes. Each written PDF is then opened with iText to check its pages, text and
 * embedded image.
 */
package com.norrilia.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.norrilia.db.AppDatabase;
import com.norrilia.db.entity.Action;
import com.norrilia.db.entity.Inspection;
import com.norrilia.db.entity.InspectionTask;
import com.norrilia.db.entity.Report;
import com.norrilia.db.entity.Section;
import com.norrilia.db.entity.Task;
import com.norrilia.db.entity.Template;
import com.norrilia.home.fragment.ReportFragment;
import com.norrilia.modal.Settings;
import com.norrilia.util.Constants;
import com.norrilia.util.UserPreferences;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStream;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 17: the PDF report of an inspection, started from the inspection's "generate report" option
 * or from the Reports tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenerateReportActivityTest {

    @Test
    public void generateReportOptionWritesPdfAndHomeShowsReports() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Inspection inspection = addInspection(false, Constants.PASS, Constants.FAIL, "");
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        InspectionTask passed = db.inspectionTaskDao().getAllInspectionTasks(inspection.getInspectionId()).get(0);
        // The first task, which passed, gets a 400 by 400 photo written to the cache.
        passed.setInspectionTaskPhoto(photo(400));
        db.inspectionTaskDao().insertAll(passed);
        home.findViewById(R.id.nav_inspection).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = home.findViewById(R.id.inspection_recycler_view);
        // The options menu of the first inspection row offers report generation as item 4.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.inspection_other_options_view).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4);
        // The report screen is started from home for a result, and its intent carries the chosen
        // inspection.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;

        GenerateReportActivity activity = Robolectric.buildActivity(GenerateReportActivity.class, intent).setup().get();
        assertEquals("Fire exit audit north", activity.inspectionText.getText().toString());
        // Turning the detail page off and picking the first image option leave a single page of
        // tasks.
        activity.withInspectionDetailSwitch.setChecked(false);
        activity.imageSpinner.setSelection(0);
        generate(activity);

        // Home receives result 666 below and then switches to the Reports tab.
        assertEquals(666, shadowOf(activity).getResultCode());
        List<Report> reports = db.reportDao().getAllReports();
        assertEquals(1, reports.size());
        // The file name begins with the inspection title with spaces turned into underscores, so
        // only that prefix is compared.
        assertTrue(reports.get(0).getReportName().startsWith("Fire_exit_audit_"));
        // No detail page and default settings (no page numbers); the photo is decoded at a quarter
        PdfReader reader = new PdfReader(reports.get(0).getReportPath());
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        assertEquals(1, reader.getNumberOfPages());
        assertTrue(text.contains("1. Check exit 0") && !text.contains("Tasks Completed") && !text.contains("Pg."));
        PdfDictionary images = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        // The first XObject of page 1 is the photo, the page's only image.
        PdfStream image = (PdfStream) PdfReader.getPdfObject(images.get(images.getKeys().iterator().next()));
        // 400 px divided by four gives the 100 px width stored in the PDF.
        assertEquals(100, image.getAsNumber(PdfName.WIDTH).intValue());

        // Delivering 666 without data is enough for home to show the Reports tab, select its item
        // and list the one report.
        shadowOf(home).receiveResult(intent, 666, null);
        shadowOf(getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof ReportFragment);
        assertEquals(R.id.nav_report, home.bottomNavigationView.getSelectedItemId());
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.report_recycler_view)).getAdapter().getItemCount());
    }

    /**
     * Started from the Reports tab's add icon, the inspection is picked in the spinner.
     */
    @Test
    public void reportFromReportsTabCountsStatusesScoreAndShowsPageNumbersAndFooter() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Page numbers and a footer are turned on in the stored settings before the report is
        // made.
        Settings settings = UserPreferences.getSettings();
        settings.getReportConfiguration().setShowPageNumber(true);
        settings.getReportConfiguration().setPageFooter("Checked by the site office");
        UserPreferences.setSettings(settings);
        // Five tasks spread over two sections: two Pass, one Fail, one N/A and one with no status.
        Inspection inspection = addInspection(true, Constants.PASS, Constants.PASS, Constants.FAIL, Constants.NA, "");
        // The failed task has one of its two actions done: score 2 x 20 + 20 x 1/2 = 50
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        // Row 2 is the third task inserted, the one that failed.
        int failedTaskId = db.inspectionTaskDao().getAllInspectionTasks(inspection.getInspectionId()).get(2).getInspectionTaskId();
        addAction(inspection, failedTaskId, "Fix the door", true);
        addAction(inspection, failedTaskId, "Paint the sign", false);

        home.findViewById(R.id.nav_report).performClick();
        shadowOf(getMainLooper()).idle();
        // The Reports tab's add icon starts the screen without an inspection, so the inspection
        // spinner is shown and its first entry is picked.
        home.findViewById(R.id.add_report_icon).performClick();
        GenerateReportActivity activity = Robolectric.buildActivity(GenerateReportActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, activity.inspectionSpinnerLayout.getVisibility());
        activity.inspectionSpinner.setSelection(0);
        generate(activity);
        // Home is paused and resumed before its list is read, which then shows the new report at
        // row 0.
        controller.pause().resume();
        Report report = db.reportDao().getAllReports().get(0);
        RecyclerView reports = home.findViewById(R.id.report_recycler_view);
        shadowOf(getMainLooper()).idle();
        assertEquals(report.getReportName(), ((TextView) reports.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.report_name_text)).getText().toString());

        PdfReader reader = new PdfReader(report.getReportPath());
        String detail = PdfTextExtractor.getTextFromPage(reader, 1);
        String tasks = PdfTextExtractor.getTextFromPage(reader, 2);
        // Page 1 is the detail page: 2 passed out of 5 tasks, the 50% score and its page number.
        assertTrue(detail.contains("2/5") && detail.contains("50%") && detail.contains("Pg. 1"));
        assertTrue(tasks.contains("Pg. 2") && tasks.contains("Checked by the site office"));
        assertTrue(detail.contains("Checked by the site office"));
        // Each status word appears once per task holding it; the task with no status adds none.
        assertEquals(2, count(tasks, "Pass"));
        assertEquals(1, count(tasks, "Fail"));
        assertEquals(1, count(tasks, "N/A"));
        // The failed task's actions follow it, numbered from 1, whether done or not.
        assertTrue(tasks.contains("1. Fix the door") && tasks.contains("2. Paint the sign"));
    }

    @Test
    public void refusesWhenNoTaskHasAStatus() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Three tasks, none with a status.
        Inspection inspection = addInspection(true, "", "", "");
        GenerateReportActivity activity = Robolectric.buildActivity(GenerateReportActivity.class,
                new Intent(BaseApplication.getInstance(), GenerateReportActivity.class).putExtra("inspection", inspection)).setup().get();

        // One idle after the tap is enough here, since no report is written.
        activity.generateReportIcon.performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals(activity.getString(R.string.perform_inspection_first), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(BaseApplication.getInstance().getAppDatabase().reportDao().getAllReports().isEmpty());
    }

    /**
     * A task never opened has no inspection task row yet, and a task's photo may have been deleted
     * since: the report is still made, for a sectioned and for a flat template.
     */
    @Test
    public void reportOfAnUnopenedTaskAndAMissingPhoto() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        for (boolean withSection : new boolean[]{true, false}) {
            Inspection inspection = addInspection(withSection, "", Constants.PASS);
            List<InspectionTask> rows = db.inspectionTaskDao().getAllInspectionTasks(inspection.getInspectionId());
            // Deleting the first row leaves task 0 without an inspection task, as if it was never
            // opened.
            db.inspectionTaskDao().deleteAssociatedInspectionTasks(rows.subList(0, 1));
            // The second task points at a photo file that was never created.
            rows.get(1).setInspectionTaskPhoto(new File(BaseApplication.getInstance().getCacheDir(), "deleted.png").getAbsolutePath());
            db.inspectionTaskDao().insertAll(rows.get(1));
            generate(Robolectric.buildActivity(GenerateReportActivity.class, new Intent(BaseApplication.getInstance(),
                    GenerateReportActivity.class).putExtra("inspection", inspection)).setup().get());
        }
        // One report per round, one sectioned and one flat.
        assertEquals(2, db.reportDao().getAllReports().size());
    }

    @Test
    public void pdfThatCannotBeWrittenIsNoReport() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        Inspection inspection = addInspection(false, Constants.PASS);
        // a file stands where the reports folder goes
        Environment.getExternalStorageDirectory().mkdirs();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Checklist").createNewFile());
        GenerateReportActivity activity = Robolectric.buildActivity(GenerateReportActivity.class,
                new Intent(BaseApplication.getInstance(), GenerateReportActivity.class).putExtra("inspection", inspection)).setup().get();

        activity.generateReportIcon.performClick();
        // Waits for a toast instead of finishing, up to 400 rounds of 50 ms (20 s), since the
        // failure is reported from the worker.
        for (int i = 0; i < 400 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }

        // The failed write leaves the screen open and stores no report.
        assertEquals(activity.getString(R.string.report_not_written), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(BaseApplication.getInstance().getAppDatabase().reportDao().getAllReports().isEmpty());
    }

    /**
     * Taps generate and waits for the worker thread's report.
     */
    private void generate(GenerateReportActivity activity) throws InterruptedException {
        // Idling first runs work posted during setup, such as spinner selections, before the tap.
        shadowOf(getMainLooper()).idle();
        activity.generateReportIcon.performClick();
        // Up to 400 rounds of 50 ms, 20 seconds in all; each idle runs what the worker posted
        // back, and the loop stops as soon as the screen finishes.
        for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // Fails if no report was finished in time.
        assertTrue(activity.isFinishing());
    }

    private String photo(int size) throws Exception {
        // Every call writes the same cache file and replaces the one before.
        File file = new File(BaseApplication.getInstance().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    /**
     * A template of one task per status (two sections when withSection), an inspection of it and
     * the inspection tasks with those statuses, as AddInspectionActivity and the task screen save.
     */
    private Inspection addInspection(boolean withSection, String... statuses) {
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        Template template = new Template();
        template.setTemplateName("Fire exits");
        template.setTemplateCode("FE");
        template.setWithSection(withSection);
        template.setCreatedDate(new Date());
        db.templateDao().insertAll(template);
        int templateId = db.templateDao().getAllTemplate().get(0).getTemplateId();
        // The loop condition holds only when withSection, so a flat template gets no sections.
        for (int i = 0; i < 2 && withSection; i++) {
            Section section = new Section();
            section.setSectionTitle("Floor " + i);
            section.setTemplateId(templateId);
            db.sectionDao().insertAll(section);
        }
        List<Section> sections = db.sectionDao().getAllSections(templateId);
        for (int i = 0; i < statuses.length; i++) {
            Task task = new Task();
            task.setTaskTitle("Check exit " + i);
            task.setTemplateId(templateId);
            // Tasks alternate between the two sections by index, with 0 and 2 going to the first
            // and 1 to the second; flat tasks get section 0.
            task.setSectionId(withSection ? sections.get(i % 2).getSectionId() : 0);
            db.taskDao().insertAll(task);
        }
        Inspection inspection = new Inspection();
        inspection.setInspectionTitle("Fire exit audit north");
        inspection.setTemplateId(templateId);
        inspection.setCreatedDate(new Date());
        // Other field 1 gets a value, stored as a JSON list.
        inspection.setOtherFieldsValue("[{\"otherFieldId\":1,\"fieldValue\":\"PC-7\"}]");
        db.inspectionDao().insertAll(inspection);
        // Read back for the id the database assigned.
        inspection = db.inspectionDao().getAllInspections().get(0);
        List<Task> tasks = db.taskDao().getAllTasks(templateId);
        for (int i = 0; i < tasks.size(); i++) {
            InspectionTask inspectionTask = new InspectionTask();
            inspectionTask.setInspectionId(inspection.getInspectionId());
            inspectionTask.setTaskId(tasks.get(i).getTaskId());
            // Statuses pair with tasks in the order the query returns them, so statuses[i] goes to
            // the i-th task.
            inspectionTask.setStatus(statuses[i]);
            db.inspectionTaskDao().insertAll(inspectionTask);
        }
        return inspection;
    }

    private void addAction(Inspection inspection, int inspectionTaskId, String title, boolean complete) {
        Action action = new Action();
        action.setActionTitle(title);
        action.setActionComplete(complete);
        action.setAssignTo("Ann");
        action.setDueDate(new Date());
        action.setInspectionId(inspection.getInspectionId());
        // Links the action to both the inspection and the given inspection task.
        action.setInspectionTaskId(inspectionTaskId);
        BaseApplication.getInstance().getAppDatabase().actionDao().insertAll(action);
    }

    private int count(String text, String word) {
        // Splitting with limit -1 keeps trailing empty parts, so n matches always give n + 1
        // parts: "Pass x Pass" splits into three, counting 2; quoting makes "N/A" match literally.
        return text.split(java.util.regex.Pattern.quote(word), -1).length - 1;
    }
}
