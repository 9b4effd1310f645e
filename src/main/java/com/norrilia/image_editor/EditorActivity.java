/*
 * Hosts an image editor around a drawing CustomView. onCreate reads the image URI and an optional
 * photo index from the launching intent, loads the picture onto the canvas with setImageOnCanvas
 * and sets up the stroke spinner. The public methods taking a View switch the canvas's current
 * tool id and highlight the matching toolbar layout through highlightSelectionTool, while the
 * color, stroke and text dialogs push their choices into the same view. Crop results come back
 * through onActivityResult and are reloaded with setImageOnCanvas. Saving copies the view's
 * drawing cache into a bitmap, stores it with Util.getImageUri and returns its URI to the caller.
 */
package com.norrilia.image_editor;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.media.ExifInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrilia.R;
import com.norrilia.image_editor.adapter.LineStrokeSizeAdapter;
import com.norrilia.image_editor.custom_view.CustomView;
import com.norrilia.util.Util;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import petrov.kristiyan.colorpicker.ColorPicker;

import yuku.ambilwarna.AmbilWarnaDialog;

public class EditorActivity extends AppCompatActivity {


    /**
     * Passed to startActivityForResult by openDefaultCamera and openImageChooser so their results
     * can be told apart from the crop request.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE    = 1001;
    private static final int PICK_IMAGE_ACTIVITY_REQUEST_CODE       = 1002;

    /**
     * Set by openDefaultCamera to the location the camera app is asked to write into; null if
     * getOutputPhotoFile could not create its directory.
     */
    private Uri fileUri;
    /**
     * Optional; when non-empty it is echoed back unchanged in the save result so the caller can
     * match the edited image to its slot.
     */
    private String photoIndex;
    /**
     * Text size choices for the add-text dialog; index 5 holds "20", which btnTextTool selects by
     * default.
     */
    private String  fontSizes[]={"15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","31","32","33","34","35"};
    @BindView(R.id.cancel_text)
    public TextView cancelText;

    @BindView(R.id.layout_1)
    public  LinearLayout layout1;

    @BindView(R.id.layout_2)
    public LinearLayout layout2;

    @BindView(R.id.layout_3)
    public LinearLayout layout3;

    @BindView(R.id.layout_4)
    public LinearLayout layout4;

    @BindView(R.id.layout_5)
    public LinearLayout layout5;

    @BindView(R.id.layout_6)
    public LinearLayout layout6;

    @BindView(R.id.layout_7)
    public LinearLayout layout7;

    /**
     * Positions 0, 1 and 2 map to stroke sizes 10, 17 and 25 in initStrokeSpinner.
     */
    @BindView(R.id.spinner_select_stroke)
    public Spinner selectStrokeSize;

    @BindView(R.id.save_edited_image_view)
    public ImageView saveEditedImageView;

    /**
     * Receives the image, current tool id, color, stroke size and user text from every handler in
     * this activity.
     */
    @BindView(R.id.custom_layout)
    public  CustomView customView;

    /**
     * Tinted with whatever color is chosen, so it shows the current drawing color.
     */
    @BindView(R.id.btn_color_palette)
    public ImageView colorPlatteBtn;

