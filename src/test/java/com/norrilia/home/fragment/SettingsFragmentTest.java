/*
 * Tests each Settings row under Robolectric: open taps the row on a HomeActivity built once per
 * test, builds the screen from the intent that tap starts, and the test then edits through that
 * screen and its dialogs. Results are checked in three places where a label lives: the screen,
 * UserPreferences and the static Constants fields. Because Constants outlive a test, resetLabels
 * restores their defaults after each one, and labelsKeptAcrossRestart calls it mid-test to prove a
 * fresh HomeActivity reloads them from storage. click, save and dialog keep every interaction
 * followed by a main looper idle and bound to the latest dialog.
 */
package com.norrilia.home.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.norrilia.db.AppDatabase;
import com.norrilia.db.entity.Inspection;
import com.norrilia.db.entity.InspectionTask;
import com.norrilia.db.entity.Section;
import com.norrilia.db.entity.Task;
import com.norrilia.db.entity.Template;
import com.norrilia.home.AddInspectionActivity;
import com.norrilia.home.ChangeGeneralWordingActivity;
import com.norrilia.home.HelpActivity;
import com.norrilia.home.HomeActivity;
import com.norrilia.home.ManageAuditCompaniesActivity;
import com.norrilia.home.ManageAuditManagersActivity;
import com.norrilia.home.ManageSeveritiesActivity;
import com.norrilia.home.ManageStatusActivity;
import com.norrilia.home.PerformInspectionActivity;
import com.norrilia.home.ReportConfigurationActivity;
import com.norrilia.modal.Settings;
import com.norrilia.util.Constants;
import com.norrilia.util.UserPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings jobs: each starts at HomeActivity, taps the Settings tab and a row, then drives the
 * screen that row starts.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Built lazily by open; JUnit makes a new test instance per test, so each test starts with
     * none.
     */
    private HomeActivity home;

    /**
     * Constants are static and outlive a test: back to the labels a new process starts with.
     */
    @After
    public void resetLabels() {
        // These are the labels generalWording, statusLabels and severityLabels expect on first
        // show.
        Constants.VISIBLE_PASS = "Pass";
        Constants.VISIBLE_FAIL = "Fail";
        Constants.VISIBLE_CRITICAL = "Critical";
        Constants.VISIBLE_ASSIGN_TO = "Assign To";
        Constants.VISIBLE_DUE_DATE = "Due Date";
        Constants.VISIBLE_DATE_FORMAT = "dd MMM, yyyy";
    }

    @Test
    public void generalWording() {
        // open taps the General wording row and builds the screen from the intent that tap starts.
        ChangeGeneralWordingActivity screen = open(R.id.general_wording_layout);
        assertEquals("Assign To", screen.assignToInput.getText().toString());
        // An empty due date must block the save: the field gets its error and the screen stays
        // open.
        screen.dueDateInput.setText("");
        click(screen.saveGeneralWordings);
        assertEquals(screen.getString(R.string.enter_due_date), screen.dueDateInput.getError().toString());
        assertFalse(screen.isFinishing());

        screen.assignToInput.setText("Owner");
        screen.dueDateInput.setText("Deadline");
        // The assertions below expect spinner position 7 to give the yyyy-MM-dd pattern.
        screen.dateFormatSpinner.setSelection(7);
        click(screen.saveGeneralWordings);
        // A save is checked in the stored settings and, for the date format, in the Constants copy
        // used across the app.
        Settings.GeneralWording wording = UserPreferences.getSettings().getGeneralWording();
        assertEquals(Arrays.asList("Owner", "Deadline", "yyyy-MM-dd"),
                Arrays.asList(wording.getAssignTo(), wording.getDueDate(), wording.getDateFormat()));
        assertEquals("yyyy-MM-dd", Constants.VISIBLE_DATE_FORMAT);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void statusLabels() {
        ManageStatusActivity screen = open(R.id.manage_status_layout);
        click(screen.editFailIcon);
        // The edit dialog opens filled with the current Fail label.
        assertEquals("Fail", ((EditText) dialog().findViewById(R.id.status_input)).getText().toString());
        // An empty label is refused, so the dialog stays showing.
        save(R.id.status_input, "", R.id.save_status_icon);
        assertTrue(dialog().isShowing());

        save(R.id.status_input, "Bad", R.id.save_status_icon);
        assertFalse(dialog().isShowing());
        // One save updates the screen, the stored settings and Constants together.
        assertEquals("Bad", screen.failText.getText().toString());
        assertEquals("Bad", UserPreferences.getSettings().getManageStatus().getFailStatus());
        assertEquals("Bad", Constants.VISIBLE_FAIL);
    }

    @Test
    public void severityLabels() {
        ManageSeveritiesActivity screen = open(R.id.manage_severities_layout);
        assertEquals("Critical", screen.criticalText.getText().toString());
        click(screen.editCriticalIcon);
        save(R.id.severity_input, "Severe", R.id.save_severity_icon);
        assertEquals("Severe", screen.criticalText.getText().toString());
        assertEquals("Severe", UserPreferences.getSettings().getManageSeverity().getCriticalSeverity());

        // a critical task of a sectioned inspection shows the new label
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        Template template = new Template();
        template.setTemplateName("Site");
        template.setWithSection(true);
        db.templateDao().insertAll(template);
        // Ids are generated on insert, so each parent is read back to get the id its child rows
        // link to.
        int templateId = db.templateDao().getAllTemplate().get(0).getTemplateId();
        Section section = new Section();
        section.setTemplateId(templateId);
        section.setSectionTitle("Outside");
        db.sectionDao().insertAll(section);
        Task task = new Task();
        task.setTaskTitle("Exits clear");
        task.setTemplateId(templateId);
        task.setSectionId(db.sectionDao().getAllSections(templateId).get(0).getSectionId());
        db.taskDao().insertAll(task);
        Inspection inspection = new Inspection();
        inspection.setInspectionTitle("Audit");
        inspection.setTemplateId(templateId);
        inspection.setCreatedDate(new Date());
        db.inspectionDao().insertAll(inspection);
        // Read back so the intent carries the inspection with its generated id.
        inspection = db.inspectionDao().getAllInspections().get(0);
        InspectionTask inspectionTask = new InspectionTask();
        inspectionTask.setInspectionId(inspection.getInspectionId());
        inspectionTask.setTaskId(db.taskDao().getAllTasks(templateId).get(0).getTaskId());
        inspectionTask.setStatus(Constants.FAIL);
        inspectionTask.setSeverity(Constants.CRITICAL);
        db.inspectionTaskDao().insertAll(inspectionTask);
        PerformInspectionActivity perform = Robolectric.buildActivity(PerformInspectionActivity.class,
                new Intent(home, PerformInspectionActivity.class).putExtra("inspection", inspection)).setup().get();
        ExpandableListView sections = perform.findViewById(R.id.section_task_expandable_view);
        // getChildView builds the row for group 0, child 0 straight from the adapter, with no need
        // to expand the group.
        View row = sections.getExpandableListAdapter().getChildView(0, 0, true, null, sections);
        assertEquals("Severe", ((TextView) row.findViewById(R.id.severity_text)).getText().toString());
    }

    @Test
    public void reportConfiguration() {
        ReportConfigurationActivity screen = open(R.id.report_configuration_layout);
        // Page numbers are off until changed.
        assertFalse(screen.showPageNumberSwitch.isChecked());
        screen.showPageNumberSwitch.performClick();
        screen.footerInput.setText("ACME audits");
        click(screen.saveReportConfigurationIcon);
        assertTrue(screen.isFinishing());

        // A second open reuses the same home, so the values seen here can only come from what the
        // first save stored.
        screen = open(R.id.report_configuration_layout);
        assertTrue(screen.showPageNumberSwitch.isChecked());
        assertEquals("ACME audits", screen.footerInput.getText().toString());
    }

    @Test
    public void auditManagers() {
        ManageAuditManagersActivity screen = open(R.id.audit_managers_layout);
        click(screen.addAuditManagerIcon);
        // An empty name is refused with the error on the dialog's input.
        save(R.id.name_input, "", R.id.save_name_text);
        assertEquals(screen.getString(R.string.enter_audit_manager),
                ((EditText) dialog().findViewById(R.id.name_input)).getError().toString());
        save(R.id.name_input, "Ann", R.id.save_name_text);
        // Each new name needs a fresh tap on the add icon.
        click(screen.addAuditManagerIcon);
        save(R.id.name_input, "Bob", R.id.save_name_text);
        // Rows follow insertion order: Ann at 0 becomes Anna, and Bob at 1 is deleted, leaving
        // only Anna.
        clickRow(screen.auditManagersRecyclerView, 0, R.id.edit_icon);
        save(R.id.name_input, "Anna", R.id.save_name_text);
        clickRow(screen.auditManagersRecyclerView, 1, R.id.delete_icon);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals(Arrays.asList("Anna"), UserPreferences.getAuditManagersList());
        // The new-inspection form offers the stored managers as suggestions.
        assertEquals(Arrays.asList("Anna"), offeredByInspectionForm(0));
    }

    @Test
    public void auditCompanies() {
        ManageAuditCompaniesActivity screen = open(R.id.audit_companies_layout);
        click(screen.addAuditCompanyIcon);
        save(R.id.name_input, "Acme", R.id.save_name_text);
        click(screen.addAuditCompanyIcon);
        save(R.id.name_input, "Bolt", R.id.save_name_text);
        // Acme at row 0 is deleted, so Bolt moves to row 0 and is the row edited next.
        clickRow(screen.auditCompaniesRecyclerView, 0, R.id.delete_icon);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        clickRow(screen.auditCompaniesRecyclerView, 0, R.id.edit_icon);
        save(R.id.name_input, "Bolt Ltd", R.id.save_name_text);

        assertEquals(Arrays.asList("Bolt Ltd"), UserPreferences.getAuditCompaniesList());
        assertEquals(Arrays.asList("Bolt Ltd"), offeredByInspectionForm(1));
    }

    @Test
    public void language() {
        // The controller is kept because picking a language recreates the activity, and
        // controller.get() then returns the new instance.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity before = controller.get();
        ListView list = languageList(before);
        // The row view comes straight from the adapter, so the tap runs the click handler it set
        // on that view.
        click(list.getAdapter().getView(0, null, list));
        assertNotSame(before, controller.get());
        assertEquals("en", PreferenceManager.getDefaultSharedPreferences(controller.get()).getString("language_key", null));
        // Row 0 stores "en" as the language and 0 as the selected position.
        assertEquals(0, new UserPreferences().read("selected_position"));
        // the recreated Home shows the tab its bottom bar restores
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof SettingsFragment);
        assertEquals(R.id.nav_settings, controller.get().bottomNavigationView.getSelectedItemId());

        // the recreated Home lists the languages again with the picked row marked
        list = languageList(controller.get());
        View row = list.getAdapter().getView(0, null, list);
        // The picked row is marked by a ColorDrawable background in the bottom_icon color.
        assertEquals(list.getResources().getColor(R.color.bottom_icon), ((ColorDrawable) row.getBackground()).getColor());
    }

    @Test
    public void help() {
        HelpActivity screen = open(R.id.help_layout);
        // A progress dialog is shown while the help page loads.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals(View.VISIBLE, screen.helpWebView.getVisibility());
        ShadowWebView web = shadowOf(screen.helpWebView);
        // Robolectric's WebView loads nothing, so the page-finished callback is invoked by hand;
        // it must dismiss the progress dialog.
        web.getWebViewClient().onPageFinished(screen.helpWebView, web.getLastLoadedUrl());
        assertFalse(progress.isShowing());

        // A null active network makes the device look offline for the second open.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen = open(R.id.help_layout);
        assertEquals(View.GONE, screen.helpWebView.getVisibility());
        // Offline, the web view is hidden and no new dialog opens, so the latest dialog is still
        // the first one.
        assertSame(progress, ShadowDialog.getLatestDialog());
    }

    /**
     * Labels changed through the screens are stored, and a new start of HomeActivity copies them
     * into Constants again.
     */
    @Test
    public void labelsKeptAcrossRestart() {
        ChangeGeneralWordingActivity wording = open(R.id.general_wording_layout);
        wording.assignToInput.setText("Owner");
        click(wording.saveGeneralWordings);
        ManageStatusActivity status = open(R.id.manage_status_layout);
        click(status.editPassIcon);
        save(R.id.status_input, "OK", R.id.save_status_icon);

        // Clearing Constants back to defaults leaves storage as the only source of the labels seen
        // after the new start.
        resetLabels();
        // A fresh HomeActivity start copies the stored labels into Constants again.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals("Owner", Constants.VISIBLE_ASSIGN_TO);
        assertEquals("OK", Constants.VISIBLE_PASS);
    }

    /**
     * Taps the Settings tab and the language row, and returns the list the dialog shows.
     */
    private static ListView languageList(HomeActivity activity) {
        click(activity.findViewById(R.id.nav_settings));
        click(activity.findViewById(R.id.language_layout));
        // An AlertDialog built with a custom view places it in the appcompat custom frame, and the
        // list is its first child.
        return (ListView) ((ViewGroup) dialog().findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
    }

    /**
     * Taps a settings row and builds the activity it starts from the started intent.
     */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(int rowId) {
        // The first call builds home and opens the Settings tab once; later calls reuse it so the
        // tab stays shown.
        if (home == null) {
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            click(home.findViewById(R.id.nav_settings));
        }
        click(home.findViewById(rowId));
        // The tap does not start the screen under Robolectric, so the intent is taken off the
        // queue and used to build the activity.
        Intent intent = shadowOf(home).getNextStartedActivity();
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // The intent is passed on so the screen gets the same extras it would at run time.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into a test failure.
            throw new AssertionError(e);
        }
    }

    /**
     * ButterKnife's listeners take one tap until the main looper runs, so every tap idles it.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void clickRow(RecyclerView list, int position, int viewId) {
        // The ViewHolder must be bound at that position, which the idle at the end of each click
        // ensures after a list change.
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId));
    }

    private static AlertDialog dialog() {
        // Fetched afresh on each call, so after one dialog closes and another opens it returns the
        // new one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Types the text into the shown dialog's input and taps its save view.
     */
    private static void save(int inputId, String text, int saveId) {
        ((EditText) dialog().findViewById(inputId)).setText(text);
        // The save view is looked up on the latest dialog, which is the one the input was typed
        // into.
        click(dialog().findViewById(saveId));
    }

    /**
     * Suggestions of the new-inspection form for a template that asks for audit manager and audit
     * company: index 0 is the audit manager field, 1 the audit company field.
     */
    private static List<String> offeredByInspectionForm(int index) {
        // Inserts a template with one task, so the form has a template to offer; it is meant to be
        // called once per test, as each call inserts another.
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        Template template = new Template();
        template.setTemplateName("Site");
        // These other fields make the form show the audit manager and audit company inputs as its
        // first two children.
        template.setSelectedOtherFields("2,3");
        db.templateDao().insertAll(template);
        Task task = new Task();
        task.setTaskTitle("Exits clear");
        task.setTemplateId(db.templateDao().getAllTemplate().get(0).getTemplateId());
        db.taskDao().insertAll(task);

        AddInspectionActivity form = Robolectric.buildActivity(AddInspectionActivity.class).setup().get();
        // Idles so the form has filled its layout and adapters before they are read.
        shadowOf(getMainLooper()).idle();
        ListAdapter adapter = ((AutoCompleteTextView) form.mainLayout.getChildAt(index).findViewById(R.id.auto_complete)).getAdapter();
        List<String> offered = new ArrayList<>();
        // Copies the adapter's items into a list so they can be compared with assertEquals.
        for (int i = 0; i < adapter.getCount(); i++) {
            offered.add((String) adapter.getItem(i));
        }
        return offered;
    }
}
