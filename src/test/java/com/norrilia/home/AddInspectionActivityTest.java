/*
 * Robolectric tests that drive the inspection forms through their views and then read the Room
 * rows the forms saved. The camera, gallery and image editor are stood in for by answering the
 * intents the form starts with prepared picture files. Templates and tasks are seeded straight
 * through the DAOs. The helpers all act on the shared form field, so each one works on whichever
 * form was built last.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norrilia.FileProviderRoots;
import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.norrilia.db.AppDatabase;
import com.norrilia.db.entity.Inspection;
import com.norrilia.db.entity.OtherFields;
import com.norrilia.db.entity.Task;
import com.norrilia.db.entity.Template;
import com.norrilia.image_editor.EditorActivity;
import com.norrilia.util.UserPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 11 and 12: the inspection form, new and edited, and the same form for a template chosen in
 * the Templates tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddInspectionActivityTest {

    /**
     * Reassigned whenever a test builds a new form or recreates one, so the helpers always reach
     * the current instance.
     */
    private Activity form;

    @Before
    public void start() throws Exception {
        // Clears the roots cached by earlier tests, so the camera's content uri resolves into this
        // test's own storage folder.
        FileProviderRoots.clear();
        // Camera and storage permissions are granted before any form starts, because the camera
        // and gallery steps below expect their intents to be started at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Home seeds the other fields 1-9 the form takes its blocks from
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Stored before any form is built, so the suggestion fields can load them. The first test
        // picks Alice from these lists.
        UserPreferences.setAuditManagersList(Arrays.asList("Alice", "Bob"));
        UserPreferences.setAuditCompaniesList(Arrays.asList("Acme", "Zenith"));
    }

    @Test
    public void newInspectionWithEveryFieldThenEdited() throws Exception {
        // Three templates are inserted in this order, so Site is the newest. Empty has no tasks.
        // Plain has one field and one task. Site has all nine fields and two tasks.
        template("Empty", "1");
        template("Plain", "4", "Door");
        Template site = template("Site", "1,2,3,4,5,6,7,8,9", "Kitchen", "Roof");
        ActivityController<AddInspectionActivity> controller = Robolectric.buildActivity(AddInspectionActivity.class).setup().windowFocusChanged(true);
        form = controller.get();

        // the spinner offers the templates with content, newest first, and builds a block per field
        Spinner spinner = form.findViewById(R.id.template_spinner);
        // Empty has no task, so the spinner holds two entries. Index 0 is Site, the newest, with
        // nine blocks. Index 1 is Plain, with its single block.
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals(9, main().getChildCount());
        // Idling the main looper lets the selection listener rebuild the blocks. Switching back to
        // index 0 leaves Site's nine blocks for the rest of the test.
        spinner.setSelection(1);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, main().getChildCount());
        spinner.setSelection(0);
        shadowOf(getMainLooper()).idle();

        // With the title empty, saving stops at the title error. Once the title is filled, it
        // stops at the project code. No row is written in either case.
        click(R.id.add_perform_inspection_btn);
        assertEquals(form.getString(R.string.enter_inspection_title), title().getError());
        title().setText("Kitchen audit");
        click(R.id.add_perform_inspection_btn);
        EditText projectCode = form.findViewById(R.id.project_code_input);
        assertEquals(form.getString(R.string.enter_project_code), projectCode.getError());
        assertTrue(db().inspectionDao().getAllInspections().isEmpty());

        projectCode.setText("pc-1");
        // block(i) holds other field i+1, and block 0 is the project code. So Alice lands in field
        // 2, Zenith in field 3, and REF-9 from block 7 in field 8.
        AutoCompleteTextView manager = block(1).findViewById(R.id.auto_complete);
        assertEquals("Alice", suggest(manager, "Al", 1).getItem(0));
        pick(manager);
        ((EditText) block(2).findViewById(R.id.auto_complete)).setText("Zenith");
        ((EditText) block(3).findViewById(R.id.text_input)).setText("Carol");
        ((EditText) block(4).findViewById(R.id.text_input)).setText("Carol Ltd");
        ((EditText) block(7).findViewById(R.id.text_input)).setText("REF-9");

        // camera, then the editor, while the form is paused
        form.findViewById(R.id.camera_icon).performClick();
        // Pausing stands in for the camera covering the form. The results arrive while the form is
        // paused, and it resumes only after the editor has answered.
        controller.pause();
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertNotNull(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // At this point the Pictures folder holds only the empty jpg made for the camera. The test
        // writes a real picture into it in place of the camera.
        File[] taken = form.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        picture(taken[0]);
        // The result is RESULT_OK with no data. The form then starts the editor with the string of
        // the uri it passed as EXTRA_OUTPUT.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        File edited = edit(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString());
        controller.resume();
        assertNotNull(((ImageView) form.findViewById(R.id.site_image_view)).getDrawable());
        // back on the form, a typed address is still offered
        AutoCompleteTextView address = form.findViewById(R.id.address_auto_complete);
        // A count of 1 means the filter has finished. toString compares the item by its text,
        // whatever type the adapter holds.
        assertEquals("1 High Street", suggest(address, "1 High Street", 1).getItem(0).toString());
        pick(address);

        sign();
        click(R.id.add_perform_inspection_btn);

        // The inspection table was checked empty above, so get(0) is the row just saved.
        Inspection saved = db().inspectionDao().getAllInspections().get(0);
        assertEquals("Kitchen audit", saved.getInspectionTitle());
        assertEquals(site.getTemplateId(), saved.getTemplateId());
        // The project code was typed as pc-1 and is stored upper-cased. Fields 6 and 7, the photo
        // and the signature, are file paths, so they are checked separately.
        assertEquals("PC-1|Alice|Zenith|Carol|Carol Ltd|REF-9|1 High Street", values(saved, 1, 2, 3, 4, 5, 8, 9));
        String photo = values(saved, 6);
        assertTrue(new File(photo).isFile());
        assertTrue(new File(values(saved, 7)).isFile());
        // The saved photo path is checked as a file, while the editor's output file in Pictures no
        // longer exists after saving.
        assertFalse(edited.exists());
        // One inspection task is stored per template task, so Site's Kitchen and Roof give two.
        assertEquals(2, db().inspectionTaskDao().getAllInspectionTasks(saved.getInspectionId()).size());
        assertPerforms(saved);

        // edit: the form comes back filled, and saving keeps the row
        form = Robolectric.buildActivity(AddInspectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddInspectionActivity.class).putExtra("inspection", saved)).setup().get();
        assertEquals("Site", ((TextView) form.findViewById(R.id.template_text)).getText().toString());
        assertEquals("PC-1", ((EditText) form.findViewById(R.id.project_code_input)).getText().toString());
        assertEquals("1 High Street", ((EditText) form.findViewById(R.id.address_auto_complete)).getText().toString());
        title().setText("Kitchen audit 2");
        // Saving again updates the same row. There is still one inspection, with the new title and
        // the same photo path, and the tasks are not copied a second time.
        click(R.id.add_perform_inspection_btn);
        List<Inspection> all = db().inspectionDao().getAllInspections();
        assertEquals(1, all.size());
        assertEquals("Kitchen audit 2", all.get(0).getInspectionTitle());
        assertEquals(photo, values(all.get(0), 6));
        assertEquals(2, db().inspectionTaskDao().getAllInspectionTasks(saved.getInspectionId()).size());
    }

    /**
     * Template with fields 1 and 6 and one task. The form is reached through the Templates tab
     * this time, not built directly.
     */
    @Test
    public void inspectionFromTheTemplatesTab() throws Exception {
        template("Site", "1,6", "Kitchen");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView templates = home.findViewById(R.id.template_recycler_view);
        // Laying the list out gives it item views, so findViewByPosition(0) returns the Site row
        // rather than null.
        templates.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        templates.layout(0, 0, 1080, 1920);
        templates.getLayoutManager().findViewByPosition(0).findViewById(R.id.clicked_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AddInspectionWithTemplateActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<AddInspectionWithTemplateActivity> controller = Robolectric.buildActivity(AddInspectionWithTemplateActivity.class, intent).setup();
        // recreated while the camera is open, the form no longer knows the file it asked for
        controller.get().findViewById(R.id.camera_icon).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(controller.get()).getNextStartedActivityForResult().intent.getAction());
        // recreate builds a new instance, and the field is reassigned so the helpers act on it.
        form = controller.recreate().get();
        ShadowActivity.IntentForResult lastStarted = shadowOf(form).peekNextStartedActivityForResult();
        // The new instance gets a camera result but has lost the uri it asked for. The next
        // started activity is the same object afterwards, so no editor was started.
        shadowOf(form).callOnActivityResult(((AddInspectionWithTemplateActivity) form).CAMERA_REQUEST_CODE, Activity.RESULT_OK, null);
        assertSame(lastStarted, shadowOf(form).peekNextStartedActivityForResult());
        assertEquals("Site", ((TextView) form.findViewById(R.id.template_text)).getText().toString());
        title().setText("Roof check");
        click(R.id.add_perform_inspection_btn);
        EditText projectCode = form.findViewById(R.id.project_code_input);
        assertEquals(form.getString(R.string.enter_project_code), projectCode.getError());
        // Typed lower-case and stored as R2, as in the first test.
        projectCode.setText("r2");

        // gallery, then the editor
        form.findViewById(R.id.gallery_icon).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File picked = picture(new File(form.getExternalFilesDir(null), "picked.jpg"));
        // The gallery answers with the picked file's uri as data. The form passes that uri's
        // string on to the editor.
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        edit(Uri.fromFile(picked).toString());
        click(R.id.add_perform_inspection_btn);

        Inspection saved = db().inspectionDao().getAllInspections().get(0);
        assertEquals("Roof check", saved.getInspectionTitle());
        assertEquals("R2", values(saved, 1));
        assertTrue(new File(values(saved, 6)).isFile());
        // Site has a single task here, so exactly one inspection task is stored.
        assertEquals(1, db().inspectionTaskDao().getAllInspectionTasks(saved.getInspectionId()).size());
        assertPerforms(saved);
    }

    /**
     * Answers the editor the form started for the given picture with an edited picture file.
     */
    private File edit(String source) throws Exception {
        // Checks that the form started the editor for this picture before answering it.
        ShadowActivity.IntentForResult editor = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(EditorActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(source, editor.intent.getStringExtra("imageUri"));
        // A fixed name in the same Pictures folder the form uses. The first test later checks that
        // this file is gone after saving.
        File edited = picture(new File(form.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "EDITED_1.png"));
        // The reply carries result code 234, not RESULT_OK, and the edited file's uri as a string
        // under edited_image_uri.
        shadowOf(form).receiveResult(editor.intent, 234, new Intent().putExtra("edited_image_uri", Uri.fromFile(edited).toString()));
        return edited;
    }

    private void sign() {
        // Running the looper after the click lets the signature dialog open. A down, move and up
        // stroke from (10,10) to (120,60) draws a line on the pad, and the save button must close
        // the dialog.
        form.findViewById(R.id.signature_image_view).performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View pad = dialog.findViewById(R.id.signature_view);
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 60, 0));
        dialog.findViewById(R.id.save_signature_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Picks the first suggestion shown under a suggestion field.
     */
    private void pick(AutoCompleteTextView field) {
        assertTrue(field.isPopupShowing());
        // The suggestions live in the latest popup window. Clicking its first row with a real row
        // view applies that suggestion to the field.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    /**
     * Types into a suggestion field and waits for the filter, which runs on its own thread.
     */
    private ListAdapter suggest(AutoCompleteTextView field, String text, int count) throws InterruptedException {
        // The field takes focus first, so that a popup can show its suggestions.
        field.requestFocus();
        field.setText(text);
        // Polls at most 200 times, 10 ms apart, so for about two seconds. Each pass idles the main
        // looper so the filter's result reaches the adapter. The assert below fails if the count
        // never arrives.
        for (int i = 0; i < 200 && field.getAdapter().getCount() != count; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(count, field.getAdapter().getCount());
        return field.getAdapter();
    }

    /**
     * After a save, the form must start PerformInspectionActivity with the saved inspection and be
     * finishing. The inspections are compared by id, not as objects.
     */
    private void assertPerforms(Inspection saved) {
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(PerformInspectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(saved.getInspectionId(), ((Inspection) next.getSerializableExtra("inspection")).getInspectionId());
        assertTrue(form.isFinishing());
    }

    private void click(int id) {
        form.findViewById(id).performClick();
        // Idling runs any work the click posted to the main looper before the test goes on.
        shadowOf(getMainLooper()).idle();
    }

    private EditText title() {
        return form.findViewById(R.id.title_input);
    }

    private LinearLayout main() {
        return form.findViewById(R.id.main_layout);
    }

    private View block(int index) {
        return main().getChildAt(index);
    }

    /**
     * The stored values of the given other fields, joined by "|".
     */
    private String values(Inspection inspection, int... ids) {
        // otherFieldsValue holds a JSON list of OtherFields, keyed here by field id. An id with no
        // entry is joined as "null". For example, ids 1 and 6 give "R2|" followed by the photo
        // path.
        List<OtherFields> fields = new Gson().fromJson(inspection.getOtherFieldsValue(), new TypeToken<List<OtherFields>>() {
        }.getType());
        Map<Integer, String> values = new HashMap<>();
        for (OtherFields field : fields) {
            values.put(field.getOtherFieldId(), field.getFieldValue());
        }
        StringBuilder joined = new StringBuilder();
        for (int id : ids) {
            joined.append(joined.length() > 0 ? "|" : "").append(values.get(id));
        }
        return joined.toString();
    }

    private File picture(File file) throws Exception {
        // A 40 by 30 red picture, written as JPEG whatever the file's extension, such as
        // EDITED_1.png. The file is returned so that calls can be nested.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    private AppDatabase db() {
        return BaseApplication.getInstance().getAppDatabase();
    }

    private Template template(String name, String fields, String... tasks) {
        Template template = new Template();
        template.setTemplateName(name);
        template.setTemplateCode("C");
        template.setTemplateIcon("0");
        template.setCreatedDate(new Date());
        template.setModifiedDate(new Date());
        // A comma-separated list of other field ids, for example "1,6".
        template.setSelectedOtherFields(fields);
        db().templateDao().insertAll(template);
        // The first entry of getAllTemplate is taken as the row just inserted, which gives its
        // generated id to the tasks below.
        template = db().templateDao().getAllTemplate().get(0);
        for (String title : tasks) {
            Task task = new Task();
            task.setTemplateId(template.getTemplateId());
            task.setTaskTitle(title);
            db().taskDao().insertAll(task);
        }
        return template;
    }
}
