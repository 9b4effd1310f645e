/*
 * Screen that creates a new inspection or edits an existing one, then hands it to
 * PerformInspectionActivity. The user picks a template, and only templates with at least one
 * section or task are offered. The template's comma-separated list of other-field ids 1 to 9
 * decides which input blocks are inflated into mainLayout, and each block stores its widget in a
 * field that validation and saving read later. Photos go from the camera or gallery through
 * EditorActivity before they are shown, the signature comes from a dialog, and both are written as
 * JPEG files only on save. Saving serializes the filled fields to JSON on the Inspection, stores
 * it, and creates or retitles one InspectionTask per template task, while an auto-managed Places
 * client feeds address suggestions.
 */
package com.norrilia.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrilia.BaseActivity;
import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.norrilia.db.AppDatabase;
import com.norrilia.db.entity.Inspection;
import com.norrilia.db.entity.InspectionTask;
import com.norrilia.db.entity.OtherFields;
import com.norrilia.db.entity.Section;
import com.norrilia.db.entity.Task;
import com.norrilia.db.entity.Template;
import com.norrilia.home.adapter.PlaceArrayAdapter;
import com.norrilia.home.adapter.TemplateSpinnerAdapter;
import com.norrilia.image_editor.EditorActivity;
import com.norrilia.util.UserPreferences;
import com.norrilia.util.Util;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kyanogen.signatureview.SignatureView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Implements both Google API client listeners so it can hand the client to the address adapter
 * once connected and withdraw it on suspension.
 */