    /**
     * Visible only after text has been placed; highlightSelectionTool, btnColorPalette and
     * choosePhotoOption hide it again.
     */
    @BindView(R.id.btn_image_rotation)
    public ImageView btnTextRotation;
    /**
     * Source image from the intent, or the camera or gallery picture that replaced it; btnCropTool
     * always crops from this URI, not from an earlier crop result.
     */
    private Uri photoUri;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_custom_draw);
        // Binding must happen before initStrokeSpinner and setImageOnCanvas, since both use the
        // bound views.
        ButterKnife.bind(this);
        initStrokeSpinner();
        // The imageUri extra is required: it is handed straight to Uri.parse with no null check.
        photoUri=Uri.parse(getIntent().getStringExtra("imageUri"));
        try {
            photoIndex=getIntent().getStringExtra("selected_photo_index");
        }catch (Exception e){
            e.printStackTrace();
        }
        setImageOnCanvas(photoUri);
    }

    @OnClick({R.id.save_edited_image_view,R.id.cancel_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_edited_image_view:
                customView.setDrawingCacheEnabled(true);
                // The copy is taken before destroyDrawingCache so the snapshot stays valid after
                // the cache is freed; ARGB_8888 keeps the alpha channel.
                Bitmap bitmap = customView.getDrawingCache(true).copy(Bitmap.Config.ARGB_8888, false);
                customView.destroyDrawingCache();
                Uri uri=Util.getImageUri(this, bitmap);
                Intent intent=new Intent();
                intent.putExtra("edited_image_uri",uri.toString());
                if(!TextUtils.isEmpty(photoIndex))
                    intent.putExtra("selected_photo_index",photoIndex);
                // The caller recognises a saved edit by result code 234 and reads the URI from the
                // edited_image_uri extra.
                setResult(234,intent);
                finish();
                break;

            case R.id.cancel_text:
                // No result is set, so the caller receives RESULT_CANCELED.
                finish();
                break;
        }
    }

    /**
     * Maps spinner positions to canvas stroke widths; any other position leaves the current width
     * unchanged.
     */
    private void initStrokeSpinner() {

        selectStrokeSize.setAdapter(new LineStrokeSizeAdapter());
        selectStrokeSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                switch (position) {
                    case 0:
                        customView.setLineStrokeSize(10);
                        break;
                    case 1:
                        customView.setLineStrokeSize(17);
                        break;
                    case 2:
                        customView.setLineStrokeSize(25);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void btnUndo(View view) {

        customView.undo();
    }

    public void btnRedo(View view) {
        customView.redo();
    }

    /**
     * Tool ids match the layout numbers: 1 line, 2 circle, 3 text, 4 arrow, 5 rectangle, 6
     * freehand draw.
     */
    public void btnLineTool(View view) {

        highlightSelectionTool(layout1);
        customView.setCurrentToolId(1);
    }

    public void btnDrawTool(View view) {

        highlightSelectionTool(layout6);
        customView.setCurrentToolId(6);
    }
    public void btnCircleTool(View view) {

        highlightSelectionTool(layout2);
        customView.setCurrentToolId(2);
    }

    public  void btnTextRotation(View view){
      customView.textRotation();
    }

    /**
     * Resets layouts 1 to 6 to the primary color and marks the chosen one with the accent color;
     * layout7 is never touched. It also hides the rotation button, so any caller that wants that
     * button shown must show it after this call.
     */
    private void highlightSelectionTool(LinearLayout selectedLayout) {

        btnTextRotation.setVisibility(View.GONE);
        layout1.setBackgroundResource(R.color.colorPrimary);
        layout2.setBackgroundResource(R.color.colorPrimary);
        layout3.setBackgroundResource(R.color.colorPrimary);
        layout4.setBackgroundResource(R.color.colorPrimary);
        layout5.setBackgroundResource(R.color.colorPrimary);
        layout6.setBackgroundResource(R.color.colorPrimary);
        selectedLayout.setBackgroundResource(R.color.colorAccent);
    }

    /**
     * Builds a fresh dialog on every tap with three line previews mapping to stroke sizes 5, 10
     * and 15. A choice also swaps the toolbar icon to the matching preview so the button shows the
     * active width.
     */
    public void btnSelectLineStroke(View view) {

        final ImageView btnLineStroke = (ImageView) findViewById(R.id.btn_select_line_stroke);
        final Dialog dialog = new Dialog(this);
        View linestrokeView = LayoutInflater.from(EditorActivity.this).inflate(R.layout.layout_line_stroke, null);
        ImageView strokeLine1 = (ImageView) linestrokeView.findViewById(R.id.stroke_line_1);
        strokeLine1.setImageResource(R.drawable.line_1);
        strokeLine1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                customView.setLineStrokeSize(5);
                btnLineStroke.setImageResource(R.drawable.line_1);
            }
        });
        ImageView strokeLine2 = (ImageView) linestrokeView.findViewById(R.id.stroke_line_2);
        strokeLine2.setImageResource(R.drawable.line_2);
        strokeLine2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                customView.setLineStrokeSize(10);
                btnLineStroke.setImageResource(R.drawable.line_2);
            }
        });

        ImageView strokeLine3 = (ImageView) linestrokeView.findViewById(R.id.stroke_line_3);
        strokeLine3.setImageResource(R.drawable.line_3);
        strokeLine3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                customView.setLineStrokeSize(15);
                btnLineStroke.setImageResource(R.drawable.line_3);
            }
        });

        dialog.setContentView(linestrokeView);
        dialog.show();
    }

    /**
     * Shows a non-cancelable dialog that can be left only through its close or add icons. On add
     * with non-empty text, it switches the canvas to tool 3 and hands it the text and the chosen
     * size.
     */
    public void btnTextTool(View view) {

        AlertDialog.Builder alertdialog = new AlertDialog.Builder(EditorActivity.this);
        View mView = getLayoutInflater().inflate(R.layout.dialog_editor_add_text, null);
        alertdialog.setCancelable(false);
        alertdialog.setView(mView);
        ImageView closeImageView=(ImageView)mView.findViewById(R.id.close_image_view);
        ImageView addTextImageView=(ImageView)mView.findViewById(R.id.add_text_image_view);
        final EditText textInput = (EditText) mView.findViewById(R.id.text_input);
        Spinner textSizeSpinner=(Spinner)mView.findViewById(R.id.text_size_spinner);
        // A one-element array lets the spinner listener store the chosen size where the add-text
        // listener can read it, since captured locals must be effectively final.
        final String text_size[]=new String[1];
        final AlertDialog imageAlertDialog =alertdialog.create();

        textSizeSpinner.setAdapter(new ArrayAdapter<String>(EditorActivity.this, android.R.layout.simple_list_item_1, fontSizes));
        textSizeSpinner.setSelection(5);
        textSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                text_size[0] =fontSizes[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        addTextImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideKeyBoard(EditorActivity.this);
                // Empty input shows an inline error and keeps the dialog open.
                if (TextUtils.isEmpty(textInput.getText().toString())) {
                    textInput.setError("Please enter some text.");
                } else {
                        if (imageAlertDialog != null)
                            imageAlertDialog.dismiss();

                    textInput.setError(null);
                    String text = textInput.getText().toString();
                    // Order matters: highlightSelectionTool hides the rotation button, so the
                    // button is shown again only after the text has been set.
                    customView.setCurrentToolId(3);
                    highlightSelectionTool(layout3);
                    customView.setUserText(text,text_size[0]);
                    btnTextRotation.setVisibility(View.VISIBLE);
                }
            }
        });

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideKeyBoard(EditorActivity.this);
                if (imageAlertDialog != null)
                    imageAlertDialog.dismiss();
            }
        });
        // If show throws, the error is printed and no dialog appears.
        try {
            imageAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void btnArrowTool(View view) {

        customView.setCurrentToolId(4);
        highlightSelectionTool(layout4);
    }

    public void btnRectTool(View view) {
        customView.setCurrentToolId(5);
        highlightSelectionTool(layout5);
    }
    /**
     * The crop screen's result returns through onActivityResult under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void btnCropTool(View view){
       CropImage.activity(photoUri).start(this);
    }
    /**
     * Offers ten preset colors in five round-button columns. A pick recolors the canvas and tints
     * the palette button, and the Advance button opens the free color wheel in colorPickerBox and
     * dismisses this palette.
     */
    public void btnColorPalette(View view) {
        final ColorPicker colorPicker = new ColorPicker(this);
        ArrayList<String> colors = new ArrayList<>();
        colors.add("#82B926");
        colors.add("#a276eb");
        colors.add("#6a3ab2");
        colors.add("#666666");
        colors.add("#FFFF00");
        colors.add("#3C8D2F");
        colors.add("#FA9F00");
        colors.add("#FF0000");
        colors.add("#FFFFFF");
        colors.add("#000000");

        colorPicker
                .setDefaultColorButton(Color.parseColor("#f84c44"))
                .setColors(colors)
                .setColumns(5)
                .setRoundColorButton(true)
                .setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                    @Override
                    public void onChooseColor(int position, int color) {
                        customView.changeColor(color);
                        ImageViewCompat.setImageTintList(colorPlatteBtn, ColorStateList.valueOf(color));
                    }

                    @Override
                    public void onCancel() {

                    }
                }).addListenerButton("Advance", new ColorPicker.OnButtonListener() {
            @Override
            public void onClick(View v, int position, int color) {
                colorPickerBox();
                colorPicker.dismissDialog();
            }
        })
                .show();
        btnTextRotation.setVisibility(View.GONE);
    }
    public void btnOpenCamera(View view){
        choosePhotoOption();
    }

    public void btnOpenGallery(View view){
        if (!permission())
            return;
        customView.clearAllDrawItem();
        openImageChooser();
    }
    /**
     * Returns true only when storage write permission is already granted; otherwise it starts the
     * request and returns false, so the user has to tap again after granting.
     */
    private boolean permission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
        return true;
    }
    /**
     * Both choices clear everything drawn on the canvas before leaving for the camera or the
     * gallery.
     */
    private void choosePhotoOption(){
        if (!permission())
            return;
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(EditorActivity.this);
        alertBuilder.setTitle(getResources().getString(R.string.select_photo_option));
        alertBuilder.setPositiveButton(getResources().getString(R.string.camera), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                customView.clearAllDrawItem();
                openDefaultCamera();

            }
        }).setNegativeButton(getResources().getString(R.string.gallery), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                customView.clearAllDrawItem();
                openImageChooser();
            }
        });
        AlertDialog photoOptionAlertDialog = alertBuilder.create();
        photoOptionAlertDialog.show();
        btnTextRotation.setVisibility(View.GONE);
    }
    /**
     * The OK callback applies the color the same way the preset palette does; cancel leaves the
     * current color.
     */
    private void colorPickerBox() {
        int initialColor = 0;
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(EditorActivity.this, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                            @Override
                            public void onOk(AmbilWarnaDialog dialog, int color) {
                                ImageViewCompat.setImageTintList(colorPlatteBtn, ColorStateList.valueOf(color));
                                customView.changeColor(color);
                            }

                            @Override
                            public void onCancel(AmbilWarnaDialog dialog) {

                            }
                        });
        dialog.show();
    }
    /**
     * If getOutputPhotoFile returns null, EXTRA_OUTPUT carries null.
     */
    void openDefaultCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputPhotoFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    void openImageChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_ACTIVITY_REQUEST_CODE);
    }
    /**
     * Builds IMG_<timestamp>.jpg inside the public Pictures folder under a subfolder named after
     * the app. Above SDK 23 it returns a FileProvider content URI with authority packageName +
     * ".provider"; otherwise it returns a file URI. It returns null when the directory cannot be
     * created.
     */
    private Uri getOutputPhotoFile() {

        String timeStamp = new SimpleDateFormat("yyyMMdd_HHmmss", Locale.US).format(new Date());
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getString(R.string.app_name));
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.e("getOutputPhotoFile", "Failed to create storage directory.");
                return null;
            }
        }
        Uri photo = null;
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            String ppath = mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg";
            String path = new File(ppath).getPath();
            if (path.substring(0,7).matches("file://")) {
                path = path.substring(7);
            }
            File file= new File(path);
            photo = FileProvider.getUriForFile(this,  getApplicationContext().getPackageName() + ".provider", file);
        }
        else {
            photo = Uri.fromFile(new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg"));
        }
        return photo;
    }
    /**
     * Images whose sides are both at least 1024, except exactly 1080x1920, are sampled and
     * EXIF-rotated by handleSamplingAndRotationBitmap. Any other size is decoded straight from the
     * stream. For example, 4000x3000 takes the first path, while 1080x1920 and 800x2000 take the
     * second. Any exception is printed and the canvas keeps its previous image.
     */
    private void setImageOnCanvas(Uri imageUri){
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),imageUri);
            Log.d("data","bitmap w h ="+bitmap.getWidth()+" "+bitmap.getHeight());
            if(bitmap.getWidth()>=1024 && bitmap.getHeight()>=1024 && (bitmap.getWidth()!=1080 || bitmap.getHeight()!=1920)){

                bitmap=handleSamplingAndRotationBitmap(getApplicationContext(),imageUri);
                customView.setImageBitmap(bitmap);
            }else {
                int wdt = getWindowManager().getDefaultDisplay().getWidth();
                BitmapFactory.Options bfoptions = new BitmapFactory.Options();
                bfoptions.inJustDecodeBounds = true;
                Rect rect = new Rect();
                rect.set(0,0,0,0);
                int imageWidth = bitmap.getWidth();
                if(imageWidth > wdt)
                    bfoptions.inSampleSize = Math.round((float) imageWidth / (float) wdt);
                bfoptions.inJustDecodeBounds = false;
                try (InputStream imageStream = getContentResolver().openInputStream(imageUri)) {
                    bitmap = BitmapFactory.decodeStream(imageStream, rect, bfoptions);
                }
                customView.setImageBitmap(bitmap);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Decodes in two passes: the first reads only the bounds so calculateInSampleSize can pick a
     * factor for a 1024x1024 target, and the second decodes with that factor before correcting the
     * rotation. The stream is reopened because the bounds pass has consumed it.
     */
    public Bitmap handleSamplingAndRotationBitmap(Context context, Uri selectedImage)
            throws IOException {
        int wdt = getWindowManager().getDefaultDisplay().getWidth();
        int MAX_HEIGHT = 1024;
        int MAX_WIDTH = 1024;

        // First pass only reads the image dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream imageStream = context.getContentResolver().openInputStream(selectedImage);
        BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();
        options.inSampleSize = calculateInSampleSize(options, MAX_WIDTH, MAX_HEIGHT);
        options.inJustDecodeBounds = false;
        imageStream = context.getContentResolver().openInputStream(selectedImage);
        Bitmap img = BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();
        img = rotateImageIfRequired(context,img,selectedImage);
        return img;
    }

    /**
     * Starts from the smaller of the rounded width and height ratios, then raises the factor until
     * the sampled pixel count is at most twice reqWidth*reqHeight. For 4000x3000 at 1024: the
     * ratios round to 4 and 3, so the factor is 3, and 12,000,000/9 = 1,333,333 is below the cap
     * of 2,097,152, so 3 is returned. Images within both limits get 1.
     */
    private int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);

            // Choose the smallest ratio as inSampleSize value
            inSampleSize = Math.min(widthRatio,heightRatio);

            float totalPixels = width * height;
            // Anything more than 2x the requested pixels we'll sample down further
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }

        }
        return inSampleSize;
    }
    /**
     * Reads the EXIF orientation from the content stream above SDK 23 and from the URI path
     * otherwise. Only the 90, 180 and 270 degree tags cause a rotation; normal, missing or flipped
     * orientations return the bitmap unchanged.
     */
    private static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {
        InputStream input = context.getContentResolver().openInputStream(selectedImage);
        ExifInterface ei;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
            ei = new ExifInterface(input);
        else
            ei = new ExifInterface(selectedImage.getPath());

        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        input.close();

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);

            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);

            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);

            default:
                return img;
        }
    }

    /**
     * Produces a filtered rotated copy and recycles the source, so callers must use only the
     * returned bitmap.
     */
    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }
    /**
     * A successful crop replaces the canvas image with the cropped file and an error prints its
     * cause; a camera or gallery picture becomes the new source image on the canvas.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                Log.d("data","crop "+resultUri);
                setImageOnCanvas(resultUri);
            }else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError().printStackTrace();
            }
        } else if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            photoUri = fileUri;
            setImageOnCanvas(photoUri);
        } else if (requestCode == PICK_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            photoUri = data.getData();
            setImageOnCanvas(photoUri);
        }
    }
}
