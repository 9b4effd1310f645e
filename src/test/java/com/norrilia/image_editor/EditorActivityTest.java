/*
 * Drives the image editor screen under Robolectric with native graphics. Each test starts it on a
 * generated PNG, with the same extras the task detail screen passes, then taps its views and feeds
 * it touch drags and activity results. Outcomes are checked by drawing the editor's canvas view
 * into a fresh bitmap and comparing single pixels or whole bitmaps. The first test walks the
 * drawing tools, undo and redo, palette, stroke, text, crop and save in one running session. The
 * second covers the empty-text refusal and pictures coming back from the camera and gallery.
 * Several helpers reach buttons by child position, so reordering a layout's children changes what
 * gets clicked.
 */
package com.norrilia.image_editor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.ImageViewCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrilia.FileProviderRoots;
import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 19: the image editor, started on a task photo as TaskInspectionDetailActivity starts it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActivityTest {

    /**
     * Each step works on the canvas state the step before left behind, so the order of steps
     * matters.
     */
    @Test
    public void drawCropAndSaveReturnsEditedPicture() throws Exception {
        // The original file is kept so its bytes can be compared with the saved result at the end.
        File original = picture(new File(BaseApplication.getInstance().getCacheDir(), "photo.png"), Color.RED);
        EditorActivity editor = start(original);

        // Free drawing, the starting tool, then line, arrow, rectangle and circle
        drag(editor, 20, 20, 120, 90);
        // Each shape gets its own offset so no two strokes coincide: i=0 drags (30,150) to
        // (200,200), while i=3 drags (90,150) to (200,260).
        int[] tools = {R.id.layout_1, R.id.layout_4, R.id.layout_5, R.id.layout_2};
        for (int i = 0; i < tools.length; i++) {
            tool(editor, tools[i]).performClick();
            drag(editor, 30 + 20 * i, 150, 200, 200 + 20 * i);
        }
        // layout_2 was the last tool clicked in the loop, and its background must be the accent
        // colour resource.
        assertEquals(R.color.colorAccent, shadowOf(editor.layout2.getBackground()).getCreatedFromResId());

        // Undo takes the circle away, redo brings it back
        Bitmap drawn = snapshot(editor);
        // The top bar's buttons are found by position in the cancel text's parent, with child 2
        // used as undo and child 3 as redo.
        ViewGroup topBar = (ViewGroup) editor.cancelText.getParent();
        topBar.getChildAt(2).performClick();
        // sameAs compares every pixel, so undo must change at least one pixel and redo must
        // restore all of them.
        assertFalse(drawn.sameAs(snapshot(editor)));
        topBar.getChildAt(3).performClick();
        assertTrue(drawn.sameAs(snapshot(editor)));

        // Palette: a preset colour, then "Advance" and the colour wheel's OK
        editor.colorPlatteBtn.performClick();
        // The palette dialog's content view; the third child of its second row is expected to set
        // red as the button tint.
        ViewGroup palette = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((ViewGroup) palette.getChildAt(1)).getChildAt(2).performClick();
        assertEquals(Color.RED, ImageViewCompat.getImageTintList(editor.colorPlatteBtn).getDefaultColor());
        editor.colorPlatteBtn.performClick();
        palette = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // Child 2 opens the colour wheel dialog, which becomes the latest dialog; idling lets
        // posted work apply the tint before the check.
        palette.getChildAt(2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Color.BLACK, ImageViewCompat.getImageTintList(editor.colorPlatteBtn).getDefaultColor());

        // Stroke size, then text at the default size, turned once
        ImageView stroke = editor.findViewById(R.id.btn_select_line_stroke);
        stroke.performClick();
        // Picking the third stroke also swaps the stroke button's image to the line_3 drawable.
        ShadowDialog.getLatestDialog().findViewById(R.id.stroke_line_3).performClick();
        assertEquals(R.drawable.line_3, shadowOf(stroke.getDrawable()).getCreatedFromResId());
        tool(editor, R.id.layout_3).performClick();
        // The text tool opens a support-library dialog; with text entered, the add button closes
        // it and shows the rotation button.
        android.support.v7.app.AlertDialog textDialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) textDialog.findViewById(R.id.text_input)).setText("Exit");
        textDialog.findViewById(R.id.add_text_image_view).performClick();
        assertFalse(textDialog.isShowing());
        assertEquals(View.VISIBLE, editor.btnTextRotation.getVisibility());
        editor.btnTextRotation.performClick();
        // the turned text keeps its angle when another tool's shape is drawn and then undone
        Bitmap turned = snapshot(editor);
        tool(editor, R.id.layout_1).performClick();
        drag(editor, 40, 250, 200, 300);
        topBar.getChildAt(2).performClick();
        assertTrue(turned.sameAs(snapshot(editor)));

        // Crop through the crop screen
        tool(editor, R.id.layout_7).performClick();
        // The crop screen is started for a result with the cropping library's request code. It is
        // then built from that same intent, and its result is handed back through receiveResult.
        ShadowActivity.IntentForResult cropRequest = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, cropRequest.requestCode);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest.intent).setup().get();
        Bitmap beforeCrop = snapshot(editor);
        cropButton(crop).performClick();
        shadowOf(editor).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertFalse(beforeCrop.sameAs(snapshot(editor)));

        // Save finishes through posted work, hence the idle. The test expects result code 234, the
        // photo index "0" echoed from the start intent, and an existing file that differs from the
        // original.
        editor.saveEditedImageView.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(234, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals("0", result.getStringExtra("selected_photo_index"));
        File edited = new File(Uri.parse(result.getStringExtra("edited_image_uri")).getPath());
        assertTrue(edited.exists());
        assertFalse(Arrays.equals(Files.readAllBytes(original.toPath()), Files.readAllBytes(edited.toPath())));
    }

    @Test
    public void emptyTextIsRefusedAndCameraOrGalleryPictureReplacesTheDrawing() throws Exception {
        EditorActivity editor = start(picture(new File(BaseApplication.getInstance().getCacheDir(), "photo.png"), Color.RED));
        drag(editor, 20, 20, 120, 90);

        tool(editor, R.id.layout_3).performClick();
        android.support.v7.app.AlertDialog textDialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // No text was typed, so the add button must leave the dialog open and set an error on the
        // input field.
        textDialog.findViewById(R.id.add_text_image_view).performClick();
        assertTrue(textDialog.isShowing());
        assertNotNull(((EditText) textDialog.findViewById(R.id.text_input)).getError());
        textDialog.findViewById(R.id.close_image_view).performClick();

        // Camera: the picture written to the asked-for file replaces the drawing
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, Pictures lies inside external storage, which the FileProvider shares
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        FileProviderRoots.clear();
        Intent camera = photoOption(editor, DialogInterface.BUTTON_POSITIVE);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The "/external_files" prefix is dropped from the output URI's path so the rest lands
        // under external storage; the blue picture is written there before the result is
        // delivered.
        picture(new File(Environment.getExternalStorageDirectory(), output.getPath().replace("/external_files", "")), Color.BLUE);
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
        Bitmap shown = snapshot(editor);
        // Both the centre and a higher point in the same column must show the new picture's blue,
        // with none of the earlier drawing left.
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, 60));

        // Gallery icon: the picked picture, which a crop then starts from
        ((ViewGroup) editor.colorPlatteBtn.getParent()).getChildAt(5).performClick();
        Intent gallery = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The started intent is a chooser that wraps the GET_CONTENT intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) gallery.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri picked = Uri.fromFile(picture(new File(BaseApplication.getInstance().getCacheDir(), "picked.png"), Color.GREEN));
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        shown = snapshot(editor);
        assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        tool(editor, R.id.layout_7).performClick();
        // The crop must start from the picked URI, not from the first photo.
        assertEquals(picked, shadowOf(editor).getNextStartedActivityForResult().intent.getParcelableExtra("CROP_IMAGE_EXTRA_SOURCE"));
    }

    /**
     * A 300x200 picture of the colour with a white band on the left.
     */
    private File picture(File file, int color) throws Exception {
        // Creates missing parent folders, as the camera target under external storage may not
        // exist yet.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        Canvas canvas = new Canvas(bitmap);
        // The clip limits drawColor to columns 0 to 29 of the 300, and the rest keeps the given
        // colour.
        canvas.clipRect(0, 0, 30, 200);
        canvas.drawColor(Color.WHITE);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so pixel colours read back exactly; it ignores the quality value.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /**
     * Opens the editor as TaskInspectionDetailActivity does to edit its first photo.
     */
    private EditorActivity start(File photo) {
        // Both extras are strings, the URI as its text form and the index as "0".
        Intent intent = new Intent(BaseApplication.getInstance(), EditorActivity.class);
        intent.putExtra("imageUri", Uri.fromFile(photo).toString());
        intent.putExtra("selected_photo_index", String.valueOf(0));
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        // The screen's first frame: the canvas keeps the Canvas it is drawn on
        snapshot(editor);
        return editor;
    }

    /**
     * Each tool's clickable view is the first child of its LinearLayout.
     */
    private View tool(Activity editor, int layoutId) {
        return ((LinearLayout) editor.findViewById(layoutId)).getChildAt(0);
    }

    private void drag(EditorActivity editor, float x1, float y1, float x2, float y2) {
        // A drag is down, a move to the midpoint, a move to the end and up, 10 ms apart;
        // drag(20,20,120,90) passes through (70,55).
        long time = SystemClock.uptimeMillis();
        editor.customView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x1, y1, 0));
        editor.customView.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        editor.customView.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x2, y2, 0));
        editor.customView.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, x2, y2, 0));
        // Idling runs any redraw or other work the touch handlers posted.
        shadowOf(getMainLooper()).idle();
    }

    private Bitmap snapshot(EditorActivity editor) {
        // Idling first applies pending layout and redraws. The view must already be laid out, as
        // createBitmap rejects a zero width or height.
        shadowOf(getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(editor.customView.getWidth(), editor.customView.getHeight(), Bitmap.Config.ARGB_8888);
        editor.customView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Taps the camera icon and a button of the camera / gallery dialog; returns the started intent.
     */
    private Intent photoOption(EditorActivity editor, int button) {
        ((ViewGroup) editor.colorPlatteBtn.getParent()).getChildAt(4).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling lets the button's handler start its activity before the started intent is read.
        shadowOf(getMainLooper()).idle();
        return shadowOf(editor).getNextStartedActivityForResult().intent;
    }


    /**
     * The crop screen's root layout is the first child of the content view, and its child 1 is
     * used as the crop button.
     */
    private View cropButton(CropImageActivity crop) {
        ViewGroup layout = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        return layout.getChildAt(1);
    }
}