public class AddInspectionActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    /**
     * Views bound by ButterKnife in onCreate; they stay null until ButterKnife.bind runs.
     */
    @BindView(R.id.add_perform_inspection_btn)
    public Button addPerformInspectionBtn;
    @BindView(R.id.main_layout)
    public LinearLayout mainLayout;
    @BindView(R.id.template_spinner)
    public Spinner templateSpinner;
    @BindView(R.id.title_input)
    public EditText inspectionTitleInput;
    @BindView(R.id.close_icon)
    public ImageView closeIcon;
    @BindView(R.id.template_text)
    public TextView templateText;
    @BindView(R.id.template_spinner_layout)
    public LinearLayout templateSpinnerLayout;
    @BindView(R.id.template_selected_layout)
    public LinearLayout templateSelectedLayout;
    @BindView(R.id.main_title_text)
    public TextView mainTitleText;

    /**
     * Templates shown in the spinner after filtering; spinner positions index directly into this
     * list.
     */
    private List<Template> templateList;
    /**
     * Template whose other-field ids drive the inflated views, validation and saving. It is set to
     * the first spinner entry, to a spinner pick, or to the edited inspection's template. isValid
     * and saving dereference it, so it must be set before the button is pressed.
     */
    private Template selectedTemplate;
    /**
     * Null when creating; otherwise the inspection passed in the intent, which is updated in place
     * and keeps its id and created date.
     */
    private Inspection inspection;
    /**
     * This and the other widget fields below are only assigned when the block for their field id
     * is inflated, so they are read only for ids present in the selected template.
     */
    private EditText projectCodeInput;
    /**
     * True once a signature is saved in the dialog or loaded from an existing inspection; saving
     * writes the signature file only when it is true.
     */
    private boolean isSignatureDone = false;
    private ImageView cameraIconView;
    private ImageView galleryIconView;
    private ImageView siteImageView;
    private EditText clientInput;
    private EditText clientCompanyInput;
    private ImageView signatureImageView;
    private EditText referenceInput;
    private AutoCompleteTextView addressAutoComplete;
    /**
     * Path of a temporary file from createImageFile; when non-null it is deleted after the edited
     * site photo is stored.
     */
    private String mCurrentPhotoPath;
    /**
     * Output location handed to the camera; onActivityResult forwards it to the editor and falls
     * back to the result intent's data only when it is null.
     */
    private Uri photoURI;
    /**
     * Image returned by EditorActivity; when set, saving writes a new site photo file instead of
     * reusing siteImage.
     */
    private Uri editedImageUri;
    /**
     * Stored path of the site photo loaded from an edited inspection, reused on save when no new
     * photo was edited.
     */
    private String siteImage;

    private PlaceArrayAdapter mPlaceArrayAdapter;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Coordinate box passed to PlaceArrayAdapter; how it affects suggestions is decided inside
     * that adapter.
     */
    private LatLngBounds BOUNDS_MOUNTAIN_VIEW = new LatLngBounds(new LatLng(37.398160, -122.180831), new LatLng(37.430610, -121.972090));
    /**
     * Client id given to enableAutoManage.
     */
    private int GOOGLE_API_CLIENT_ID = 0;
    /**
     * Request codes matched in onActivityResult; they are distinct so gallery, camera and editor
     * results can be told apart.
     */
    private int GALLERY_REQUEST_CODE = 4;
    private int CAMERA_REQUEST_CODE = 5;
    private int EDITOR_REQUEST_CODE = 7;
    private AutoCompleteTextView auditCompanyInput;
    /**
     * Remembers whether the camera or the gallery icon was tapped, so the pending action can
     * resume after the permission dialog.
     */
    private boolean isCameraSelected;
    private AutoCompleteTextView auditManagerInput;

    /**
     * Builds the Places client and adapter before any address view can be inflated, fills the
     * spinner, then switches to edit mode when an inspection extra is present. initTemplateSpinner
     * runs before setData, so in edit mode the views and selectedTemplate from setData are set
     * last. A missing or failed extra leaves inspection null, which means create mode with the
     * spinner visible.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_inspection);
        // Binding must follow setContentView so the @BindView fields find their views in the
        // inflated layout.
        ButterKnife.bind(this);
        // enableAutoManage ties connecting and disconnecting to this activity's lifecycle and
        // reports failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .enableAutoManage(this, GOOGLE_API_CLIENT_ID, this)
                .addConnectionCallbacks(this)
                .build();

        // The adapter starts without a client; onConnected supplies it.
        mPlaceArrayAdapter = new PlaceArrayAdapter(this, android.R.layout.simple_list_item_1, BOUNDS_MOUNTAIN_VIEW, null);
        initTemplateSpinner();

        try {
            // The cast throws if the extra has another type; the catch then leaves inspection null
            // and the screen in create mode.
            inspection = (Inspection) getIntent().getSerializableExtra("inspection");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Edit mode shows the fixed template name instead of the spinner, so the template cannot
        // be picked again.
        if (inspection != null) {
            setData();
            templateSpinnerLayout.setVisibility(View.GONE);
            templateSelectedLayout.setVisibility(View.VISIBLE);
        } else {
            templateSpinnerLayout.setVisibility(View.VISIBLE);
            templateSelectedLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Routes the two bound buttons; closing finishes the screen without saving anything.
     */
    @OnClick({R.id.add_perform_inspection_btn, R.id.close_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_perform_inspection_btn:
                addAndPerformInspectionClicked();
                break;
            case R.id.close_icon:
                finish();
                break;
        }
    }

    /**
     * Fills the form from the edited inspection: it loads the template by id, rebuilds the field
     * views, then decodes the stored JSON list of OtherFields into values. Views must exist before
     * values are set, because setValuesAccordingToTemplate writes into widget fields that the add
     * methods assign. When the template lists no other fields, only the title is filled.
     */
    private void setData() {
        inspectionTitleInput.setText(inspection.getInspectionTitle());
        mainTitleText.setText(getResources().getString(R.string.edit_inspection));

        Template template = BaseApplication.getInstance().getAppDatabase().templateDao().getTemplates(inspection.getTemplateId());
        selectedTemplate = template;
        templateText.setText(template.getTemplateName());

        if (!TextUtils.isEmpty(template.getSelectedOtherFields())) {
            addViewsAccordingToTemplate(template);

            String otherFieldsValue = inspection.getOtherFieldsValue();
            Type otherFieldTypes = new TypeToken<List<OtherFields>>() {
            }.getType();
            // The TypeToken lets Gson restore the generic List<OtherFields>, which a plain class
            // literal cannot express.
            List<OtherFields> otherFields = new Gson().fromJson(otherFieldsValue, otherFieldTypes);

            setValuesAccordingToTemplate(otherFields);
        }
    }

    /**
     * Clears mainLayout and inflates one block per id in the template's comma-separated list, in
     * list order; for example "1,6,9" yields project code, site photograph and address blocks.
     * Each token goes through Integer.parseInt, so a token that is not a plain integer throws, and
     * ids outside 1 to 9 add nothing. The OtherFields row is looked up for every id, but only the
     * text blocks use it, for their hint.
     */
    private void addViewsAccordingToTemplate(Template template) {
        AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();

        // Removing the old views first keeps a spinner change from stacking the blocks of two
        // templates.
        mainLayout.removeAllViews();

        if (!TextUtils.isEmpty(template.getSelectedOtherFields())) {
            String[] selectedOtherFields = template.getSelectedOtherFields().split(",");
            for (String selectedField : selectedOtherFields) {
                int id = Integer.parseInt(selectedField);
                OtherFields otherFields = appDatabase.otherFieldsDao().getOtherFields(id);
                switch (id) {
                    case 1:
                        addProjectCode();
                        break;
                    case 2:
                    case 3:
                        addAutoCompleteText(otherFields);
                        break;
                    case 4:
                    case 5:
                    case 8:
                        addSimpleText(otherFields);
                        break;
                    case 6:
                        addSitePhotographView();
                        break;
                    case 7:
                        addSignatureView();
                        break;
                    case 9:
                        addAddressView();
                        break;
                }
            }
        }
    }

    /**
     * Copies stored values into widgets by field id; each case assumes the block for that id was
     * inflated. Ids missing from the stored list leave their widget empty.
     */
    private void setValuesAccordingToTemplate(List<OtherFields> otherFields) {
        for (OtherFields field : otherFields) {
            switch (field.getOtherFieldId()) {
                case 1:
                    projectCodeInput.setText(field.getFieldValue());
                    break;
                case 2:
                    auditManagerInput.setText(field.getFieldValue());
                    break;
                case 3:
                    auditCompanyInput.setText(field.getFieldValue());
                    break;
                case 4:
                    clientInput.setText(field.getFieldValue());
                    break;
                case 5:
                    clientCompanyInput.setText(field.getFieldValue());
                    break;
                case 6:
                    // The path is decoded from disk for display and also kept in siteImage, so an
                    // unchanged photo is saved under the same path.
                    Bitmap imageFile = getImageFileFromPath(field.getFieldValue());
                    siteImageView.setImageBitmap(imageFile);
                    siteImage = field.getFieldValue();
                    break;
                case 7:
                    signatureImageView.setImageBitmap(getImageFileFromPath(field.getFieldValue()));
                    // A loaded signature counts as done, so saving rewrites it from the displayed
                    // bitmap.
                    isSignatureDone = true;
                    break;
                case 8:
                    referenceInput.setText(field.getFieldValue());
                    break;
                case 9:
                    addressAutoComplete.setText(field.getFieldValue());
                    break;
            }
        }
    }

    /**
     * Loads all templates, drops those with neither sections nor tasks, and wires the spinner.
     * Removals are made on a copy so the loop's indexes into templateList do not shift; the copy
     * then replaces the list contents. For example, three templates where only the second has no
     * sections and no tasks leave a two-entry spinner whose position 1 maps to the third template.
     * With no usable template the spinner gets no adapter and selectedTemplate stays null.
     */
    private void initTemplateSpinner() {
        templateList = new ArrayList<>();
        AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
        templateList = appDatabase.templateDao().getAllTemplate();
        if (!templateList.isEmpty()) {
            List<Template> updatedTemplateList = new ArrayList<>();
            updatedTemplateList.addAll(templateList);
            for (int i = 0; i < templateList.size(); i++) {
                Template template = templateList.get(i);
                List<Section> sectionList = appDatabase.sectionDao().getAllSections(template.getTemplateId());
                List<Task> tasks = appDatabase.taskDao().getAllTasks(template.getTemplateId());

                if ((sectionList == null || sectionList.size() <= 0) && (tasks == null || tasks.size() <= 0)) {
                    updatedTemplateList.remove(template);
                }
            }

            templateList.clear();
            templateList.addAll(updatedTemplateList);


            if (!templateList.isEmpty()) {
                // Preselects the first template so selectedTemplate matches the spinner's initial
                // position.
                selectedTemplate = templateList.get(0);
                TemplateSpinnerAdapter templateSpinnerAdapter = new TemplateSpinnerAdapter(this, templateList);
                templateSpinner.setAdapter(templateSpinnerAdapter);
                templateSpinner.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Returning false lets the spinner still handle the touch after the
                        // keyboard is hidden.
                        Util.hideKeyBoard(AddInspectionActivity.this);
                        return false;
                    }
                });
                templateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        Template selectedTemp = templateList.get(position);
                        selectedTemplate = selectedTemp;

                        // Every pick rebuilds the field blocks, so values typed for the previous
                        // template are discarded.
                        addViewsAccordingToTemplate(selectedTemp);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        }
    }

    /**
     * Appends AllCaps to the input's existing filters rather than replacing them, so filters from
     * the layout still apply. With one existing filter, the new array has length 2 and AllCaps
     * sits at index 1.
     */
    private void addProjectCode() {
        View projectCodeView = LayoutInflater.from(this).inflate(R.layout.add_view_project_code, null, false);
        projectCodeInput = (EditText) projectCodeView.findViewById(R.id.project_code_input);
        InputFilter[] editFilters = projectCodeInput.getFilters();
        InputFilter[] newFilters = new InputFilter[editFilters.length + 1];
        System.arraycopy(editFilters, 0, newFilters, 0, editFilters.length);
        newFilters[editFilters.length] = new InputFilter.AllCaps();
        projectCodeInput.setFilters(newFilters);
        mainLayout.addView(projectCodeView);
    }

    /**
     * Inflates a shared autocomplete layout and binds it to the audit manager field (id 2) or the
     * audit company field (id 3), using the stored field title as hint and attaching saved
     * suggestions.
     */
    private void addAutoCompleteText(OtherFields otherFields) {
        View autoCompleteTextView = LayoutInflater.from(this).inflate(R.layout.add_view_autocomplete_text, null, false);
        TextInputLayout textInputLayout = (TextInputLayout) autoCompleteTextView.findViewById(R.id.text_input_layout);
        switch (otherFields.getOtherFieldId()) {
            case 2:
                auditManagerInput = (AutoCompleteTextView) autoCompleteTextView.findViewById(R.id.auto_complete);
                textInputLayout.setHint(otherFields.getOtherFieldTitle());
                initAuditManagerSuggestionList();
                break;
            case 3:
                auditCompanyInput = (AutoCompleteTextView) autoCompleteTextView.findViewById(R.id.auto_complete);
                textInputLayout.setHint(otherFields.getOtherFieldTitle());
                initAuditCompanySuggestionList();
                break;
        }

        mainLayout.addView(autoCompleteTextView);
    }

    /**
     * Inflates a shared single-line layout and binds it to client (4), client company (5) or
     * reference (8), with the stored title as hint. Any other id gets an unbound block.
     */
    private void addSimpleText(OtherFields otherFields) {
        View simpleTextView = LayoutInflater.from(this).inflate(R.layout.add_view_simple_text, null, false);
        TextInputLayout textInputLayout = (TextInputLayout) simpleTextView.findViewById(R.id.text_input_layout);
        switch (otherFields.getOtherFieldId()) {
            case 4:
                clientInput = (EditText) simpleTextView.findViewById(R.id.text_input);
                textInputLayout.setHint(otherFields.getOtherFieldTitle());
                break;
            case 5:
                clientCompanyInput = (EditText) simpleTextView.findViewById(R.id.text_input);
                textInputLayout.setHint(otherFields.getOtherFieldTitle());
                break;
            case 8:
                referenceInput = (EditText) simpleTextView.findViewById(R.id.text_input);
                textInputLayout.setHint(otherFields.getOtherFieldTitle());
                break;
        }

        mainLayout.addView(simpleTextView);
    }

    /**
     * Each inflation resets isSignatureDone, so a rebuilt form needs a new signature unless
     * setValuesAccordingToTemplate loads one afterwards.
     */
    private void addSignatureView() {
        View signatureView = LayoutInflater.from(this).inflate(R.layout.add_view_signature, null, false);
        signatureImageView = (ImageView) signatureView.findViewById(R.id.signature_image_view);
        isSignatureDone = false;
        signatureImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideKeyBoard(AddInspectionActivity.this);
                showSignatureDialog();
            }
        });

        mainLayout.addView(signatureView);
    }

    /**
     * Address suggestions start after 3 typed characters and come from PlaceArrayAdapter, which
     * has a client only after onConnected. Picking one triggers the place lookup in
     * mAutocompleteClickListener.
     */
    private void addAddressView() {
        View addAddressView = LayoutInflater.from(this).inflate(R.layout.add_view_address, null, false);
        addressAutoComplete = (AutoCompleteTextView) addAddressView.findViewById(R.id.address_auto_complete);
        addressAutoComplete.setThreshold(3);

        try {
            addressAutoComplete.setOnItemClickListener(mAutocompleteClickListener);
            addressAutoComplete.setAdapter(mPlaceArrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mainLayout.addView(addAddressView);
    }

    /**
     * The local view shadows the field, so this.siteImageView receives the image view. On Android
     * M and later, both icons go through requestPermission and set isCameraSelected first so the
     * right action runs once permission is granted; older versions start the camera or gallery
     * directly.
     */
    private void addSitePhotographView() {
        View siteImageView = LayoutInflater.from(this).inflate(R.layout.add_view_site_photograph, null, false);
        this.siteImageView = (ImageView) siteImageView.findViewById(R.id.site_image_view);
        cameraIconView = (ImageView) siteImageView.findViewById(R.id.camera_icon);
        galleryIconView = (ImageView) siteImageView.findViewById(R.id.gallery_icon);

        cameraIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideKeyBoard(AddInspectionActivity.this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    isCameraSelected = true;
                    requestPermission();
                } else {
                    openCameraClicked();
                }
            }
        });
        galleryIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideKeyBoard(AddInspectionActivity.this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    isCameraSelected = false;
                    requestPermission();
                } else {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, GALLERY_REQUEST_CODE);
                }
            }
        });

        mainLayout.addView(siteImageView);
    }

    /**
     * Suggestions come from UserPreferences and appear after one character. When the stored list
     * is null or empty, no adapter is set and the field behaves as plain text. Picking an entry
     * only hides the keyboard, because the widget itself puts the chosen text in the field.
     */
    private void initAuditManagerSuggestionList() {
        auditManagerInput.setThreshold(1);

        List<String> auditManagerList = new ArrayList<>();
        if (UserPreferences.getAuditManagersList() != null) {
            auditManagerList.addAll(UserPreferences.getAuditManagersList());
        }
        if (!auditManagerList.isEmpty()) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, auditManagerList);
            auditManagerInput.setAdapter(adapter);

            auditManagerInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    String selected = (String) adapterView.getItemAtPosition(i);
                    Util.hideKeyBoard(AddInspectionActivity.this);
                }
            });
        }
    }

    /**
     * Same pattern as the audit manager list, fed from the saved audit companies.
     */
    private void initAuditCompanySuggestionList() {
        auditCompanyInput.setThreshold(1);

        List<String> auditCompanyList = new ArrayList<>();
        if (UserPreferences.getAuditCompaniesList() != null) {
            auditCompanyList.addAll(UserPreferences.getAuditCompaniesList());
        }
        if (!auditCompanyList.isEmpty()) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, auditCompanyList);
            auditCompanyInput.setAdapter(adapter);

            auditCompanyInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    String selected = (String) adapterView.getItemAtPosition(i);
                    Util.hideKeyBoard(AddInspectionActivity.this);
                }
            });
        }
    }

    /**
     * Starts the camera with an output URI from Util.getOutputPhotoFile. If that call throws,
     * photoURI keeps its previous value, null at first, and onActivityResult then falls back to
     * the intent's data.
     */
    private void openCameraClicked() {
        Intent callCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            photoURI = Util.getOutputPhotoFile(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        callCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(callCameraIntent, CAMERA_REQUEST_CODE);
    }

    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);

        mCurrentPhotoPath = imageFile.getAbsolutePath();
        return imageFile;
    }

    /**
     * Deletes a file in three attempts of widening scope: the given path, its canonical path, then
     * the app's private file with the same bare name through Context.deleteFile. Each later step
     * runs only while the file still exists.
     */
    private void deleteImageFile(String filePath) {
        File fdelete = new File(filePath);
        fdelete.delete();

        if (fdelete.exists()) {
            try {
                fdelete.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fdelete.exists()) {
                getApplicationContext().deleteFile(fdelete.getName());
            }
        }
    }

    private void addViews() {
        View view = LayoutInflater.from(this).inflate(R.layout.adapter_inspection, null, false);
        mainLayout.addView(view);
    }

    /**
     * Validates, builds or updates the inspection, stores it, syncs its task rows, then opens
     * PerformInspectionActivity and finishes. Validation must pass first, because the value reads
     * below assume the widgets for the template's ids exist and are filled.
     */
    private void addAndPerformInspectionClicked() {
        Util.hideKeyBoard(this);
        if (isValid()) {
            AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
            if (inspection == null) {
                inspection = new Inspection();
            }
            inspection.setTemplateId(selectedTemplate.getTemplateId());
            String inspectionTitle = inspectionTitleInput.getText().toString();
            inspection.setInspectionTitle(inspectionTitle);

            // Both stamps go to the display format and back through dateFormatToSave, so stored
            // dates carry the saved format. Only a missing created date is set, so editing keeps
            // the original and changes only modifiedDate.
            String currentDate = Util.dateFormatToShow(Util.getCurrentDate());
            String modifiedDate = Util.dateFormatToShow(Util.getCurrentDate());

            if (inspection.getCreatedDate() == null) {
                inspection.setCreatedDate(Util.dateFormatToSave(currentDate));
            }
            inspection.setModifiedDate(Util.dateFormatToSave(modifiedDate));

            if (!TextUtils.isEmpty(selectedTemplate.getSelectedOtherFields())) {
                List<OtherFields> otherFieldsList = new ArrayList<>();
                // Entries are added in fixed id order 1 to 9, not template order: a template
                // listing "9,1" stores the project code entry before the address entry. Each entry
                // is the database OtherFields row with the typed value set on it.
                String[] selectedFields = selectedTemplate.getSelectedOtherFields().split(",");
                if (Arrays.asList(selectedFields).contains("1")) {
                    OtherFields otherFields = appDatabase.otherFieldsDao().getOtherFields(1);
                    otherFields.setFieldValue(projectCodeInput.getText().toString());
                    otherFieldsList.add(otherFields);
                }
                if (Arrays.asList(selectedFields).contains("2")) {
                    OtherFields otherFields = appDatabase.otherFieldsDao().getOtherFields(2);
                    otherFields.setFieldValue(auditManagerInput.getText().toString());
                    otherFieldsList.add(otherFields);
                }
                if (Arrays.asList(selectedFields).contains("3")) {
                    OtherFields otherFields = appDatabase.otherFieldsDao().getOtherFields(3);
                    otherFields.setFieldValue(auditCompanyInput.getText().toString());
                    otherFieldsList.add(otherFields);
                }
                if (Arrays.asList(selectedFields).contains("4")) {
                    OtherFields otherFields = appDatabase.otherFieldsDao().getOtherFields(4);
                    otherFields.setFieldValue(clientInput.getText().toString());
                    otherFieldsList.add(otherFields);
                }
                if (Arrays.asList(selectedFields).contains("5")) {
                    OtherFields otherFields = appDatabase.otherFieldsDao().getOtherFields(5);
                    otherFields.setFieldValue(clientCompanyInput.getText().toString());
                    otherFieldsList.add(otherFields);
                }
                if (Arrays.asList(selectedFields).contains("6")) {
                    // A newly edited photo is compressed from the displayed bitmap into app
                    // storage under a timestamped name, and its stored value is the directory plus
                    // "/" plus the name. The camera temp file and the editor's output are then
                    // deleted, since the stored copy replaces them. Without a new edit the
                    // previously stored path is reused, and with neither no site photo entry is
                    // written.
                    if (editedImageUri != null) {

                        // The pattern puts a literal T between date and time; two saves within the
                        // same second produce the same name.
                        String timeStamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());
                        String imageFileName = "picture_site_" + timeStamp + ".jpg";
                        String imagePath = storeImageInternally(imageFileName, 6);

                        OtherFields otherFields = appDatabase.otherFieldsDao().getOtherFields(6);
                        otherFields.setFieldValue(imagePath + "/" + imageFileName);
                        otherFieldsList.add(otherFields);

                        if (mCurrentPhotoPath != null) {
                            deleteImageFile(mCurrentPhotoPath);
                        }

                        String pathFromUri = Util.getRealPathFromURI(this, editedImageUri);
                        deleteImageFile(pathFromUri);
                    } else if (siteImage != null) {
                        OtherFields otherFields = appDatabase.otherFieldsDao().getOtherFields(6);
                        otherFields.setFieldValue(siteImage);
                        otherFieldsList.add(otherFields);
                    }
                }
                // The signature is written only after a save in the dialog or a loaded signature;
                // an unsigned form stores no signature entry.
                if (Arrays.asList(selectedFields).contains("7") && isSignatureDone) {

                    String timeStamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());
                    String imageFileName = "picture_signature_" + timeStamp + ".jpg";
                    String imagePath = storeImageInternally(imageFileName, 7);

                    OtherFields otherFields = appDatabase.otherFieldsDao().getOtherFields(7);
                    otherFields.setFieldValue(imagePath + "/" + imageFileName);
                    otherFieldsList.add(otherFields);
                }
                if (Arrays.asList(selectedFields).contains("8")) {
                    OtherFields otherFields = appDatabase.otherFieldsDao().getOtherFields(8);
                    otherFields.setFieldValue(referenceInput.getText().toString());
                    otherFieldsList.add(otherFields);
                }
                if (Arrays.asList(selectedFields).contains("9")) {
                    OtherFields otherFields = appDatabase.otherFieldsDao().getOtherFields(9);
                    otherFields.setFieldValue(addressAutoComplete.getText().toString());
                    otherFieldsList.add(otherFields);
                }

                // The whole list becomes one JSON string on the inspection, which setData decodes
                // when editing.
                String toJson = new Gson().toJson(otherFieldsList);
                inspection.setOtherFieldsValue(toJson);
            }
            // The same insertAll call serves both new and edited inspections.
            appDatabase.inspectionDao().insertAll(inspection);
            // A new inspection still has id 0 in memory after the insert, so the first entry of
            // getAllInspections is taken as the saved row to get an id for the task rows and the
            // next screen.
            if (inspection.getInspectionId() == 0) {
                inspection = appDatabase.inspectionDao().getAllInspections().get(0);
            }
            // Keeps one InspectionTask per template task: missing ones are created with the task's
            // title, and existing ones get the current title and are written again. Re-saving
            // therefore reuses the row found for the same inspection and task ids instead of
            // adding another.
            List<Task> taskList = appDatabase.taskDao().getAllTasks(selectedTemplate.getTemplateId());
            for (int i = 0; i < taskList.size(); i++) {
                InspectionTask existingInspectionTask = appDatabase.inspectionTaskDao().getInspectionTasks(inspection.getInspectionId(), taskList.get(i).getTaskId());
                if (existingInspectionTask == null) {
                    InspectionTask inspectionTask = new InspectionTask();
                    inspectionTask.setInspectionId(inspection.getInspectionId());
                    inspectionTask.setTaskId(taskList.get(i).getTaskId());
                    inspectionTask.setInspectionTaskTitle(taskList.get(i).getTaskTitle());
                    appDatabase.inspectionTaskDao().insertAll(inspectionTask);
                } else {
                    existingInspectionTask.setInspectionTaskTitle(taskList.get(i).getTaskTitle());
                    appDatabase.inspectionTaskDao().insertAll(existingInspectionTask);
                }
            }

            // finish removes this form from the back stack, so going back from the perform screen
            // does not return here.
            Intent performInspectionIntent = new Intent(this, PerformInspectionActivity.class);
            performInspectionIntent.putExtra("inspection", inspection);
            startActivity(performInspectionIntent);
            finish();
        }
    }

    /**
     * The dialog is not cancelable, so only the close icon or save dismisses it. Clear wipes the
     * canvas and resets isSignatureDone, save copies the drawn bitmap into signatureImageView and
     * sets the flag, and close leaves the previous signature and flag unchanged.
     */
    private void showSignatureDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_signature, null);
        builder.setCancelable(false);
        builder.setView(dialogView);
        ImageView closeIcon = (ImageView) dialogView.findViewById(R.id.close_icon);
        Button clearButton = (Button) dialogView.findViewById(R.id.clear_btn);
        Button saveSignatureButton = (Button) dialogView.findViewById(R.id.save_signature_btn);
        final SignatureView signatureView = (SignatureView) dialogView.findViewById(R.id.signature_view);

        final AlertDialog imageAlertDialog = builder.create();
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signatureView.clearCanvas();
                isSignatureDone = false;
            }
        });
        saveSignatureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap signature = signatureView.getSignatureBitmap();
                signatureImageView.setImageBitmap(signature);

                isSignatureDone = true;

                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideKeyBoard(AddInspectionActivity.this);
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
            }
        });
        try {
            imageAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ensures the directory from Util.getImageStorePath exists, writes the image into it, and
     * returns the directory path; callers append "/" plus the file name to form the stored value.
     */
    private String storeImageInternally(String imageFileName, int imageId) {
        String path = Util.getImageStorePath(this, true);
        File imageDir = new File(path);

        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

        boolean isStored = storeImage(imageDir, imageFileName, imageId);

        return path;
    }

    /**
     * Picks the bitmap by field id, 7 for the signature and 6 for the site photo, from the
     * displayed ImageView, so the file holds exactly what the user sees. JPEG quality 20 out of
     * 100 keeps files small. Any exception while writing makes it return false.
     */
    private boolean storeImage(File imgPath, String imageName, int imageId) {
        Bitmap imageBitmap = null;

        if (imageId == 7) {
            BitmapDrawable draw = (BitmapDrawable) signatureImageView.getDrawable();
            imageBitmap = draw.getBitmap();
        } else if (imageId == 6) {
            BitmapDrawable draw = (BitmapDrawable) siteImageView.getDrawable();
            imageBitmap = draw.getBitmap();
        }

        File newFile = new File(imgPath, imageName);
        try {
            OutputStream fileOutputStream = new FileOutputStream(newFile);
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 20, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Decodes the image at a stored path. A missing file is printed and yields null, and
     * BitmapFactory also returns null for data it cannot decode.
     */
    private Bitmap getImageFileFromPath(String imagePath) {
        Bitmap bitmap = null;
        File imageFile = new File(imagePath);
        try (FileInputStream stream = new FileInputStream(imageFile)) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Checks the title, then each template field id in template order, and stops at the first
     * empty one, setting an error and focusing it. Inputs that pass get their error cleared, and
     * the site photo (6) and signature (7) are never required. For example, template "4,1" with
     * both inputs empty flags the client field first.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(inspectionTitleInput.getText().toString())) {
            inspectionTitleInput.setError(getString(R.string.enter_inspection_title));
            inspectionTitleInput.requestFocus();
            return false;
        } else inspectionTitleInput.setError(null);

        if (!TextUtils.isEmpty(selectedTemplate.getSelectedOtherFields())) {
            String[] selectedFields = selectedTemplate.getSelectedOtherFields().split(",");

            for (String selectedField : selectedFields) {
                int id = Integer.parseInt(selectedField);
                if (id == 1) {
                    if (TextUtils.isEmpty(projectCodeInput.getText().toString())) {
                        projectCodeInput.setError(getString(R.string.enter_project_code));
                        projectCodeInput.requestFocus();
                        return false;
                    } else projectCodeInput.setError(null);
                }
                if (id == 2) {
                    if (TextUtils.isEmpty(auditManagerInput.getText().toString())) {
                        auditManagerInput.setError(getString(R.string.enter_audit_manager));
                        auditManagerInput.requestFocus();
                        return false;
                    } else auditManagerInput.setError(null);
                }
                if (id == 3) {
                    if (TextUtils.isEmpty(auditCompanyInput.getText().toString())) {
                        auditCompanyInput.setError(getString(R.string.enter_audit_company));
                        auditCompanyInput.requestFocus();
                        return false;
                    } else auditCompanyInput.setError(null);
                }
                if (id == 4) {
                    if (TextUtils.isEmpty(clientInput.getText().toString())) {
                        clientInput.setError(getString(R.string.enter_client));
                        clientInput.requestFocus();
                        return false;
                    } else clientInput.setError(null);
                }
                if (id == 5) {
                    if (TextUtils.isEmpty(clientCompanyInput.getText().toString())) {
                        clientCompanyInput.setError(getString(R.string.enter_client_company));
                        clientCompanyInput.requestFocus();
                        return false;
                    } else clientCompanyInput.setError(null);
                }
                if (id == 8) {
                    if (TextUtils.isEmpty(referenceInput.getText().toString())) {
                        referenceInput.setError(getString(R.string.enter_reference));
                        referenceInput.requestFocus();
                        return false;
                    } else referenceInput.setError(null);
                }
                if (id == 9) {
                    if (TextUtils.isEmpty(addressAutoComplete.getText().toString())) {
                        addressAutoComplete.setError(getString(R.string.enter_address));
                        addressAutoComplete.requestFocus();
                        return false;
                    } else addressAutoComplete.setError(null);
                }
            }
        }

        return true;
    }

    /**
     * Chains image sources into the editor: gallery data and camera output both go to
     * EditorActivity under EDITOR_REQUEST_CODE, and only the editor's result is shown and kept in
     * editedImageUri for saving. The gallery branch ignores resultCode and goes ahead whenever
     * data is non-null, while the camera branch requires RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == GALLERY_REQUEST_CODE) && (data != null)) {
            Uri imageUri = data.getData();

            Intent editorIntent = new Intent(this, EditorActivity.class);
            editorIntent.putExtra("imageUri", imageUri.toString());
            startActivityForResult(editorIntent, EDITOR_REQUEST_CODE);
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Uri imageUri = photoURI;

                if (data != null && photoURI == null) {
                    imageUri = data.getData();
                }
                // Neither is there when the form was recreated while the camera was open.
                if (imageUri == null) {
                    return;
                }

                Intent editorIntent = new Intent(this, EditorActivity.class);
                editorIntent.putExtra("imageUri", imageUri.toString());
                startActivityForResult(editorIntent, EDITOR_REQUEST_CODE);
            }
        } else if (requestCode == EDITOR_REQUEST_CODE) {
            // result code the editor returns when an edited image is available
            if (resultCode == 234) {
                // The returned URI string is parsed twice: one result is displayed, the other is
                // kept for storing and deleting on save.
                Uri imageUri = Uri.parse(data.getStringExtra("edited_image_uri"));
                editedImageUri = Uri.parse(data.getStringExtra("edited_image_uri"));
                siteImageView.setImageURI(imageUri);
            }
        }
    }

    /**
     * On an address pick, requests place details for the suggestion's place id through the shared
     * client; the result goes to mUpdatePlaceDetailsCallback.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final PlaceArrayAdapter.PlaceAutocomplete item = mPlaceArrayAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);
            Log.i("location", "Selected: " + item.description);
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
            Log.i("location", "Fetching details for ID: " + item.placeId);
        }
    };

    /**
     * A failed lookup is logged and returns early.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {

        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                Log.e("location", "Place query did not complete. Error: " + places.getStatus().toString());
                return;
            }
            final Place place = places.get(0);
            CharSequence attributions = places.getAttributions();

        }
    };

    /**
     * Hands the connected client to the adapter so address suggestions can be queried;
     * onConnectionSuspended withdraws it again.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        mPlaceArrayAdapter.setGoogleApiClient(mGoogleApiClient);
        Log.i("location", "Google Places API connected.");
    }

    @Override
    public void onConnectionSuspended(int i) {
        mPlaceArrayAdapter.setGoogleApiClient(null);
        Log.e("location", "Google Places API connection suspended.");
    }

    /**
     * Only logs the error code; the screen stays usable without address suggestions.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e("location", "Google Places API connection failed with error code: " + connectionResult.getErrorCode());
    }

    /**
     * Stops auto-management and disconnects the client on destroy; any exception is caught and
     * printed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Util.hideKeyBoard(this);
        try {
            Log.d("data", "on destroy call add new project");
            mGoogleApiClient.stopAutoManage(AddInspectionActivity.this);
            mGoogleApiClient.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When camera, read storage and write storage are all granted, it runs the chosen action at
     * once and returns true. Otherwise it asks for all three with request code 444 and returns
     * false, and the action resumes in onRequestPermissionsResult. That method reads
     * isCameraSelected, so the flag must be set before this call.
     */
    public boolean requestPermission() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 444);

            return false;
        }
        if (isCameraSelected) {
            openCameraClicked();
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST_CODE);
        }
        return true;
    }

    /**
     * Resumes the camera or gallery action for request 444 when the first result, CAMERA as listed
     * in the request, is granted; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 444: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (isCameraSelected) {
                        openCameraClicked();
                    } else {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST_CODE);
                    }
                }
                break;
            }
        }

    }

}
