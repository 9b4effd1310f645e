/*
 * Drives the inspection screens under Robolectric. Tests fill the app database with a template,
 * its tasks and an inspection, then open the perform screen. Tapping a task there builds the task
 * detail screen from the intent it started. The test then feeds that screen, by hand, the results
 * of the camera, gallery, image editor and action screens. The detail screen is kept in a field
 * that the click, text, photo and action helpers act on, so openDetail must run before them.
 * Native graphics mode lets the helper bitmaps be encoded into real image files that the screens
 * read and store.
 */
package com.norrilia.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.norrilia.FileProviderRoots;
import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.norrilia.db.AppDatabase;
import com.norrilia.db.entity.Action;
import com.norrilia.db.entity.Inspection;
import com.norrilia.db.entity.InspectionTask;
import com.norrilia.db.entity.Section;
import com.norrilia.db.entity.Task;
import com.norrilia.db.entity.Template;
import com.norrilia.image_editor.EditorActivity;
import com.norrilia.util.Constants;
import com.norrilia.util.Util;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 13 to 15: performing an inspection, recording a task result and its follow-up actions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PerformInspectionActivityTest {

    /**
     * Taken from the application after the permission grants; helpers write fixtures through it
     * and assertions read results back.
     */
    private AppDatabase db;
    /**
     * The task detail screen built by openDetail; click and the photo and action helpers act on
     * it, so it must be set first.
     */
    private Activity detail;

    @Before
    public void grant() throws Exception {
        FileProviderRoots.clear();
        // Camera and storage permissions are granted up front, so the photo flows are not stopped
        // by a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        db = BaseApplication.getInstance().getAppDatabase();
    }

    @Test
    public void tasksFlatOrBySectionOpenTheirDetail() {
        // Two tasks with no sections, so the perform screen shows the flat recycler list.
        Inspection flat = inspection(template(false, "Kitchen", "Roof"));
        Activity perform = perform(flat);
        RecyclerView tasks = perform.findViewById(R.id.task_recycler_view);
        assertEquals(View.VISIBLE, tasks.getVisibility());
        // Flat tasks are numbered from 1 by position, so the second row reads 2. Roof.
        assertEquals("2. Roof", ((TextView) row(tasks, 1).findViewById(R.id.task_text)).getText().toString());
        row(tasks, 1).findViewById(R.id.clicked_layout).performClick();
        assertOpensDetail(perform, flat, "Roof");

        // Gate and Fence go to Outside and Hall alone to Inside, so this time the perform screen
        // shows the expandable section list.
        Template sectioned = template(true, "Gate", "Fence", "Hall");
        Inspection inspection = inspection(sectioned);
        perform = perform(inspection);
        ExpandableListView sections = perform.findViewById(R.id.section_task_expandable_view);
        assertEquals(View.VISIBLE, sections.getVisibility());
        assertEquals(2, sections.getExpandableListAdapter().getGroupCount());
        assertTrue(sections.isGroupExpanded(1));
        // The child view is built straight from the adapter with no view to reuse, since the
        // expandable list is never laid out here. Hall is the first task of section 2, hence 2.1.
        View hall = sections.getExpandableListAdapter().getChildView(1, 0, true, null, sections);
        assertEquals("2.1. Hall", ((TextView) hall.findViewById(R.id.task_text)).getText().toString());
        hall.findViewById(R.id.clicked_layout).performClick();
        assertOpensDetail(perform, inspection, "Hall");
    }

    @Test
    public void recordsATaskResultWithPhotos() throws Exception {
        Inspection inspection = inspection(template(false, "Kitchen", "Roof"));
        // Roof is given an assignee first, so Bob is a known name for the assign-to suggestions on
        // Kitchen.
        InspectionTask roof = db.inspectionTaskDao().getAllInspectionTasks(inspection.getInspectionId()).get(1);
        roof.setAssignTo("Bob");
        db.inspectionTaskDao().insertAll(roof);
        openDetail(inspection, 0);

        // Saving before a result is chosen only shows a toast and keeps the screen open.
        click(R.id.save_inspection_task_icon);
        assertEquals(detail.getString(R.string.select_option), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());

        click(R.id.fail_text);
        // The severity position 2 set next is read back after saving as Constants.MAJOR, and
        // restored as position 2 on reopening.
        type(detail, R.id.comment_input, "Tap leaks");
        ((Spinner) detail.findViewById(R.id.severity_spinner)).setSelection(2);
        AutoCompleteTextView assignTo = detail.findViewById(R.id.assign_to_input);
        // Typing B filters the suggestions to Bob, the name stored on Roof; the full name is then
        // set as the value.
        assignTo.setText("B");
        assertEquals("Bob", assignTo.getAdapter().getItem(0));
        assignTo.setText("Bob");
        // The due date starts at today's date in the display format.
        assertEquals(Util.dateFormatToShow(Util.getCurrentDate()), text(detail, R.id.due_date_text));
        click(R.id.due_date_text);
        DatePickerDialog picker = (DatePickerDialog) detail.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // Months count from 0, so 0 is January: the picked date shows as 15 Jan, 2030 and is
        // stored as 2030-01-15.
        picker.onDayOfMonthSelected(2030, 0, 15);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        assertEquals("15 Jan, 2030", text(detail, R.id.due_date_text));

        // gallery -> editor, edited again, then camera -> editor, then that one deleted
        addPhoto(R.id.gallery_icon);
        // Editing a listed photo starts the editor with index "0"; its result, code 234 with a new
        // URI and the same index, replaces that photo, so the count stays 1.
        RecyclerView photos = detail.findViewById(R.id.photo_recycler_view);
        row(photos, 0).findViewById(R.id.edit_photo_icon).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals("0", editor.intent.getStringExtra("selected_photo_index"));
        File again = picture("EDITED_again.png");
        shadowOf(detail).receiveResult(editor.intent, 234, new Intent()
                .putExtra("edited_image_uri", Uri.fromFile(again).toString()).putExtra("selected_photo_index", "0"));
        assertEquals(1, photos.getAdapter().getItemCount());
        // A camera photo is added as a second entry and then deleted after the confirm dialog,
        // leaving only the edited gallery photo.
        String second = addPhoto(R.id.camera_icon);
        assertEquals(2, photos.getAdapter().getItemCount());
        row(photos, 1).findViewById(R.id.delete_photo_icon).performClick();
        confirm();
        assertEquals(1, photos.getAdapter().getItemCount());

        click(R.id.save_inspection_task_icon);
        assertTrue(detail.isFinishing());
        InspectionTask kitchen = db.inspectionTaskDao().getAllInspectionTasks(inspection.getInspectionId()).get(0);
        assertEquals(Constants.FAIL, kitchen.getStatus());
        assertEquals("Tap leaks", kitchen.getInspectionTaskComment());
        assertEquals(Constants.MAJOR, kitchen.getSeverity());
        assertEquals("Bob", kitchen.getAssignTo());
        assertEquals("2030-01-15", Util.getDateStringFromDate(kitchen.getDueDate()));
        // The kept photo is stored as picture_inspection_<inspection id>_task_<task id>_1.jpg,
        // numbered from 1.
        assertTrue(kitchen.getInspectionTaskPhoto().endsWith("picture_inspection_" + inspection.getInspectionId()
                + "_task_" + kitchen.getTaskId() + "_1.jpg"));
        assertTrue(new File(kitchen.getInspectionTaskPhoto()).isFile());
        // Once stored, the edited file no longer exists at its first place, while the deleted
        // camera photo's edited file is left on disk.
        assertFalse(again.exists());
        assertTrue(new File(second).exists());

        // opened again, the screen shows what was recorded
        openDetail(inspection, 0);
        assertEquals("Tap leaks", text(detail, R.id.comment_input));
        assertEquals(2, ((Spinner) detail.findViewById(R.id.severity_spinner)).getSelectedItemPosition());
        assertEquals("Bob", text(detail, R.id.assign_to_input));
        assertEquals("15 Jan, 2030", text(detail, R.id.due_date_text));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.photo_recycler_view)).getAdapter().getItemCount());

        // a photo the image store cannot take (a folder stands at its name) stays where it is
        String kept = addPhoto(R.id.gallery_icon);
        // The next stored photo would take the _2 name. With a folder there, the save still
        // completes and the photo field gains the photo's own path after a comma.
        new File(Util.getImageStorePath(detail, true), "picture_inspection_" + inspection.getInspectionId()
                + "_task_" + kitchen.getTaskId() + "_2.jpg").mkdir();
        click(R.id.save_inspection_task_icon);
        assertTrue(db.inspectionTaskDao().getAllInspectionTasks(inspection.getInspectionId()).get(0)
                .getInspectionTaskPhoto().endsWith("," + kept));
        assertTrue(new File(kept).exists());
    }

    @Test
    public void actionsAddEditDeleteAndCloseDropsNewOnes() {
        Inspection inspection = inspection(template(false, "Kitchen"));
        openDetail(inspection, 0);
        // The action block is hidden until a result is chosen; failing the task is what lets the
        // add icon be used below.
        assertEquals(View.GONE, detail.findViewById(R.id.add_action_layout).getVisibility());
        click(R.id.fail_text);

        click(R.id.add_action_icon);
        Activity add = startedAction();
        // Saving with an empty title sets an error on the title field; once a title is given, an
        // empty assignee moves the error to the assign-to field.
        clickIn(add, R.id.add_action_icon);
        assertEquals(add.getString(R.string.please_enter_title), ((EditText) add.findViewById(R.id.title_input)).getError());
        type(add, R.id.title_input, "Fix tap");
        clickIn(add, R.id.add_action_icon);
        assertEquals(add.getString(R.string.enter_assign_to), ((EditText) add.findViewById(R.id.assign_to_input)).getError());
        type(add, R.id.assign_to_input, "Dan");
        type(add, R.id.comment_input, "Washer");
        ((Switch) add.findViewById(R.id.is_complete_switch)).setChecked(true);
        // The action screen finishes with code 4; its result is handed to the task screen, which
        // stores the action and lists it.
        finishAction(add);
        RecyclerView actions = detail.findViewById(R.id.actions_recycler_view);
        assertEquals(1, actions.getAdapter().getItemCount());
        Action saved = db.actionDao().getActions(inspection.getInspectionId()).get(0);
        assertEquals("Dan", saved.getAssignTo());
        assertEquals("Washer", saved.getActionComment());
        assertTrue(saved.isActionComplete());
        // With no date picked, the due date is today taken through the display format and back
        // into the save format.
        assertEquals(Util.dateFormatToSave(Util.dateFormatToShow(Util.getCurrentDate())), saved.getDueDate());

        // edit through the row's options
        actionOption(actions, 0);
        // Option 0 starts the action screen again, filled from the stored action.
        add = startedAction();
        assertEquals("Fix tap", text(add, R.id.title_input));
        type(add, R.id.title_input, "Fix tap now");
        ((Switch) add.findViewById(R.id.is_complete_switch)).setChecked(false);
        finishAction(add);
        List<Action> all = db.actionDao().getActions(inspection.getInspectionId());
        // Editing replaces the one stored action rather than adding a second.
        assertEquals(1, all.size());
        assertEquals("Fix tap now", all.get(0).getActionTitle());
        assertFalse(all.get(0).isActionComplete());
        assertEquals("Fix tap now", ((TextView) row(actions, 0).findViewById(R.id.action_title_text)).getText());

        // delete, confirmed
        actionOption(actions, 1);
        // Option 1 asks for confirmation and removes the action once confirmed.
        confirm();
        assertTrue(db.actionDao().getActions(inspection.getInspectionId()).isEmpty());

        // an action added in this visit goes when the screen is closed without saving
        click(R.id.add_action_icon);
        add = startedAction();
        type(add, R.id.title_input, "Paint");
        type(add, R.id.assign_to_input, "Eve");
        finishAction(add);
        // The new action is already in the database before the task itself is saved.
        assertEquals(1, db.actionDao().getActions(inspection.getInspectionId()).size());
        click(R.id.close_icon);
        assertTrue(db.actionDao().getActions(inspection.getInspectionId()).isEmpty());
    }

    /**
     * The action screen from the intent the task screen started it with.
     */
    private Activity startedAction() {
        // Peeks without taking the intent off the queue, so finishAction can still take it and
        // route the result back to that request.
        ShadowActivity.IntentForResult started = shadowOf(detail).peekNextStartedActivityForResult();
        assertEquals(AddActionActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddActionActivity.class, started.intent).setup().get();
    }

    /**
     * Saves the action screen and hands its result back to the task screen that started it.
     */
    private void finishAction(Activity add) {
        clickIn(add, R.id.add_action_icon);
        assertTrue(add.isFinishing());
        // 4 is the code the action screen finishes with; the same code goes to the task screen
        // along with the action screen's result intent.
        assertEquals(4, shadowOf(add).getResultCode());
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        shadowOf(detail).receiveResult(started.intent, 4, shadowOf(add).getResultIntent());
        // Runs the work the task screen posts while handling the result, before the test reads its
        // list.
        shadowOf(getMainLooper()).idle();
    }

    private void actionOption(RecyclerView actions, int which) {
        // Always opens the options of the first action row; which picks the option by index, 0 to
        // edit and 1 to delete in these tests.
        row(actions, 0).findViewById(R.id.clicked_layout).performClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(null, which, which);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Presses the positive button of the latest dialog, the delete confirmations here, then runs
     * the posted work.
     */
    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Adds a photo through the chooser's camera or gallery and the editor; returns the edited file.
     */
    private String addPhoto(int source) throws Exception {
        // The add icon opens a chooser dialog, and its camera or gallery icon is tapped by id.
        click(R.id.add_photo_icon);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.findViewById(source).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(detail).getNextStartedActivityForResult();
        if (source == R.id.camera_icon) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, picker.intent.getAction());
            // The screen has already created an IMG_ file in the app's pictures folder. The test
            // writes a JPEG into it and returns RESULT_OK with no data, so the screen takes the
            // picture from the path it chose.
            File[] taken = detail.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles((dir, name) -> name.startsWith("IMG_"));
            picture(taken[0].getName());
            shadowOf(detail).receiveResult(picker.intent, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
            // The gallery result carries the picked file's URI as its data.
            shadowOf(detail).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("picked.jpg"))));
        }
        ShadowActivity.IntentForResult editor = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(EditorActivity.class.getName(), editor.intent.getComponent().getClassName());
        // A new photo starts the editor with no selected_photo_index, unlike the edit path, which
        // passes the photo's index.
        assertNull(editor.intent.getStringExtra("selected_photo_index"));
        // The source id is part of the name, so camera and gallery edits land in different files;
        // the editor result uses code 234 and gives the file as a URI string.
        File edited = picture("EDITED_" + source + ".png");
        shadowOf(detail).receiveResult(editor.intent, 234, new Intent().putExtra("edited_image_uri", Uri.fromFile(edited).toString()));
        return edited.getPath();
    }

    /**
     * Taps the task at the given position in the flat list and builds the detail screen from the
     * intent that tap started; it reads task_recycler_view, so it only fits templates without
     * sections.
     */
    private void openDetail(Inspection inspection, int position) {
        Activity perform = perform(inspection);
        row(perform.findViewById(R.id.task_recycler_view), position).findViewById(R.id.clicked_layout).performClick();
        detail = Robolectric.buildActivity(TaskInspectionDetailActivity.class, shadowOf(perform).getNextStartedActivity()).setup().get();
    }

    private Activity perform(Inspection inspection) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerformInspectionActivity.class).putExtra("inspection", inspection);
        return Robolectric.buildActivity(PerformInspectionActivity.class, intent).setup().get();
    }

    private void assertOpensDetail(Activity perform, Inspection inspection, String task) {
        // Takes the started intent off the queue and checks its inspection_id and task_id extras;
        // a missing extra reads as 0, which would not match.
        Intent intent = shadowOf(perform).getNextStartedActivity();
        assertEquals(TaskInspectionDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(inspection.getInspectionId(), intent.getIntExtra("inspection_id", 0));
        assertEquals(task, db.taskDao().getTasks(intent.getIntExtra("task_id", 0)).getTaskTitle());
    }

    private View row(RecyclerView list, int position) {
        // A fixed 1080 by 1920 measure and layout makes the list create its rows, so
        // findViewByPosition can return one; a row not laid out gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        clickIn(detail, id);
    }

    /**
     * A tap, then the posted work: ButterKnife's click listeners take no second tap until their
     * posted re-enable has run.
     */
    private void clickIn(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private File picture(String name) throws Exception {
        // Writes a 40 by 30 blue bitmap as a JPEG at quality 90 into the app's external pictures
        // folder, overwriting any file of that name.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /**
     * A template whose tasks, with sections, go two to the first section and the rest to the second.
     */
    private Template template(boolean withSection, String... tasks) {
        Template template = new Template();
        template.setTemplateName("Site");
        template.setWithSection(withSection);
        db.templateDao().insertAll(template);
        // Re-read for the generated id, taking the first row as the template just inserted.
        template = db.templateDao().getAllTemplate().get(0);
        int[] sectionIds = new int[2];
        // Both sections are made up front; without sections the loop does not run at all.
        for (int i = 0; withSection && i < 2; i++) {
            Section section = new Section();
            section.setTemplateId(template.getTemplateId());
            section.setSectionTitle(i == 0 ? "Outside" : "Inside");
            db.sectionDao().insertAll(section);
            List<Section> sections = db.sectionDao().getAllSections(template.getTemplateId());
            sectionIds[i] = sections.get(sections.size() - 1).getSectionId();
        }
        for (int i = 0; i < tasks.length; i++) {
            Task task = new Task();
            task.setTemplateId(template.getTemplateId());
            // The first two tasks go to Outside and all later ones to Inside; without sections the
            // id stays 0.
            task.setSectionId(withSection ? sectionIds[i < 2 ? 0 : 1] : 0);
            task.setTaskTitle(tasks[i]);
            db.taskDao().insertAll(task);
        }
        return template;
    }

    /**
     * An inspection with a task row per template task, as the inspection form saves it.
     */
    private Inspection inspection(Template template) {
        Inspection inspection = new Inspection();
        inspection.setInspectionTitle("Audit");
        inspection.setTemplateId(template.getTemplateId());
        inspection.setCreatedDate(new Date());
        db.inspectionDao().insertAll(inspection);
        // Re-read for the generated id, taking the first row as the new inspection.
        inspection = db.inspectionDao().getAllInspections().get(0);
        for (Task task : db.taskDao().getAllTasks(template.getTemplateId())) {
            InspectionTask inspectionTask = new InspectionTask();
            inspectionTask.setInspectionId(inspection.getInspectionId());
            inspectionTask.setTaskId(task.getTaskId());
            inspectionTask.setInspectionTaskTitle(task.getTaskTitle());
            db.inspectionTaskDao().insertAll(inspectionTask);
        }
        return inspection;
    }
}
