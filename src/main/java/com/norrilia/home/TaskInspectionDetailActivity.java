/*
 * Records one task's result within an inspection. It loads the inspection task row by the
 * inspection and task ids from the launching intent, fills in status, comment, severity, photos
 * and actions, and writes the edited row back on save. The status buttons set selectedOption, the
 * severity spinner maps a shown label to a stored value by shared index, and photoPathList holds
 * the photo paths the photo adapter displays. Photos from the camera or gallery always pass
 * through EditorActivity and return through onActivityResult; on save they are recompressed into
 * the app's image store and joined into one comma-separated field. Actions are edited in
 * AddActionActivity and reloaded from the database after each result, and closing without saving
 * deletes the actions added during this visit.
 */
package com.norrilia.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrilia.BaseActivity;
import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.norrilia.db.AppDatabase;
import com.norrilia.db.entity.Action;
import com.norrilia.db.entity.InspectionTask;
import com.norrilia.db.entity.Template;
import com.norrilia.home.adapter.ActionAdapter;
import com.norrilia.home.adapter.PhotoAdapter;
import com.norrilia.image_editor.EditorActivity;
import com.norrilia.modal.Settings;
import com.norrilia.util.Constants;
import com.norrilia.util.Util;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TaskInspectionDetailActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Ids read from the launching intent; both default to 0, and if either is 0 onCreate loads
     * nothing, so inspectionTask stays null.
     */
    private int inspectionId, taskId;
    @BindView(R.id.pass_text)
    public TextView passText;
    @BindView(R.id.fail_text)
    public TextView failText;
    @BindView(R.id.na_text)
    public TextView naText;
    /**
     * Output uri handed to the camera app; onActivityResult uses it as the captured image's
     * location whenever it is set.
     */
    private Uri photoURI;
    private PhotoAdapter photoAdapter;
    /**
     * Paths of the photos currently shown, in display order. The adapter displays this list,
     * setData rebuilds it from the saved comma-separated field, and an entry's index is the
     * selected_photo_index sent to the editor.
     */
    private List<String> photoPathList;

    @BindView(R.id.actions_recycler_view)
    public RecyclerView actionsRecyclerView;
    @BindView(R.id.photo_recycler_view)
    public RecyclerView photoRecyclerView;

    /**
     * Actions created through AddActionActivity during this visit, so the close button can delete
     * them and leaving without saving discards them. Actions that are only edited are not tracked
     * here.
     */
    private List<Action> addedActionList = new ArrayList<>();
    /**
     * Request codes for the camera and the gallery picker, matched again in onActivityResult.
     */
    public int GALLERY_REQUEST_CODE = 7, CAMERA_REQUEST_CODE = 8;
    @BindView(R.id.task_title_text)
    public TextView taskTitleText;
    @BindView(R.id.due_date_text)
    public TextView dueDateText;
    @BindView(R.id.assign_to_input)
    public AutoCompleteTextView assignToInput;
    @BindView(R.id.close_icon)
    public ImageView closeIcon;
    @BindView(R.id.save_inspection_task_icon)
    public ImageView saveInspectionTaskIcon;
    @BindView(R.id.add_action_icon)
    public ImageView addActionIcon;
    @BindView(R.id.add_action_layout)
    public LinearLayout addActionLayout;
    @BindView(R.id.add_photo_icon)
    public ImageView addPhotoIcon;
    @BindView(R.id.comment_input)
    public EditText commentInput;
    @BindView(R.id.inspection_task_title_text)
    public TextView inspectionTaskTitleText;

    /**
     * Stored severity value. It starts at the first entry of severityList and follows spinner
     * selections, but saving reads the spinner position directly.
     */
    private String severity;
    /**
     * Stored severity values, index-aligned with visiblesSeverityList, which holds the labels the
     * spinner shows; one spinner position indexes both lists.
     */
    private List<String> severityList;
    @BindView(R.id.severity_spinner)
    public Spinner severitySpinner;
    private List<String> visiblesSeverityList;

    private String mCurrentPhotoPath;
    /**
     * Actions for this inspection task as loaded from the database; each reload replaces the list
     * instead of editing it in place.
     */
    private List<Action> actionList;
    private ActionAdapter actionAdapter;
    /**
     * Stored status constant (PASS, FAIL or NA) set by the status buttons. Empty or null means
     * nothing is chosen, and isValid then blocks saving.
     */
    private String selectedOption;
    /**
     * The row being edited: loaded in onCreate, passed to AddActionActivity, and written back by
     * saveInspectionTaskClicked.
     */
    private InspectionTask inspectionTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_inspection_detail);
        // Binding must follow setContentView, and every @BindView field is used below, so this
        // order cannot change.
        ButterKnife.bind(this);

        try {
            // Missing extras yield 0, which skips all the loading below.
            inspectionId = getIntent().getIntExtra("inspection_id", 0);
            taskId = getIntent().getIntExtra("task_id", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }


        photoPathList = new ArrayList<>();
        // Default labels, replaced in setData when the template defines its own status fields.
        passText.setText(Constants.VISIBLE_PASS);
        failText.setText(Constants.VISIBLE_FAIL);
        naText.setText(Constants.VISIBLE_NA);

        if (inspectionId != 0 && taskId != 0) {
            AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
            inspectionTask = appDatabase.inspectionTaskDao().getInspectionTasks(inspectionId, taskId);
            // The task's title is copied onto the inspection task and the row is written back at
            // once, so the stored title is refreshed even if the user later closes without saving.
            inspectionTask.setInspectionTaskTitle(appDatabase.taskDao().getTasks(taskId).getTaskTitle());
            appDatabase.inspectionTaskDao().insertAll(inspectionTask);

            // Order matters: setData fills photoAdapter and looks up severityList, so the photo
            // list and the spinner must exist before it runs.
            initPhotoRecyclerView();
            initSeveritySpinner();
            setDate();
            initAssignToSuggestionList();
            setData();
            initActionRecyclerView();
        }
    }

    /**
     * One handler for the toolbar, date, status and add buttons; most cases hide the keyboard
     * first.
     */
    @OnClick({R.id.close_icon, R.id.save_inspection_task_icon, R.id.due_date_text,
            R.id.pass_text, R.id.fail_text, R.id.na_text, R.id.add_action_icon, R.id.add_photo_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_photo_icon:
                Util.hideKeyBoard(TaskInspectionDetailActivity.this);
                addPhotoIconClicked();
                break;

            case R.id.add_action_icon:
                Util.hideKeyBoard(TaskInspectionDetailActivity.this);
                Intent intent = new Intent(this, AddActionActivity.class);
                // The whole inspection task travels as an extra; the new action comes back under
                // request code 3 with result code 4.
                intent.putExtra("inspection_task", inspectionTask);
                startActivityForResult(intent, 3);
                break;

            case R.id.close_icon:
                Util.hideKeyBoard(TaskInspectionDetailActivity.this);
                // Actions created during this visit are deleted before leaving; actions that
                // existed before are kept.
                if (addedActionList.size() > 0) {
                    AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
                    appDatabase.actionDao().deleteAssociatedActions(addedActionList);
                }
                TaskInspectionDetailActivity.this.finish();
                break;

            case R.id.save_inspection_task_icon:
                Util.hideKeyBoard(TaskInspectionDetailActivity.this);
                saveInspectionTaskClicked();
                break;

            case R.id.due_date_text:
                Util.hideKeyBoard(TaskInspectionDetailActivity.this);
                Util.hideKeyBoard(TaskInspectionDetailActivity.this);
                showDatePicker();
                break;

            case R.id.pass_text:
                setSelectedOption(R.id.pass_text);
                break;

            case R.id.fail_text:
                Util.hideKeyBoard(TaskInspectionDetailActivity.this);
                setSelectedOption(R.id.fail_text);
                break;

            case R.id.na_text:
                Util.hideKeyBoard(TaskInspectionDetailActivity.this);
                setSelectedOption(R.id.na_text);
                break;
        }
    }

    /**
     * Lists actions with the default LinearLayoutManager orientation; tapping a row opens the
     * edit/delete choice in showAlertWithOptions.
     */
    private void initActionRecyclerView() {
        initActionList();
        actionAdapter = new ActionAdapter(TaskInspectionDetailActivity.this, actionList);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(TaskInspectionDetailActivity.this);
        actionsRecyclerView.setLayoutManager(verticalLayoutManager);

        actionAdapter.setActionClickListener((action -> {
            showAlertWithOptions(action);
        }));

        actionsRecyclerView.setAdapter(actionAdapter);
    }

    /**
     * Always leaves actionList non-null: a null or empty query result becomes a fresh empty list,
     * otherwise the query's own list is used.
     */
    private void initActionList() {
        actionList = new ArrayList<>();
        List<Action> actions = BaseApplication.getInstance().getAppDatabase().actionDao().getActions(inspectionTask.getInspectionId(),
                inspectionTask.getInspectionTaskId());
        if (actions != null && actions.size() > 0) {
            actionList = actions;
        }
    }

    /**
     * Reloads from the database instead of patching the list, so adds, edits and deletes made
     * elsewhere all show up; the adapter receives the new list object.
     */
    private void updateActionView() {
        initActionList();
        actionAdapter.setActionList(actionList);
        actionAdapter.notifyDataSetChanged();
    }

    private void setDate() {
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        Date date = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.ENGLISH);
        String formattedDate = dateFormat.format(date);
        dueDateText.setText(Util.dateFormatToShow(formattedDate));
    }

    /**
     * Fills the views from inspectionTask and its template; photoAdapter and severityList must
     * already exist.
     */
    private void setData() {
        inspectionTaskTitleText.setText(inspectionTask.getInspectionTaskTitle());
        taskTitleText.setText(inspectionTask.getInspectionTaskTitle());

        AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
        // The template is found through the inspection's template id; its JSON status fields, when
        // present, replace the default pass, fail and n/a labels.
        Template template = appDatabase.templateDao().getTemplates(appDatabase.inspectionDao().getInspection(inspectionId).getTemplateId());
        if (!TextUtils.isEmpty(template.getStatusFields())) {
            Gson gson = new Gson();
            Settings.ManageStatus statusFields = gson.fromJson(template.getStatusFields(), Settings.ManageStatus.class);
            // each of the three status buttons gets a third of the width left after margins
            int width = 0;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // For example, a 1080px-wide screen with a normal_margin of 16px gives 1080 - 96 =
            // 984, so each button may be at most 328px wide.
            width = (int) (metrics.widthPixels - getResources().getDimension(R.dimen.normal_margin) * 6);
            width = width / 3;

            passText.setText(statusFields.getPassStatus());
            passText.setMaxWidth(width);

            failText.setText(statusFields.getFailStatus());
            failText.setMaxWidth(width);

            naText.setText(statusFields.getNaStatus());
            naText.setMaxWidth(width);
        }

        // A stored status restores the selection and shows the action and photo controls. With no
        // status, all three buttons are drawn unselected and the action layout is hidden. Comment,
        // photos, assignee, due date and severity are restored only when a status exists.
        if (!TextUtils.isEmpty(inspectionTask.getStatus())) {
            String status = inspectionTask.getStatus();
            if (status.equals(Constants.PASS)) {
                setSelectedOption(R.id.pass_text);
                addActionLayout.setVisibility(View.VISIBLE);
                addPhotoIcon.setVisibility(View.VISIBLE);
            } else if (status.equals(Constants.FAIL)) {
                setSelectedOption(R.id.fail_text);
                addActionLayout.setVisibility(View.VISIBLE);
                addPhotoIcon.setVisibility(View.VISIBLE);
            } else if (status.equals(Constants.NA)) {
                setSelectedOption(R.id.na_text);
                addActionLayout.setVisibility(View.VISIBLE);
                addPhotoIcon.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(inspectionTask.getInspectionTaskPhoto())) {
                // For example, "a.jpg,b.jpg" becomes two entries. This new list replaces the one
                // the adapter was built with, so it is handed to the adapter explicitly.
                String[] photos = inspectionTask.getInspectionTaskPhoto().split(",");
                photoPathList = new ArrayList<>();
                for (int i = 0; i < photos.length; i++) {
                    photoPathList.add(photos[i]);
                }
                photoAdapter.setPhotoPathList(photoPathList);
                photoAdapter.notifyDataSetChanged();
            }

            if (!TextUtils.isEmpty(inspectionTask.getInspectionTaskComment())) {
                commentInput.setText(inspectionTask.getInspectionTaskComment());
            }

            assignToInput.setText(inspectionTask.getAssignTo());
            if (inspectionTask.getDueDate() != null) {
                dueDateText.setText(Util.dateFormatToShow(Util.getDateStringFromDate(inspectionTask.getDueDate())));
            }

            if (!TextUtils.isEmpty(inspectionTask.getSeverity())) {
                severity = inspectionTask.getSeverity();
                // A stored value that is not in severityList leaves the spinner on its first
                // entry.
                if (severity != null && !TextUtils.isEmpty(severity) && severityList.contains(severity)) {
                    severitySpinner.setSelection(severityList.indexOf(severity));
                }
            }
        } else {
            selectedOption = "";

            addActionLayout.setVisibility(View.GONE);
            passText.setBackground(getResources().getDrawable(R.drawable.light_grey_border_rounded_rect));
            passText.setTextColor(getResources().getColor(R.color.greyText));

            failText.setBackground(getResources().getDrawable(R.drawable.light_grey_border_rounded_rect));
            failText.setTextColor(getResources().getColor(R.color.greyText));

            naText.setBackground(getResources().getDrawable(R.drawable.light_grey_border_rounded_rect));
            naText.setTextColor(getResources().getColor(R.color.greyText));
        }
    }

    /**
     * Horizontal strip of photo thumbnails backed by photoPathList. An edit sends the row position
     * to EditorActivity so that its result replaces that entry.
     */
    private void initPhotoRecyclerView() {
        photoAdapter = new PhotoAdapter(this, photoPathList);
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(TaskInspectionDetailActivity.this,
                LinearLayoutManager.HORIZONTAL, false);
        photoRecyclerView.setLayoutManager(horizontalLayoutManagaer);

        photoAdapter.setPhotoViewClickListener(new PhotoAdapter.PhotoViewClickListener() {
            @Override
            public void deletePhotoClicked(String photoPath) {
                showDeletePhotoDialog(photoPath);
            }

            @Override
            public void editPhotoClicked(String photoPath, int position) {
                Intent intent = new Intent(TaskInspectionDetailActivity.this, EditorActivity.class);
                // The editor gets a file uri and the position as a string; onActivityResult treats
                // a non-empty index as replace rather than append.
                intent.putExtra("imageUri", Uri.fromFile(new File(photoPath)).toString());
                intent.putExtra("selected_photo_index", String.valueOf(position));
                startActivityForResult(intent, 123);
            }
        });

        photoRecyclerView.setAdapter(photoAdapter);
    }

    /**
     * Builds the stored and shown severity lists in the same order, so position i maps label i to
     * value i; the first entry, NOT_APPLICABLE, is the default.
     */
    private void initSeveritySpinner() {
        severityList = new ArrayList();
        visiblesSeverityList = new ArrayList<>();

        severityList.add(Constants.NOT_APPLICABLE);
        severityList.add(Constants.CRITICAL);
        severityList.add(Constants.MAJOR);
        severityList.add(Constants.MODERATE);
        severityList.add(Constants.MINOR);

        visiblesSeverityList.add(Constants.VISIBLE_NOT_APPLICABLE);
        visiblesSeverityList.add(Constants.VISIBLE_CRITICAL);
        visiblesSeverityList.add(Constants.VISIBLE_MAJOR);
        visiblesSeverityList.add(Constants.VISIBLE_MODERATE);
        visiblesSeverityList.add(Constants.VISIBLE_MINOR);

        severity = severityList.get(0);

        if (!visiblesSeverityList.isEmpty()) {
            ArrayAdapter arrayAdapter = new ArrayAdapter<String>(this, R.layout.adapter_simple_spinner_row, visiblesSeverityList);

            severitySpinner.setAdapter(arrayAdapter);
            // Returning false lets the spinner still handle the touch after the keyboard is
            // hidden.
            severitySpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyBoard(TaskInspectionDetailActivity.this);
                    return false;
                }
            });

            severitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Maps the shown position back to its stored value.
                    TaskInspectionDetailActivity.this.severity = severityList.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    private void initAssignToSuggestionList() {
        assignToInput.setThreshold(1);
        List<String> assignToSuggestions = new ArrayList<>();
        List<String> assignToTaskArray = new ArrayList<>();
        List<String> assignToActionsArray = new ArrayList<>();

        AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
        assignToTaskArray = appDatabase.inspectionTaskDao().getAllAssignTo(inspectionTask.getInspectionId());
        assignToActionsArray = appDatabase.actionDao().getAllAssignTo(inspectionTask.getInspectionId());

        List<String> tempAssignToArray = new ArrayList<>();
        if (assignToTaskArray != null && assignToTaskArray.size() > 0) {
            if (assignToActionsArray != null && assignToActionsArray.size() > 0) {
                for (int i = 0; i < assignToActionsArray.size(); i++) {
                    if (!assignToTaskArray.contains(assignToActionsArray.get(i))) {
                        assignToTaskArray.add(assignToActionsArray.get(i));
                    }
                }
            }
        } else {
            assignToTaskArray = tempAssignToArray;
        }

        assignToSuggestions = assignToTaskArray;
        if (!assignToSuggestions.isEmpty()) {
            ArrayAdapter arrayAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, assignToSuggestions);
            assignToInput.setAdapter(arrayAdapter);

            assignToInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
                    String selected = (String) parent.getItemAtPosition(pos);
                    Util.hideKeyBoard(TaskInspectionDetailActivity.this);
                }
            });
        }
    }

    /**
     * Highlights the chosen status button with the accent border and greys out the other two. It
     * also records the matching constant in selectedOption and shows the action controls. An id
     * other than the three buttons changes nothing.
     */
    private void setSelectedOption(int id) {
        if (id == R.id.pass_text) {
            addActionLayout.setVisibility(View.VISIBLE);
            addActionIcon.setVisibility(View.VISIBLE);
            selectedOption = Constants.PASS;

            passText.setBackground(getResources().getDrawable(R.drawable.blue_border_rounded_rect));
            passText.setTextColor(getResources().getColor(R.color.colorAccent));

            failText.setBackground(getResources().getDrawable(R.drawable.light_grey_border_rounded_rect));
            failText.setTextColor(getResources().getColor(R.color.greyText));

            naText.setBackground(getResources().getDrawable(R.drawable.light_grey_border_rounded_rect));
            naText.setTextColor(getResources().getColor(R.color.greyText));
        } else if (id == R.id.fail_text) {
            addActionLayout.setVisibility(View.VISIBLE);
            addActionIcon.setVisibility(View.VISIBLE);
            selectedOption = Constants.FAIL;

            passText.setBackground(getResources().getDrawable(R.drawable.light_grey_border_rounded_rect));
            passText.setTextColor(getResources().getColor(R.color.greyText));

            failText.setBackground(getResources().getDrawable(R.drawable.blue_border_rounded_rect));
            failText.setTextColor(getResources().getColor(R.color.colorAccent));

            naText.setBackground(getResources().getDrawable(R.drawable.light_grey_border_rounded_rect));
            naText.setTextColor(getResources().getColor(R.color.greyText));
        } else if (id == R.id.na_text) {
            addActionLayout.setVisibility(View.VISIBLE);
            addActionIcon.setVisibility(View.VISIBLE);
            selectedOption = Constants.NA;

            passText.setBackground(getResources().getDrawable(R.drawable.light_grey_border_rounded_rect));
            passText.setTextColor(getResources().getColor(R.color.greyText));

            failText.setBackground(getResources().getDrawable(R.drawable.light_grey_border_rounded_rect));
            failText.setTextColor(getResources().getColor(R.color.greyText));

            naText.setBackground(getResources().getDrawable(R.drawable.blue_border_rounded_rect));
            naText.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * From Android M on, the camera and storage runtime permissions are checked first.
     * requestPermission opens the chooser when they are already granted; otherwise
     * onRequestPermissionsResult does so after the user answers.
     */
    private void addPhotoIconClicked() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission();
        } else {
            showDialogWithImageSelctionOption();
        }
    }

    /**
     * Saves only once a status is chosen. It then writes status, comment, severity, assignee, due
     * date and photos onto inspectionTask, stores the row and closes the screen.
     */
    private void saveInspectionTaskClicked() {
        if (isValid()) {
            AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
            inspectionTask.setStatus(selectedOption);

            // Passing the task marks every existing action for it as complete, and each action is
            // written back one by one.
            if (selectedOption.equals(Constants.PASS)) {
                List<Action> actions = appDatabase.actionDao().getActions(inspectionTask.getInspectionId(), inspectionTask.getInspectionTaskId());
                if (actions != null && actions.size() > 0) {
                    for (int i = 0; i < actions.size(); i++) {
                        Action action = actions.get(i);
                        action.setActionComplete(true);
                        appDatabase.actionDao().insertAll(action);
                    }
                }
            }

            // An empty comment box stores an empty string, so clearing the box also clears an
            // earlier comment.
            if (!TextUtils.isEmpty(commentInput.getText().toString())) {
                inspectionTask.setInspectionTaskComment(commentInput.getText().toString());
            } else {
                inspectionTask.setInspectionTaskComment("");
            }

            // Severity comes from the spinner position mapped through severityList, not from the
            // severity field; for example, position 2 stores Constants.MAJOR.
            int severityPosition = severitySpinner.getSelectedItemPosition();
            String selectedSeverity = severityList.get(severityPosition);
            inspectionTask.setSeverity(selectedSeverity);
            inspectionTask.setAssignTo(assignToInput.getText().toString());
            inspectionTask.setDueDate(Util.dateFormatToSave(dueDateText.getText().toString()));

            String photo = "";
            if (photoPathList != null && photoPathList.size() > 0) {
                for (int i = 0; i < photoPathList.size(); i++) {
                    // Each photo is recompressed into the image store under a name built from the
                    // ids and a 1-based index. For example, inspection 4 and task 9 give
                    // picture_inspection_4_task_9_1.jpg, then _2.jpg, joined as "path1,path2".
                    String imageName = "picture_inspection_" + inspectionTask.getInspectionId() + "_task_" + inspectionTask.getTaskId()
                            + "_" + (i + 1) + ".jpg";
                    // A photo that could not be stored keeps its own path.
                    String directoryPath = storeImageInternally(imageName, photoPathList.get(i));
                    String path = directoryPath != null ? directoryPath + "/" + imageName : photoPathList.get(i);
                    if (i == 0) {
                        photo = photo + path;
                    } else {
                        photo = photo + "," + path;
                    }

                    // The source file is removed after copying unless it already is the stored
                    // file, as happens when photos that were saved earlier are saved again, or
                    // was not copied.
                    if (!path.equals(photoPathList.get(i))) {
                        deleteImageFile(photoPathList.get(i));
                    }
                }
                inspectionTask.setInspectionTaskPhoto(photo);
            } else {
                inspectionTask.setInspectionTaskPhoto("");
            }

            // The same insertAll call used in onCreate writes the edited row back before the
            // screen closes.
            appDatabase.inspectionTaskDao().insertAll(inspectionTask);
            TaskInspectionDetailActivity.this.finish();
        }
    }

    /**
     * Launches the camera with an output uri from Util. If building that uri throws, photoURI
     * keeps its earlier value, which may be null.
     */
    private void openCameraClicked() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            photoURI = Util.getOutputPhotoFile(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Makes sure the image store directory exists and writes the photo into it. It returns the
     * directory path, not the file path, so the caller appends the file name, or null when the
     * photo could not be written.
     */
    private String storeImageInternally(String imageName, String path) {
        String directoryPath = Util.getImageStorePath(this, true);
        File dir = new File(directoryPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (!storeImage(dir, imageName, path)) {
            return null;
        }

        return directoryPath;
    }

    /**
     * Decodes the source path to a bitmap and writes it as JPEG at quality 20, replacing any file
     * of the same name. Any exception, including one from a bitmap that failed to decode, is
     * logged and gives false.
     */
    private boolean storeImage(File dir, String imageName, String path) {
        Bitmap bitmap = Util.getImageFileFromPath(path);
        File mypath = new File(dir, imageName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, fos);

            fos.flush();
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write closes its stream and leaves no empty file behind.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
                mypath.delete();
            }
        }
        return false;
    }

    /**
     * used to delete image file
     *
     * @param path absolute image path
     */
    private void deleteImageFile(String path) {
        // Tries three ways in turn, each only while the file still exists: the given path, its
        // canonical form, and finally deleteFile on the bare name in the app's private files
        // directory.
        File file = new File(path);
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
     * A chooser dialog that cannot be cancelled; each option dismisses it before starting the
     * camera or the gallery, and the close button dismisses it without starting either.
     */
    private void showDialogWithImageSelctionOption() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_image_selection, null);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setView(dialogView);

        ImageView closeButton = (ImageView) dialogView.findViewById(R.id.close_btn);
        LinearLayout cameraIcon = (LinearLayout) dialogView.findViewById(R.id.camera_icon);
        LinearLayout galleryIcon = (LinearLayout) dialogView.findViewById(R.id.gallery_icon);
        final AlertDialog imageAlertDialog = alertDialogBuilder.create();

        cameraIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(TaskInspectionDetailActivity.this);
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
                openCameraClicked();
            }
        });

        galleryIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(TaskInspectionDetailActivity.this);
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }

                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent, GALLERY_REQUEST_CODE);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(TaskInspectionDetailActivity.this);
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
            }
        });
        // Any exception from show() is logged, and the dialog then does not appear.
        try {
            imageAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers edit or delete for one action. Edit reopens AddActionActivity with the action under
     * request code 5, and its result reloads the list.
     */
    private void showAlertWithOptions(Action action) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        String[] items = {getString(R.string.edit), getString(R.string.delete),};

        builderSingle.setTitle(getString(R.string.options));
        builderSingle.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String item = items[which];
                switch (which) {
                    case 0:
                        Intent intent = new Intent(TaskInspectionDetailActivity.this, AddActionActivity.class);
                        intent.putExtra("inspection_task", inspectionTask);
                        intent.putExtra("action", action);
                        startActivityForResult(intent, 5);
                        break;

                    case 1:
                        showDeleteActionDialog(action);
                        break;
                }
            }
        });
        builderSingle.show();
    }

    /**
     * Confirming removes the path only from the in-memory list; the file stays on disk, and only
     * the remaining photos are written on save. If the same path appears twice, only the first is
     * removed.
     */
    private void showDeletePhotoDialog(String photoPath) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(getString(R.string.confirmation));
        builderSingle.setMessage(getString(R.string.delete_photo));

        builderSingle.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                photoPathList.remove(photoPath);
                photoAdapter.setPhotoPathList(photoPathList);
                photoAdapter.notifyDataSetChanged();
            }
        });

        builderSingle.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        builderSingle.show();
    }

    /**
     * On confirmation the action row is deleted from the database at once, whether or not the task
     * is saved later, and the list is then reloaded.
     */
    private void showDeleteActionDialog(Action action) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(getString(R.string.confirmation));
        builderSingle.setMessage(getString(R.string.delete_action));

        builderSingle.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
                appDatabase.actionDao().deleteActions(action);
                updateActionView();
            }
        });

        builderSingle.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        builderSingle.show();
    }

    /**
     * Opens the date picker at the date currently shown. The text is parsed with the shown format,
     * normalised through DATE_FORMAT and split into day, month and year, and the month is reduced
     * by one because Calendar months count from 0. Any parse failure is logged, and no picker
     * opens.
     */
    private void showDatePicker() {
        try {

            Date dueDate = new SimpleDateFormat(Constants.VISIBLE_DATE_FORMAT).parse(dueDateText.getText().toString());
            SimpleDateFormat format = new SimpleDateFormat(Constants.DATE_FORMAT);
            dueDate = format.parse(format.format(dueDate));

            Calendar now = Calendar.getInstance();
            int currentDate = Integer.parseInt((String) DateFormat.format("dd", dueDate));
            now.set(Calendar.DAY_OF_MONTH, currentDate);
            int currentMonth = Integer.parseInt((String) DateFormat.format("MM", dueDate)) - 1;
            now.set(Calendar.MONTH, currentMonth);
            int currentYear = Integer.parseInt((String) DateFormat.format("yyyy", dueDate));
            now.set(Calendar.YEAR, currentYear);

            DatePickerDialog dpd = DatePickerDialog.newInstance(
                    this,
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH)
            );

            dpd.show(getFragmentManager(), "Datepickerdialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The only check before saving is that a status has been chosen.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(selectedOption)) {
            Toast.makeText(TaskInspectionDetailActivity.this, getString(R.string.select_option), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Rebuilds a zero-padded year-month-day string from the picker values, where monthOfYear
     * counts from 0. For example, monthOfYear 0 and dayOfMonth 5 give year + "-01-05", which Util
     * converts for display.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String date = "";
        String monthString = String.valueOf(monthOfYear + 1);
        if ((monthOfYear + 1) < 10) {
            monthString = "0" + monthString;
        }

        String dayOfMonthString = "" + dayOfMonth;
        if (dayOfMonth < 10) {
            dayOfMonthString = "0" + dayOfMonthString;
        }

        date = year + "-" + monthString + "-" + dayOfMonthString;
        try {
            dueDateText.setText(Util.dateFormatToShow(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result code pairs: 3 with 4 after an action is added, 5 with 4 after one is
        // edited, and 123 with 234 from EditorActivity. An added action is remembered so that
        // closing can delete it.
        if (requestCode == 3 && resultCode == 4) {
            Action action = (Action) data.getSerializableExtra("action_added");
            addedActionList.add(action);
            updateActionView();
        } else if (requestCode == 5 && resultCode == 4) {
            updateActionView();
        } else if (requestCode == GALLERY_REQUEST_CODE && data != null) {
            Uri photoUri = data.getData();
            Intent intent = new Intent(TaskInspectionDetailActivity.this, EditorActivity.class);
            intent.putExtra("imageUri", photoUri.toString());
            startActivityForResult(intent, 123);

        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            // The intent's own uri is used only when no output uri was prepared; otherwise the
            // prepared photoURI is used.
            Uri capturedUri = data != null && photoURI == null ? data.getData() : photoURI;
            // Neither is there when the screen was recreated while the camera was open.
            if (capturedUri == null) {
                return;
            }
            Intent intent = new Intent(TaskInspectionDetailActivity.this, EditorActivity.class);
            intent.putExtra("imageUri", capturedUri.toString());
            startActivityForResult(intent, 123);
        } else if (requestCode == 123 && resultCode == 234) {
            // The edited uri becomes a file path. With no selected_photo_index the path is
            // appended as a new photo; otherwise the index picks the entry it replaces, so "1"
            // overwrites the second photo.
            String photoUriString = Util.getRealPathFromURI(this, Uri.parse(data.getStringExtra("edited_image_uri")));
            if (TextUtils.isEmpty(data.getStringExtra("selected_photo_index"))) {
                photoPathList.add(photoUriString);
            } else {
                int pos = Integer.parseInt(data.getStringExtra("selected_photo_index"));
                photoPathList.set(pos, photoUriString);
            }
            photoAdapter.setPhotoPathList(photoPathList);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When the camera, read storage and write storage permissions are all granted, it returns true
     * and opens the chooser. Otherwise it requests them with code 444 and returns false, leaving
     * the rest to onRequestPermissionsResult.
     */
    public boolean requestPermission() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            // Permissions are already granted
            showDialogWithImageSelctionOption();
            return true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 444);
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 444:
                // Only the first result, the camera in the requested order, decides whether the
                // chooser opens; a denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showDialogWithImageSelctionOption();
                }
                break;
            default:
                break;
        }
    }
}
