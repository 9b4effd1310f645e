/*
 * Drives the template-building screens through their real views under Robolectric, then reads the
 * app database to see what each flow stored. Every test starts from draft, which stores one
 * template and reads it back, and open passes that template to a screen in its "template" extra.
 * The section screen is built from the intent the template screen started for a result. Because
 * the two activities are built apart, save hands the section screen's result code and intent back
 * by hand. Each tap goes through click or row, which idle the main looper so posted work and list
 * layout finish before the next step.
 */
package com.norrilia.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.norrilia.db.AppDatabase;
import com.norrilia.db.entity.Section;
import com.norrilia.db.entity.Task;
import com.norrilia.db.entity.Template;
import com.norrilia.modal.Settings;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Building a template: its sections (AddSectionActivity) or flat tasks, then step 2
 * (AddTemplateNextActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class AddTemplateActivityTest {

    /**
     * Rows are found by child index, so the order of steps decides which task each index names:
     * Tiles becomes row 0 and Gutter row 1.
     */
    @Test
    public void sectionsWithTasksAreAddedEditedDeletedAndSaved() {
        AddTemplateActivity screen = open(AddTemplateActivity.class, draft());
        AddSectionActivity add = section(screen, screen.addSectionsIcon);
        add.titleInput.setText("Roof");
        add.taskTitleInput.setText("Tiles");
        // The main icon adds the typed title at once; the add icon then opens a dialog whose task
        // lands after it.
        click(add.addTaskMainIcon);
        click(add.addTaskIcon);
        ((EditText) dialog().findViewById(R.id.title_input)).setText("Gutter");
        click(dialog().findViewById(R.id.save_task_text));
        // Editing row 1 renames Gutter; the edit dialog saves through save_task_icon, not the add
        // dialog's save_task_text.
        row(add.tasksRecyclerView, 1, R.id.edit_task_icon);
        ((EditText) dialog().findViewById(R.id.title_input)).setText("Gutters");
        click(dialog().findViewById(R.id.save_task_icon));
        // Deleting row 0 drops Tiles only once the alert is confirmed, leaving Gutters as the
        // section's one task.
        row(add.tasksRecyclerView, 0, R.id.delete_task_icon);
        confirm();
        save(screen, add);

        // Headers are numbered by group and children by group and position, so Roof shows as "1."
        // and its first task as "1.1.".
        ExpandableListView list = screen.sectionExpandableView;
        assertEquals("1. Roof", text(list.getChildAt(0), R.id.title_text));
        // Expanding inserts the child rows after the header, so child 0 becomes row 1 once the
        // looper has run.
        list.expandGroup(0);
        shadowOf(getMainLooper()).idle();
        assertEquals("1.1. Gutters", text(list.getChildAt(1), R.id.task_text));

        // Reopening a saved section sends its stored task along, so the edit screen starts with
        // one row.
        AddSectionActivity edit = section(screen, list.getChildAt(0).findViewById(R.id.edit_section_icon));
        assertEquals(1, edit.tasksRecyclerView.getAdapter().getItemCount());
        edit.titleInput.setText("Roofs");
        save(screen, edit);
        AddSectionActivity yard = section(screen, screen.addSectionsIcon);
        yard.titleInput.setText("Yard");
        yard.taskTitleInput.setText("Fence");
        click(yard.addTaskMainIcon);
        save(screen, yard);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // group 0 is open, so Yard's header is the third row
        row(list, 2, R.id.delete_section_icon);
        confirm();
        // With sections present, saving stores them and moves on to step 2.
        click(screen.saveTemplateText);

        // Only the renamed Roofs survives, holding just Gutters, and template 1 is flagged as
        // built with sections.
        List<Section> sections = db().sectionDao().getAllSections();
        assertEquals(1, sections.size());
        assertEquals("Roofs", sections.get(0).getSectionTitle());
        assertEquals("Gutters", db().taskDao().getAllTasks(1).get(0).getTaskTitle());
        assertEquals(1, db().taskDao().getAllTasks(1).size());
        assertTrue(db().templateDao().getTemplates(1).isWithSection());
        assertEquals(AddTemplateNextActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sectionErrorsAndCloseRemovesOnlySectionsAddedThisVisit() {
        Template template = draft();
        AddTemplateActivity screen = open(AddTemplateActivity.class, template);
        // Saving before any section exists shows a toast and starts no next screen.
        click(screen.saveTemplateText);
        assertEquals(screen.getString(R.string.add_section_first), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        AddSectionActivity add = section(screen, screen.addSectionsIcon);
        // An empty task title sets an error on the field instead of adding a row.
        click(add.addTaskMainIcon);
        assertEquals(add.getString(R.string.enter_item_title), add.taskTitleInput.getError());
        // Saving with neither a title nor tasks reports both problems and keeps the section screen
        // open.
        click(add.addSectionIcon);
        assertEquals(add.getString(R.string.enter_title), add.titleInput.getError());
        assertEquals(add.getString(R.string.enter_task), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // "Old" with its task "Kept" is stored on this first visit and must outlive the later
        // close.
        add.titleInput.setText("Old");
        add.taskTitleInput.setText("Kept");
        click(add.addTaskMainIcon);
        save(screen, add);

        // a later visit adds one more section, then closes
        screen = open(AddTemplateActivity.class, template);
        AddSectionActivity added = section(screen, screen.addSectionsIcon);
        added.titleInput.setText("New");
        added.taskTitleInput.setText("Gone");
        click(added.addTaskMainIcon);
        save(screen, added);
        // Closing removes "New" and its task, added since this screen opened, while the earlier
        // "Old" stays.
        click(screen.closeIcon);
        assertTrue(screen.isFinishing());
        List<Section> sections = db().sectionDao().getAllSections();
        assertEquals(1, sections.size());
        assertEquals("Old", sections.get(0).getSectionTitle());
        assertEquals("Kept", db().taskDao().getAllTasks(1).get(0).getTaskTitle());
        assertEquals(1, db().taskDao().getAllTasks(1).size());
    }

    @Test
    public void flatTasksAreAddedEditedDeletedAndSavedOnNext() {
        AddTemplateActivity screen = open(AddTemplateActivity.class, draft());
        // Switching sections off shows the flat task entry in place of the section list.
        click(screen.withSectionsSwitch);
        assertEquals(View.VISIBLE, screen.addTaskLayout.getVisibility());
        // With no tasks yet, the save is refused with a toast.
        click(screen.saveTemplateText);
        assertEquals(screen.getString(R.string.enter_task), ShadowToast.getTextOfLatestToast());
        // On this screen the empty main add sets a different message than on the section screen.
        click(screen.addTaskMainIcon);
        assertEquals(screen.getString(R.string.checklist_item_title), screen.taskTitleInput.getError());

        // Ladder becomes row 0 and the dialog adds Harness as row 1; row 0 is then renamed to
        // Ladders and row 1 deleted.
        screen.taskTitleInput.setText("Ladder");
        click(screen.addTaskMainIcon);
        click(screen.addTaskIcon);
        ((EditText) dialog().findViewById(R.id.title_input)).setText("Harness");
        click(dialog().findViewById(R.id.save_task_text));
        row(screen.tasksRecyclerView, 0, R.id.edit_task_icon);
        ((EditText) dialog().findViewById(R.id.title_input)).setText("Ladders");
        click(dialog().findViewById(R.id.save_task_icon));
        row(screen.tasksRecyclerView, 1, R.id.delete_task_icon);
        confirm();
        // Flat tasks are held on screen until save, so none are stored yet.
        assertEquals(0, db().taskDao().getAllTasks(1).size());
        click(screen.saveTemplateText);

        // The stored task list, read with 0 as the second argument, holds just Ladders, and
        // template 1 is flagged as flat.
        List<Task> tasks = db().taskDao().getAllTasks(1, 0);
        assertEquals(1, tasks.size());
        assertEquals("Ladders", tasks.get(0).getTaskTitle());
        assertFalse(db().templateDao().getTemplates(1).isWithSection());
        assertEquals(AddTemplateNextActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stepTwoRenamesLabelsChoosesFieldsAndReturnsHome() {
        // A home start comes first, which seeds the other fields that step 2 offers as options.
        Robolectric.buildActivity(HomeActivity.class).setup();
        AddTemplateNextActivity screen = open(AddTemplateNextActivity.class, draft());
        assertEquals("Site", screen.templateTitleText.getText().toString());
        // The status dialog opens filled with the current pass label; an empty value is refused
        // with an error, and "OK" replaces the label.
        click(screen.editPassIcon);
        EditText status = dialog().findViewById(R.id.status_input);
        assertEquals(screen.passText.getText().toString(), status.getText().toString());
        status.setText("");
        click(dialog().findViewById(R.id.save_status_icon));
        assertEquals(screen.getString(R.string.enter_status), status.getError());
        status.setText("OK");
        click(dialog().findViewById(R.id.save_status_icon));
        assertEquals("OK", screen.passText.getText().toString());

        // fields 1, 2, 3, 6, 7 and 9 start chosen: drop fields 1 and 2, then choose 1 again
        for (int position : new int[]{0, 1, 0}) {
            row(screen.otherOptionsRecyclerView, position, R.id.clicked_layout);
        }
        // Saving writes the chosen fields and status labels to template 1 and goes home.
        click(screen.saveTemplateText);

        Template saved = db().templateDao().getTemplates(1);
        // Toggling keeps the order of choice: 1,2,3,6,7,9 loses 1 and 2, then gains 1 at the end,
        // giving 3,6,7,9,1.
        assertEquals("3,6,7,9,1", saved.getSelectedOtherFields());
        // Status labels are stored as JSON of Settings.ManageStatus.
        assertEquals("OK", new Gson().fromJson(saved.getStatusFields(), Settings.ManageStatus.class).getPassStatus());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // opened without a template, save has nothing to store
        AddTemplateNextActivity empty = Robolectric.buildActivity(AddTemplateNextActivity.class).setup().get();
        click(empty.saveTemplateText);
        // Only the draft's template exists, so the save without a template added nothing.
        assertEquals(1, db().templateDao().getAllTemplate().size());
    }

    @Test
    public void addTaskScreenCloses() {
        // Built with no extras, the task screen only has to finish when closed.
        AddTaskActivity screen = Robolectric.buildActivity(AddTaskActivity.class).setup().get();
        click(screen.closeIcon);
        assertTrue(screen.isFinishing());
    }

    private AppDatabase db() {
        return BaseApplication.getInstance().getAppDatabase();
    }

    /** Stores template 1 as the add dialog does and returns it as read back. */
    private Template draft() {
        Template template = new Template();
        template.setTemplateName("Site");
        template.setTemplateCode("S1");
        template.setTemplateIcon("26");
        template.setCreatedDate(new Date());
        template.setModifiedDate(new Date());
        db().templateDao().insertAll(template);
        // Read back so the returned template carries the id the database gave it; the tests read
        // it as template 1.
        return db().templateDao().getAllTemplate().get(0);
    }

    private <T extends Activity> T open(Class<T> screen, Template template) {
        Intent intent = new Intent(BaseApplication.getInstance(), screen);
        intent.putExtra("template", template);
        // setup runs create, start and resume, so the screen's views are ready to tap.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the icon that opens the section screen and starts that screen from its intent. */
    private AddSectionActivity section(AddTemplateActivity screen, View icon) {
        click(icon);
        // The template screen opens the section screen for a result, and that intent is what the
        // section screen is built from.
        ShadowActivity.IntentForResult sent = shadowOf(screen).getNextStartedActivityForResult();
        return Robolectric.buildActivity(AddSectionActivity.class, sent.intent).setup().get();
    }

    /** Saves the section and hands its result back to the template screen. */
    private void save(AddTemplateActivity screen, AddSectionActivity section) {
        click(section.addSectionIcon);
        assertTrue(section.isFinishing());
        // The request intent names AddSectionActivity so it matches what was started for a result,
        // and the idle lets the template screen redraw its list.
        shadowOf(screen).receiveResult(new Intent(screen, AddSectionActivity.class), shadowOf(section).getResultCode(),
                shadowOf(section).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    private Dialog dialog() {
        // Returns whichever dialog was shown last, so each call must follow the tap that opened
        // it.
        return ShadowDialog.getLatestDialog();
    }

    private void confirm() {
        // The latest dialog must be an AlertDialog, as the delete confirmations are; its positive
        // button confirms.
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private void row(View list, int position, int id) {
        // Idling first lets the list lay out; position counts visible child views, not adapter
        // items, so an open group shifts later headers.
        shadowOf(getMainLooper()).idle();
        click(((ViewGroup) list).getChildAt(position).findViewById(id));
    }

    /** Clicks, then runs what the click posted (ButterKnife takes clicks again only after that). */
    private void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
