/*
 * Builds a form for a new inspection from a template passed in the intent, adding one input view
 * for each extra field id that the template lists, then validates the form and saves the
 * inspection. The same comma-separated id list drives three steps: building the views, checking
 * them in isValid, and reading their values when saving. The input fields are only assigned when
 * their id appears, so all three steps must agree on that list. The site photo passes through the
 * camera or gallery, then the image editor, and its result comes back through onActivityResult.
 * The signature comes from a dialog, and addresses are suggested by the Google Places autocomplete
 * client. Saving writes the inspection row and one InspectionTask per template task, then opens
 * PerformInspectionActivity.
 */
package com.norrilia.home;

import android.Manifest;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.norrilia.db.entity.Task;
import com.norrilia.db.entity.Template;
import com.norrilia.home.adapter.PlaceArrayAdapter;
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
import com.kyanogen.signatureview.SignatureView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as the connection listener and the failure listener of the Places
 * GoogleApiClient, so the adapter gets the client only while the client is connected.
 */
public class AddInspectionWithTemplateActivity extends BaseActivity implements
		GoogleApiClient.OnConnectionFailedListener,
		GoogleApiClient.ConnectionCallbacks {

	@BindView(R.id.main_title_text)
	public TextView mainTitleText;

	@BindView(R.id.template_selected_layout)
	public LinearLayout templateSelectedLayout;

	@BindView(R.id.template_text)
	public TextView templateText;

	@BindView(R.id.title_input)
	public EditText inspectionTitleInput;

	@BindView(R.id.main_layout)
	public LinearLayout mainLayout;

	/**
	 * Input views created on demand by the add* methods; each stays null unless the template lists
	 * its field id.
	 */
	public EditText projectCodeInput;
	private AutoCompleteTextView auditManagerInput, auditCompanyInput;
	private AutoCompleteTextView addressAutoComplete;
	public EditText clientInput, clientCompanyInput;
	public EditText referenceInput;
	public ImageView siteImageView, signatureImageView;
	/**
	 * Set only when the image editor returns an edited site photo; saving stores the site photo
	 * only when this is non-null.
	 */
	private Uri editedImageUri;
	/**
	 * Output file handed to the camera intent; when it is non-null, the camera result reads the
	 * image from here rather than from the returned intent data.
	 */
	public Uri photoURI;
	/**
	 * Path of the original camera or gallery image, deleted after the edited copy has been stored
	 * internally.
	 */
	public String mCurrentPhotoPath;
	public ImageView galleryIconView, cameraIconView;

	@BindView(R.id.add_perform_inspection_btn)
	public Button addPerformInspectionBtn;

	@BindView(R.id.close_icon)
	public ImageView closeIcon;

	/**
	 * Template from the "selected_template" extra; its getSelectedOtherFields string, such as
	 * "1,4,7", decides which views exist.
	 */
	private Template selectedTemplate;

	/**
	 * Remembers whether the camera or the gallery was tapped, so the choice survives the
	 * asynchronous permission prompt and onRequestPermissionsResult can act on it.
	 */
	private boolean isCameraSelected;
	/**
	 * Request codes that onActivityResult uses to tell apart results from the gallery picker, the
	 * camera and the image editor.
	 */
	public int GALLERY_REQUEST_CODE = 4;
	public int CAMERA_REQUEST_CODE = 5, EDITOR_REQUEST_CODE = 7;

	/**
	 * True only after the signature dialog's save button has copied a bitmap into
	 * signatureImageView; clear resets it, and saving skips field 7 while it is false.
	 */
	private boolean isSignatureDone = false;

	// google place api - start
	private GoogleApiClient mGoogleApiClient;
	private PlaceArrayAdapter mPlaceArrayAdapter;
	/**
	 * Bias bounds passed to PlaceArrayAdapter for autocomplete suggestions.
	 */
	private LatLngBounds BOUNDS_MOUNTAIN_VIEW = new LatLngBounds(new LatLng(
			37.398160, -122.180831), new LatLng(37.430610, -121.972090));

	/**
	 * Client id passed to enableAutoManage, which ties the client's connect and disconnect to this
	 * activity's lifecycle.
	 */
	private int GOOGLE_API_CLIENT_ID = 0;

	// google place api - end

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_inspection_with_template);
		// Binding must come before setData, because setData writes into the bound templateText and
		// mainLayout.
		ButterKnife.bind(this);

		// google places api code - start
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addApi(Places.GEO_DATA_API)
				.enableAutoManage(this, GOOGLE_API_CLIENT_ID, this)
				.addConnectionCallbacks(this).build();

		// The adapter starts without a client; onConnected later supplies it and
		// onConnectionSuspended takes it away.
		mPlaceArrayAdapter = new PlaceArrayAdapter(this,
				android.R.layout.simple_list_item_1, BOUNDS_MOUNTAIN_VIEW, null);

		// google places api code - end

		try {
			// If the extra is missing or of another type, selectedTemplate stays null and no field
			// views are built.
			selectedTemplate = (Template) getIntent().getSerializableExtra(
					"selected_template");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (selectedTemplate != null) {
			setData();
		}

	}

	@OnClick({ R.id.add_perform_inspection_btn, R.id.close_icon })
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
	 * Shows the template name and builds the extra field views only when the template lists at
	 * least one field id.
	 */
	private void setData() {
		templateText.setText(selectedTemplate.getTemplateName());

		if (!TextUtils.isEmpty(selectedTemplate.getSelectedOtherFields())) {
			addViewsAccordingToTemplate(selectedTemplate);
		}

	}

	/**
	 * Parses the template's id list and inflates one view per id, in list order, into mainLayout.
	 * It first removes all views so that repeat calls do not duplicate fields. Each entry must be
	 * a bare integer: a blank entry or one with spaces makes parseInt throw. Ids 2 and 3 share the
	 * autocomplete layout, and ids 4, 5 and 8 share the plain text layout; the helper methods pick
	 * the field to assign by id. An id outside 1–9 is looked up in the database but adds no view.
	 */
	private void addViewsAccordingToTemplate(Template selectedTemplate) {
		AppDatabase appDatabase = BaseApplication.getInstance()
				.getAppDatabase();

		mainLayout.removeAllViews();

		if (!TextUtils.isEmpty(selectedTemplate.getSelectedOtherFields())) {
			String[] selectedOtherFieldArray = selectedTemplate
					.getSelectedOtherFields().split(",");

			for (String otherFieldId : selectedOtherFieldArray) {
				int id = Integer.parseInt(otherFieldId);

				// The OtherFields row supplies the hint title for the text-based views.
				OtherFields otherFields = appDatabase.otherFieldsDao()
						.getOtherFields(id);

				switch (id) {
				case 1:
					addProjectCode();
					break;

				case 2:
					addAutoCompleteText(otherFields);
					break;

				case 3:
					addAutoCompleteText(otherFields);
					break;

				case 4:
					addSimpleText(otherFields);
					break;

				case 5:
					addSimpleText(otherFields);
					break;

				case 6:
					addSitePhotographView();
					break;

				case 7:
					addSignatureView();
					break;

				case 8:
					addSimpleText(otherFields);
					break;

				case 9:
					addAddressView();
					break;
				}

			}
		}

	}

	/**
	 * Adds the project code field with an extra AllCaps filter. The existing filters are copied
	 * into an array one slot longer, so filters set in the layout are kept. For example, one
	 * existing filter gives a new array of length 2 with AllCaps at index 1.
	 */
	private void addProjectCode() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.add_view_project_code, null, false);

		projectCodeInput = (EditText) view.findViewById(R.id.project_code_input);
		InputFilter[] editFilters = projectCodeInput.getFilters();
		InputFilter[] newFilters = new InputFilter[editFilters.length + 1];
		System.arraycopy(editFilters, 0, newFilters, 0, editFilters.length);
		newFilters[editFilters.length] = new InputFilter.AllCaps();
		projectCodeInput.setFilters(newFilters);

		mainLayout.addView(view);
	}

	/**
	 * Inflates the shared autocomplete layout and binds it to the audit manager field (id 2) or
	 * the audit company field (id 3). It uses the database title as the hint and loads that
	 * field's saved suggestions.
	 */
	private void addAutoCompleteText(OtherFields otherFields) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.add_view_autocomplete_text, null, false);
		TextInputLayout textInputLayout = (TextInputLayout) view
				.findViewById(R.id.text_input_layout);

		switch (otherFields.getOtherFieldId()) {
		case 2:
			auditManagerInput = (AutoCompleteTextView) view
					.findViewById(R.id.auto_complete);
			textInputLayout.setHint(otherFields.getOtherFieldTitle());
			initAuditManagerSuggestionList();

			break;

		case 3:
			auditCompanyInput = (AutoCompleteTextView) view
					.findViewById(R.id.auto_complete);
			textInputLayout.setHint(otherFields.getOtherFieldTitle());
			initAuditCompanySuggestionList();

			break;
		}

		mainLayout.addView(view);
	}

	/**
	 * Inflates the shared plain text layout and assigns it to clientInput (id 4),
	 * clientCompanyInput (id 5) or referenceInput (id 8), using the database title as the hint;
	 * other ids get an unassigned view.
	 */
	private void addSimpleText(OtherFields otherFields) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.add_view_simple_text, null, false);
		TextInputLayout textInputLayout = (TextInputLayout) view
				.findViewById(R.id.text_input_layout);

		switch (otherFields.getOtherFieldId()) {
		case 4:
			clientInput = (EditText) view.findViewById(R.id.text_input);
			textInputLayout.setHint(otherFields.getOtherFieldTitle());
			break;

		case 5:
			clientCompanyInput = (EditText) view.findViewById(R.id.text_input);
			textInputLayout.setHint(otherFields.getOtherFieldTitle());
			break;

		case 8:
			referenceInput = (EditText) view.findViewById(R.id.text_input);
			textInputLayout.setHint(otherFields.getOtherFieldTitle());
			break;
		}

		mainLayout.addView(view);
	}

	/**
	 * Adds the signature preview. Tapping it opens the drawing dialog, and the flag is reset so
	 * that a rebuilt form starts with no signature.
	 */
	private void addSignatureView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.add_view_signature, null, false);

		signatureImageView = (ImageView) view
				.findViewById(R.id.signature_image_view);

		isSignatureDone = false;

		signatureImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Util.hideKeyBoard(AddInspectionWithTemplateActivity.this);

				showSignatureDialog();
			}
		});

		mainLayout.addView(view);
	}

	/**
	 * Adds the address field, which queries Places after 3 typed characters through
	 * mPlaceArrayAdapter. Selecting a suggestion triggers mAutocompleteClickListener.
	 */
	private void addAddressView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.add_view_address, null, false);

		addressAutoComplete = (AutoCompleteTextView) view
				.findViewById(R.id.address_auto_complete);
		addressAutoComplete.setThreshold(3);

		try {
			addressAutoComplete
					.setOnItemClickListener(mAutocompleteClickListener);
			addressAutoComplete.setAdapter(mPlaceArrayAdapter);

		} catch (Exception e) {
			e.printStackTrace();
		}

		mainLayout.addView(view);
	}

	/**
	 * Adds the site photo preview plus camera and gallery buttons. On Android M and above, each
	 * button records its choice and goes through requestPermission. Below M it opens the camera or
	 * picker directly, because runtime permissions do not apply there.
	 */
	private void addSitePhotographView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.add_view_site_photograph, null, false);

		siteImageView = (ImageView) view.findViewById(R.id.site_image_view);
		cameraIconView = (ImageView) view.findViewById(R.id.camera_icon);
		galleryIconView = (ImageView) view.findViewById(R.id.gallery_icon);

		cameraIconView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Util.hideKeyBoard(AddInspectionWithTemplateActivity.this);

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
			public void onClick(View v) {
				Util.hideKeyBoard(AddInspectionWithTemplateActivity.this);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					isCameraSelected = false;
					requestPermission();
				} else {
					Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(photoPickerIntent,
							GALLERY_REQUEST_CODE);
				}

			}
		});

		mainLayout.addView(view);
	}

	/**
	 * Offers saved audit manager names from UserPreferences after one typed character; when
	 * nothing is saved, no adapter is attached and the field stays plain text. Picking a
	 * suggestion only hides the keyboard.
	 */
	private void initAuditManagerSuggestionList() {
		auditManagerInput.setThreshold(1);

		List<String> auditManagerList = new ArrayList<>();
		if (UserPreferences.getAuditManagersList() != null) {
			auditManagerList.addAll(UserPreferences.getAuditManagersList());
		}

		if (!auditManagerList.isEmpty()) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, auditManagerList);
			auditManagerInput.setAdapter(adapter);
			auditManagerInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
													View view, int position, long id) {
								String clickedItem = (String) parent.getItemAtPosition(position);
								Util.hideKeyBoard(AddInspectionWithTemplateActivity.this);
							}
						});
		}

	}

	/**
	 * Same as the audit manager list, but fed from the saved audit companies.
	 */
	private void initAuditCompanySuggestionList() {
		auditCompanyInput.setThreshold(1);

		List<String> auditCompaniesList = new ArrayList<>();
		if (UserPreferences.getAuditCompaniesList() != null) {
			auditCompaniesList
					.addAll(UserPreferences.getAuditCompaniesList());
		}

		if (!auditCompaniesList.isEmpty()) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, auditCompaniesList);
			auditCompanyInput.setAdapter(adapter);
			auditCompanyInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
												View view, int position, long id) {
							String clickedItem = (String) parent.getItemAtPosition(position);
							Util.hideKeyBoard(AddInspectionWithTemplateActivity.this);
						}
					});
		}
	}

	/**
	 * Asks Util for an output URI and starts the camera with it. If creating that URI throws,
	 * photoURI keeps its earlier value (null on first use), and the camera result then falls back
	 * to the returned intent data.
	 */
	private void openCameraClicked() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		try {
			photoURI = Util.getOutputPhotoFile(this);

		} catch (Exception ex) {
			ex.printStackTrace();
			// Error occurred while creating the File

		}
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
		startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);

	}

	/**
	 * Creates a uniquely named temporary JPEG in the app's external pictures directory, using the
	 * current time as a name prefix, and records its absolute path in mCurrentPhotoPath.
	 */
	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File image = File.createTempFile(
				imageFileName, /* prefix */
				".jpg", /* suffix */
				storageDir /* directory */
		);

		mCurrentPhotoPath = image.getAbsolutePath();
		return image;
	}

	/**
	 * Tries three ways to remove the file: a plain delete, then a delete through the canonical
	 * path, then Context.deleteFile by name, which only reaches the app's private files directory.
	 * Each later step runs only if the file still exists.
	 */
	private void deleteImageFile(String selectedImagePath) {
		File file = new File(selectedImagePath);

		file.delete();

		if (file.exists()) {
			try {
				file.getCanonicalFile().delete();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (file.exists()) {
				getApplicationContext().deleteFile(file.getName());
			}
		}

	}

	/**
	 * Inflates the adapter_inspection layout and appends it to mainLayout.
	 */
	private void addViews() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.adapter_inspection, null, false);

		mainLayout.addView(view);
	}

	/**
	 * Saves the inspection only when isValid passes. The extra field values are gathered as
	 * OtherFields rows in id order 1 to 9, each taken from the database and given the typed value,
	 * and are stored as one JSON list. Fields 6 and 7 are included only when a photo or signature
	 * exists, so the list can be shorter than the template's id list. After inserting, every task
	 * of the template gets an InspectionTask row, and the user moves on to
	 * PerformInspectionActivity.
	 */
	private void addAndPerformInspectionClicked() {
		Util.hideKeyBoard(this);

		if (isValid()) {
			AppDatabase appDatabase = BaseApplication.getInstance()
					.getAppDatabase();

			Inspection inspection = new Inspection();
			inspection.setTemplateId(selectedTemplate.getTemplateId());
			inspection.setInspectionTitle(inspectionTitleInput.getText()
					.toString());

			// The current date is turned into display format and then into storage format before
			// it is stored as the created and modified dates.
			String date = Util.getCurrentDate();
			String dateToShow = Util.dateFormatToShow(date);

			String currentDate = Util.getCurrentDate();
			String enrtyDate = Util.dateFormatToShow(currentDate);

			// The created date is filled only when the entity has none; the modified date is
			// always set.
			if (inspection.getCreatedDate() == null) {
				inspection
						.setCreatedDate(Util.dateFormatToSave(dateToShow));
			}
			inspection.setModifiedDate(Util.dateFormatToSave(enrtyDate));

			if (!TextUtils.isEmpty(selectedTemplate.getSelectedOtherFields())) {
				List<OtherFields> otherValuesList = new ArrayList<>();

				String[] selectedOtherFieldArray = selectedTemplate
						.getSelectedOtherFields().split(",");

				// contains matches whole entries of the split list, so "1" does not match an entry
				// such as "10".
				if (Arrays.asList(selectedOtherFieldArray).contains("1")) {
					OtherFields otherFields = appDatabase.otherFieldsDao()
							.getOtherFields(1);
					otherFields.setFieldValue(projectCodeInput.getText()
							.toString());

					otherValuesList.add(otherFields);
				}

				if (Arrays.asList(selectedOtherFieldArray).contains("2")) {
					OtherFields otherFields = appDatabase.otherFieldsDao()
							.getOtherFields(2);
					otherFields.setFieldValue(auditManagerInput.getText()
							.toString());

					otherValuesList.add(otherFields);
				}

				if (Arrays.asList(selectedOtherFieldArray).contains("3")) {
					OtherFields otherFields = appDatabase.otherFieldsDao()
							.getOtherFields(3);
					otherFields.setFieldValue(auditCompanyInput.getText()
							.toString());

					otherValuesList.add(otherFields);
				}

				if (Arrays.asList(selectedOtherFieldArray).contains("4")) {
					OtherFields otherFields = appDatabase.otherFieldsDao()
							.getOtherFields(4);
					otherFields.setFieldValue(clientInput.getText().toString());

					otherValuesList.add(otherFields);
				}

				if (Arrays.asList(selectedOtherFieldArray).contains("5")) {
					OtherFields otherFields = appDatabase.otherFieldsDao()
							.getOtherFields(5);
					otherFields.setFieldValue(clientCompanyInput.getText()
							.toString());

					otherValuesList.add(otherFields);
				}

				if (Arrays.asList(selectedOtherFieldArray).contains("6")) {
					// The edited image is written into app storage with a timestamped name; the
					// field value is the storage directory, a slash and that name. Only after this
					// copy are the original camera or gallery file and the editor's output
					// deleted.
					if (editedImageUri != null) {
						String timestamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss")
								.format(new Date());
						String imageName = "picture_site_" + timestamp + ".jpg";

						String imagePath = storeImageInternally(imageName, 6);

						OtherFields otherFields = appDatabase.otherFieldsDao()
								.getOtherFields(6);
						otherFields.setFieldValue(imagePath + "/" + imageName);

						otherValuesList.add(otherFields);

						// delete original site captured/gallery image file
						if(mCurrentPhotoPath != null)
							deleteImageFile(mCurrentPhotoPath);

						// delete edited site captured/gallery image file
						deleteImageFile(Util.getRealPathFromURI(this, editedImageUri));
					}

				}

				if (Arrays.asList(selectedOtherFieldArray).contains("7")) {
					// The signature is read back from signatureImageView's bitmap, so it is stored
					// only after the dialog's save button ran.
					if (isSignatureDone) {
						String timestamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss")
								.format(new Date());
						String imageName = "picture_signature_" + timestamp
								+ ".jpg";

						String imagePath = storeImageInternally(imageName, 7);

						OtherFields otherFields = appDatabase.otherFieldsDao()
								.getOtherFields(7);
						otherFields.setFieldValue(imagePath + "/" + imageName);

						otherValuesList.add(otherFields);
					}

				}

				if (Arrays.asList(selectedOtherFieldArray).contains("8")) {
					OtherFields otherFields = appDatabase.otherFieldsDao()
							.getOtherFields(8);
					otherFields.setFieldValue(referenceInput.getText()
							.toString());

					otherValuesList.add(otherFields);
				}

				if (Arrays.asList(selectedOtherFieldArray).contains("9")) {
					OtherFields otherFields = appDatabase.otherFieldsDao()
							.getOtherFields(9);
					otherFields.setFieldValue(addressAutoComplete.getText()
							.toString());

					otherValuesList.add(otherFields);
				}

				// Gson turns the list into a JSON array of OtherFields objects, and
				// setOtherFieldsValue stores it as a single string column.
				Gson gson = new Gson();
				String json = gson.toJson(otherValuesList);

				inspection.setOtherFieldsValue(json);

			}

			appDatabase.inspectionDao().insertAll(inspection);

			// if the inserted inspection has no id, take the first inspection
			// from the db instead
			if (inspection.getInspectionId() == 0) {
				// This fallback depends on getAllInspections returning the new row first.
				inspection = appDatabase.inspectionDao().getAllInspections()
						.get(0);
			}

			// insert tasks
			List<Task> taskList = appDatabase.taskDao().getAllTasks(
					selectedTemplate.getTemplateId());
			for (int i = 0; i < taskList.size(); i++) {
				InspectionTask inspectionTask = appDatabase
						.inspectionTaskDao().getInspectionTasks(
								inspection.getInspectionId(),
								taskList.get(i).getTaskId());
				if (inspectionTask == null) {
					inspectionTask = new InspectionTask();
					inspectionTask.setInspectionId(inspection
							.getInspectionId());
					inspectionTask.setTaskId(taskList.get(i).getTaskId());
					inspectionTask.setInspectionTaskTitle(taskList.get(i)
							.getTaskTitle());

					appDatabase.inspectionTaskDao().insertAll(inspectionTask);
				} else {
					inspectionTask.setInspectionTaskTitle(taskList.get(i)
							.getTaskTitle());

					appDatabase.inspectionTaskDao().insertAll(inspectionTask);
				}

			}

			Intent intent = new Intent(this, PerformInspectionActivity.class);
			// The saved inspection, with its id, is passed on; finish removes this form from the
			// back stack.
			intent.putExtra("inspection", inspection);
			startActivity(intent);

			finish();

		}
	}

	/**
	 * Shows a signature pad that cannot be dismissed by tapping outside, so only save or the close
	 * icon end it. Clear wipes the canvas and marks the signature undone. Save copies the drawn
	 * bitmap into the form preview and marks it done. Close keeps whatever signature was saved
	 * before.
	 */
	private void showSignatureDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View showImageView = getLayoutInflater().inflate(
				R.layout.dialog_signature, null);
		builder.setCancelable(false);
		builder.setView(showImageView);

		final ImageView closeIcon = (ImageView) showImageView
				.findViewById(R.id.close_icon);
		final Button clearBtn = (Button) showImageView
				.findViewById(R.id.clear_btn);
		final Button saveSignatureBtn = (Button) showImageView
				.findViewById(R.id.save_signature_btn);

		final SignatureView signatureView = (SignatureView) showImageView
				.findViewById(R.id.signature_view);
		final AlertDialog imageAlertDialog = builder.create();

		clearBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signatureView.clearCanvas();

				isSignatureDone = false;
			}
		});

		saveSignatureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Bitmap signatureBitmap = signatureView.getSignatureBitmap();
				signatureImageView.setImageBitmap(signatureBitmap);

				isSignatureDone = true;

				if (imageAlertDialog != null) {
					imageAlertDialog.dismiss();
				}

			}
		});

		closeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Util.hideKeyBoard(AddInspectionWithTemplateActivity.this);

				if (imageAlertDialog != null) {
					imageAlertDialog.dismiss();
				}

			}
		});

		try {
			// Exceptions from showing the dialog are printed and ignored.
			imageAlertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Makes sure the internal image directory exists, writes the chosen preview bitmap into it
	 * under imageName, and returns the directory path, which the caller joins with the name.
	 */
	private String storeImageInternally(String imageName, int imageSource) {
		String path = Util.getImageStorePath(this, true);

		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}

		storeImage(file, imageName, imageSource);

		return path;
	}

	/**
	 * Takes the bitmap currently shown in the signature preview (source 7) or the site preview
	 * (source 6) and writes it as a JPEG at quality 20 into file/fileName. It returns true on
	 * success and false after printing any exception. Both previews must hold a BitmapDrawable.
	 */
	private boolean storeImage(File file, String fileName, int imageSource) {
		Bitmap bitmap = null;

		switch (imageSource) {
		case 7: // signature

			BitmapDrawable bitmapDrawable = (BitmapDrawable) signatureImageView
					.getDrawable();
			bitmap = bitmapDrawable.getBitmap();
			break;

		case 6: // site

			BitmapDrawable siteBitmapDrawable = (BitmapDrawable) siteImageView
					.getDrawable();
			bitmap = siteBitmapDrawable.getBitmap();
			break;
		}

		// save the image

		File imageFile = new File(file, fileName);
		try {
			OutputStream outStream = null;
			outStream = new FileOutputStream(imageFile);

			bitmap.compress(Bitmap.CompressFormat.JPEG, /* quality 0-100 */20,
					outStream);
			outStream.flush();
			outStream.close();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;

	}

	/**
	 * Decodes the file at imagePath into a bitmap; a missing file is printed and yields null.
	 */
	private Bitmap getImageFileFromPath(String imagePath) {
		File initialImageFile = new File(imagePath);

		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(new FileInputStream(
					initialImageFile));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Checks the title first and then each listed field in template order. The first empty one
	 * gets an error message and focus, and the check stops there with false; each field that
	 * passes has its error cleared. Ids 6 and 7 have no check, so the photo and signature are
	 * optional.
	 */
	private boolean isValid() {

		if (TextUtils.isEmpty(inspectionTitleInput.getText().toString())) {
			inspectionTitleInput.setError(getString(R.string.enter_inspection_title));
			inspectionTitleInput.requestFocus();
			return false;
		}
		inspectionTitleInput.setError(null);

		if (!TextUtils.isEmpty(selectedTemplate.getSelectedOtherFields())) {
			String[] selectedOtherFieldArray = selectedTemplate
					.getSelectedOtherFields().split(",");

			for (String otherFieldId : selectedOtherFieldArray) {
				int id = Integer.parseInt(otherFieldId);

				if (id == 1) {
					if (TextUtils.isEmpty(projectCodeInput.getText().toString())) {
						projectCodeInput.setError(getString(R.string.enter_project_code));
						projectCodeInput.requestFocus();
						return false;
					} else {
						projectCodeInput.setError(null);
					}
				}

				if (id == 2) {
					if (TextUtils.isEmpty(auditManagerInput.getText()
							.toString())) {
						auditManagerInput.setError(getString(R.string.enter_audit_manager));
						auditManagerInput.requestFocus();
						return false;
					} else {
						auditManagerInput.setError(null);
					}
				}

				if (id == 3) {
					if (TextUtils.isEmpty(auditCompanyInput.getText()
							.toString())) {
						auditCompanyInput.setError(getString(R.string.enter_audit_company));
						auditCompanyInput.requestFocus();
						return false;
					} else {
						auditCompanyInput.setError(null);
					}
				}

				if (id == 4) {
					if (TextUtils.isEmpty(clientInput.getText().toString())) {
						clientInput.setError(getString(R.string.enter_client));
						clientInput.requestFocus();
						return false;
					} else {
						clientInput.setError(null);
					}
				}

				if (id == 5) {
					if (TextUtils.isEmpty(clientCompanyInput.getText()
							.toString())) {
						clientCompanyInput.setError(getString(R.string.enter_client_company));
						clientCompanyInput.requestFocus();
						return false;
					} else {
						clientCompanyInput.setError(null);
					}
				}

				if (id == 8) {
					if (TextUtils
							.isEmpty(referenceInput.getText().toString())) {
						referenceInput.setError(getString(R.string.enter_reference));
						referenceInput.requestFocus();
						return false;
					} else {
						referenceInput.setError(null);
					}
				}

				if (id == 9) {
					if (TextUtils.isEmpty(addressAutoComplete.getText()
							.toString())) {
						addressAutoComplete.setError(getString(R.string.enter_address));
						addressAutoComplete.requestFocus();
						return false;
					} else {
						addressAutoComplete.setError(null);
					}
				}

			}
		}

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The gallery result is taken whenever data is present, without looking at the result
		// code. The picked URI is sent to EditorActivity, and its path is kept for deletion after
		// saving.
		if ((requestCode == GALLERY_REQUEST_CODE) && (data != null)) {
			Uri selectedImage = data.getData();
			mCurrentPhotoPath = selectedImage.getPath();

			Intent editIntent = new Intent(this, EditorActivity.class);
			editIntent.putExtra("imageUri", selectedImage.toString());
			startActivityForResult(editIntent, EDITOR_REQUEST_CODE);

		} else if ((requestCode == CAMERA_REQUEST_CODE)
				&& (resultCode == RESULT_OK)) {
			Uri selectedImage = null;
			// The returned intent data is used only when no output URI was prepared; otherwise the
			// image is read from photoURI.
			if (data != null && photoURI == null) {
				selectedImage = data.getData();
			} else {
				selectedImage = photoURI;
			}
			// Neither is there when the form was recreated while the camera was open.
			if (selectedImage == null) {
				return;
			}

			Intent editIntent = new Intent(this, EditorActivity.class);
			editIntent.putExtra("imageUri", selectedImage.toString());
			startActivityForResult(editIntent, EDITOR_REQUEST_CODE);

		} else if ((requestCode == EDITOR_REQUEST_CODE)
				&& (resultCode == 234)) {
			// The editor must return result code 234 with an "edited_image_uri" extra. That URI
			// becomes the site preview and marks the photo as ready to be saved.
			Uri editedImage = Uri.parse(data.getStringExtra("edited_image_uri"));
			editedImageUri = Uri.parse(data.getStringExtra("edited_image_uri"));

			siteImageView.setImageURI(editedImage);
		}

	}

	/**
	 * Assigned when the activity object is built, so it already exists when addAddressView
	 * attaches it. A tapped suggestion's place id is sent to the Places Geo Data API, and the
	 * answer goes to mUpdatePlaceDetailsCallback.
	 */
	private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					/*
					 Retrieve the place ID of the selected item from the Adapter.
		        	 The adapter stores each Place suggestion in a PlaceAutocomplete object from which we
		        	 read the place ID.
		         	 */
			final PlaceArrayAdapter.PlaceAutocomplete item = mPlaceArrayAdapter
					.getItem(position);
			final String placeId = String.valueOf(item.placeId);
			Log.i("location", "Selected: " + item.description);

					/*
					Issue a request to the Places Geo Data API to retrieve a Place object with additional
		        	 details about the place.
		         	*/
			PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
					.getPlaceById(mGoogleApiClient, placeId);
			placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
			Log.i("location", "Fetching details for ID: " + item.placeId);
		}
	};

	/**
	 * On a failed status it logs and returns. On success it reads the first place and the
	 * attributions; the address field keeps the suggestion text the user picked.
	 */
	private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
		@Override
		public void onResult(PlaceBuffer places) {
			if (!places.getStatus().isSuccess()) {
				Log.e("location", "Place query did not complete. Error: " + places.getStatus().toString());
				return;
			}
					/*
					 Selecting the first object buffer.
		             */
			final Place place = places.get(0);
			CharSequence attributions = places.getAttributions();


		}

	};

	/**
	 * The adapter can query Places only after this hands it the connected client.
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

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
		Log.e("location",
				"Google Places API connection failed with error code: "
						+ connectionResult.getErrorCode());

	}

	/**
	 * Disconnects the Places client on destroy and hides the keyboard; failures are printed and
	 * ignored.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		Util.hideKeyBoard(this);

		try {
			mGoogleApiClient.stopAutoManage(this);
			mGoogleApiClient.disconnect();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * If camera, read storage and write storage are all granted, it opens the camera or the picker
	 * based on isCameraSelected and returns true. Otherwise it asks for all three with request
	 * code 444 and returns false, and onRequestPermissionsResult carries the choice on.
	 */
	public boolean requestPermission() {

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			if (isCameraSelected) {
				openCameraClicked();
			} else {
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(photoPickerIntent, GALLERY_REQUEST_CODE);
			}

			return true;

		} else {

			ActivityCompat.requestPermissions(this,
					new String[] { Manifest.permission.CAMERA,
							Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.READ_EXTERNAL_STORAGE },
					444);

		}
		return false;

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		switch (requestCode) {
			case 444: {
				// Only the first result is checked, which is CAMERA given the request order. The
				// camera or picker opens as soon as the camera permission is granted, even if the
				// storage permissions are denied.
				if ((grantResults.length > 0)
						&& (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					if (isCameraSelected) {
						openCameraClicked();
					} else {
						Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(photoPickerIntent,
								GALLERY_REQUEST_CODE);
					}

				}

				break;
			}
		}
	}
}
