/*
 * Tests the Templates tab under Robolectric: adding a template through its dialog, the five row
 * options, deletion with its linked rows, and a share-then-import round trip. template stores
 * fixed-id rows straight in the database, start grants camera and storage permissions and builds
 * HomeActivity, and option taps a row and picks an entry from the options dialog. The share and
 * import tests run AsyncTasks inline through ShadowPausedAsyncTask, so files exist by the time
 * they are checked. The import test copies the shared zip into Downloads before starting Home with
 * a view intent, because the import reads it from there and removes it afterwards.
 */
package com.norrilia.home.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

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
import com.norrilia.home.AddInspectionWithTemplateActivity;
import com.norrilia.home.AddTemplateActivity;
import com.norrilia.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Templates tab: adding a template, the options of a row, and sharing then importing one.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateFragmentTest {

    @Test
    public void addTemplateChecksFieldsUpperCasesCodeAndOpensAddTemplate() {
        HomeActivity home = start();
        fragment(home).addTemplateIcon.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText title = dialog.findViewById(R.id.title_input);
        EditText code = dialog.findViewById(R.id.code_input);
        // A tap with no title sets the title error; the code is checked only once a title is
        // given.
        dialog.findViewById(R.id.add_btn).performClick();
        assertEquals(home.getString(R.string.enter_title), title.getError());
        title.setText("Crane");
        dialog.findViewById(R.id.add_btn).performClick();
        assertEquals(home.getString(R.string.enter_code), code.getError());
        // Entered lower case; the stored code is expected upper-cased.
        code.setText("cr1");

        dialog.findViewById(R.id.icon_layout).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView icons = ShadowDialog.getLatestDialog().findViewById(R.id.icon_options_recycler_view);
        // The icon picker offers 27 icons; picking the child at position 4 stores "4".
        assertEquals(27, icons.getAdapter().getItemCount());
        icons.getChildAt(4).findViewById(R.id.icon_image_view).performClick();
        dialog.findViewById(R.id.add_btn).performClick();

        // The only template in the database is the one just added.
        Template saved = db().templateDao().getAllTemplate().get(0);
        assertEquals("CR1", saved.getTemplateCode());
        assertEquals("4", saved.getTemplateIcon());
        // Saving also starts AddTemplateActivity with the new template as an extra.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AddTemplateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Crane", ((Template) next.getSerializableExtra("template")).getTemplateName());
    }

    @Test
    public void optionsEditAndPerformInspectionAndRefuseADraft() {
        template(1, "Site", false);
        template(2, "Draft", null);
        HomeActivity home = start();
        // the draft is the newest row; duplicate, inspect and share need content
        for (int which = 2; which <= 4; which++) {
            // Options 2 to 4 are duplicate, perform inspection and share; each must refuse a draft
            // with the same toast.
            option(home, 0, which);
            assertEquals(home.getString(R.string.complete_template_first), ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(home).getNextStartedActivity());
        // No copy of the draft was made.
        assertEquals(2, db().templateDao().getAllTemplate().size());

        // Site is row 1 because the draft is the newest row; option 3 starts an inspection from
        // it.
        option(home, 1, 3);
        Intent inspect = shadowOf(home).getNextStartedActivity();
        assertEquals(AddInspectionWithTemplateActivity.class.getName(), inspect.getComponent().getClassName());
        assertEquals(1, ((Template) inspect.getSerializableExtra("selected_template")).getTemplateId());

        // Option 0 opens the edit dialog filled with the current title.
        option(home, 1, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText title = dialog.findViewById(R.id.title_input);
        assertEquals("Site", title.getText().toString());
        title.setText("Yard");
        dialog.findViewById(R.id.add_btn).performClick();
        // The edit updates template 1 in place rather than adding a row.
        assertEquals("Yard", db().templateDao().getTemplates(1).getTemplateName());
        assertEquals(AddTemplateActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteRemovesTheTemplateWithAllItsRows() {
        // Keep has two tasks and no sections; Drop has two sections holding one task each.
        template(1, "Keep", false);
        template(2, "Drop", true);
        // Inspection, InspectionTask and Action rows share ids with their template, so each
        // template owns one chain of linked rows.
        for (int id = 1; id <= 2; id++) {
            Inspection inspection = new Inspection();
            inspection.setInspectionId(id);
            inspection.setTemplateId(id);
            InspectionTask inspectionTask = new InspectionTask();
            inspectionTask.setInspectionTaskId(id);
            inspectionTask.setInspectionId(id);
            Action action = new Action();
            action.setActionId(id);
            action.setInspectionId(id);
            action.setInspectionTaskId(id);
            db().inspectionDao().insertAll(inspection);
            db().inspectionTaskDao().insertAll(inspectionTask);
            db().actionDao().insertAll(action);
        }
        HomeActivity home = start();
        // Row 0 is Drop, the row option 1 (delete) is expected to remove.
        option(home, 0, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertNull(db().templateDao().getTemplates(2));
        // Keep has no sections, so zero means both of Drop's sections were removed.
        assertEquals(0, db().sectionDao().getAllSections().size());
        // Keep's two tasks stay; the sum would be 4 if Drop's tasks had remained.
        assertEquals(2, db().taskDao().getAllTasks(1).size() + db().taskDao().getAllTasks(2).size());
        // Only template 1's inspection chain is left.
        assertEquals(1, db().inspectionDao().getAllInspections().size());
        assertEquals(1, db().inspectionTaskDao().getAllInspectionTasks().get(0).getInspectionId());
        assertEquals(1, db().actionDao().getAllActions().get(0).getInspectionId());
        assertEquals(1, fragment(home).templateRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void duplicateCopiesSectionsAndTasksWithSuffix() {
        template(1, "Site", true);
        HomeActivity home = start();
        // Option 2 duplicates the only template.
        option(home, 0, 2);
        // The copy is at index 0 of the template list.
        Template copy = db().templateDao().getAllTemplate().get(0);
        // Name and code both get the _C suffix.
        assertEquals("Site_C", copy.getTemplateName());
        assertEquals("SITE_C", copy.getTemplateCode());
        assertTrue(copy.isWithSection());
        List<Section> sections = db().sectionDao().getAllSections(copy.getTemplateId());
        assertEquals(2, sections.size());
        assertEquals("Area 2", sections.get(1).getSectionTitle());
        assertEquals("Task 2", db().taskDao().getAllTasks(copy.getTemplateId(), sections.get(1).getSectionId()).get(0).getTaskTitle());
        // The original keeps its own two tasks.
        assertEquals(2, db().taskDao().getAllTasks(1).size());
        assertEquals(2, fragment(home).templateRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void shareWritesZipThatImportReadsBack() throws Exception {
        FileProviderRoots.clear();
        // Runs AsyncTasks on the calling thread, so the zip is written before the assertions
        // below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        template(1, "Site", true);
        HomeActivity home = start();
        option(home, 0, 4);

        File[] zips = new File(Environment.getExternalStorageDirectory(), "SiteChecklistTemp").listFiles();
        assertEquals(1, zips.length);
        // The file name is checklist_, the template name, 8 digits, T, 6 digits and .zip.
        assertTrue(zips[0].getName().matches("checklist_Site_\\d{8}T\\d{6}\\.zip"));
        try (ZipFile zip = new ZipFile(zips[0])) {
            assertNotNull(zip.getEntry("checklist_template.json"));
        }
        Intent send = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The temp folder is served through the same provider root as external storage.
        assertEquals("content://com.norrilia.provider/external_files/SiteChecklistTemp/" + zips[0].getName(), stream.toString());

        // the mail's zip lands in Downloads; tapping it opens Home with its Uri
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        File downloaded = new File(downloads, zips[0].getName());
        Files.copy(zips[0].toPath(), downloaded.toPath());
        // The view intent carries the shared content Uri, which starts the import in Home.
        HomeActivity opened = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW, stream)).setup().get();
        // Runs main looper tasks posted up to 3 seconds ahead, then everything left.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();

        Template imported = db().templateDao().getAllTemplate().get(0);
        // The import gets new id 2, as template 1 still exists.
        assertEquals(2, imported.getTemplateId());
        assertEquals("SITE", imported.getTemplateCode());
        assertEquals("4", imported.getTemplateIcon());
        // shared before step 2: no other fields chosen yet
        assertEquals("0", imported.getSelectedOtherFields());
        assertTrue(imported.isWithSection());
        List<Section> sections = db().sectionDao().getAllSections(2);
        assertEquals("Area 2", sections.get(1).getSectionTitle());
        assertEquals("Task 2", db().taskDao().getAllTasks(2, sections.get(1).getSectionId()).get(0).getTaskTitle());
        assertEquals(2, db().taskDao().getAllTasks(2).size());
        // The import removes the downloaded zip once read.
        assertFalse(downloaded.exists());
        // The list shows the original and the imported template.
        assertEquals(2, fragment(opened).templateRecyclerView.getAdapter().getItemCount());
    }

    /**
     * Storage refused, the import waits no longer; a shared file without its sections leaves no
     * template behind.
     */
    @Test
    public void importRefusedOrIncompleteLeavesNoTemplate() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.norrilia.provider/external_files/checklist_Site.zip"));
        // No permissions are granted here, unlike in start.
        HomeActivity refused = Robolectric.buildActivity(HomeActivity.class, view).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The import's waiting dialog is showing while permission is pending.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Both storage permissions are denied through the fragment's result callback.
        fragment(refused).onRequestPermissionsResult(111, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A refusal must dismiss the waiting dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // The zip holds only the template entry, with sections announced but none included.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(downloads, "checklist_Site.zip")))) {
            zip.putNextEntry(new ZipEntry("checklist_template.json"));
            zip.write("{\"template_title\":\"Site\",\"template_code\":\"S\",\"is_with_section\":true}".getBytes());
        }
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permissions are granted now, so this start reads the file and must still add no
        // template.
        Robolectric.buildActivity(HomeActivity.class, view).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
        assertTrue(db().templateDao().getAllTemplate().isEmpty());
    }

    private HomeActivity start() {
        // Camera and storage permissions are granted before the build, so Home starts without
        // asking for them.
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private TemplateFragment fragment(HomeActivity home) {
        // Only valid while the Templates tab is the fragment in frame_layout, as it is after
        // start.
        return (TemplateFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private AppDatabase db() {
        return BaseApplication.getInstance().getAppDatabase();
    }

    /** Taps the row, then the option (edit, delete, duplicate, perform inspection, share). */
    private void option(HomeActivity home, int row, int which) {
        // getChildAt uses the row's index on screen, which matches its position while all rows are
        // visible.
        fragment(home).templateRecyclerView.getChildAt(row).findViewById(R.id.clicked_layout).performClick();
        shadowOf(getMainLooper()).idle();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Passing the child view fires the list's item click handler for that position.
        options.performItemClick(options.getChildAt(which), which, which);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Stores a template; with sections it gets "Area 1" and "Area 2" holding "Task 1" and "Task 2",
     * without them the two tasks alone, and a null withSection leaves it a draft.
     */
    private void template(int id, String name, Boolean withSection) {
        Template template = new Template();
        template.setTemplateId(id);
        template.setTemplateName(name);
        template.setTemplateCode(name.toUpperCase());
        template.setTemplateIcon("4");
        template.setCreatedDate(new Date());
        template.setModifiedDate(new Date());
        template.setWithSection(Boolean.TRUE.equals(withSection));
        db().templateDao().insertAll(template);
        // A null withSection skips the loop, leaving a draft with no sections or tasks.
        for (int i = 1; withSection != null && i <= 2; i++) {
            Section section = new Section();
            // Section ids are derived from the template id, so template 2 gets sections 21 and 22;
            // without sections the id is 0 and no section is stored.
            section.setSectionId(withSection ? id * 10 + i : 0);
            section.setSectionTitle("Area " + i);
            section.setTemplateId(id);
            if (withSection) {
                db().sectionDao().insertAll(section);
            }
            Task task = new Task();
            task.setTaskTitle("Task " + i);
            task.setTemplateId(id);
            // Tasks of a template without sections get section id 0.
            task.setSectionId(section.getSectionId());
            db().taskDao().insertAll(task);
        }
    }
}
