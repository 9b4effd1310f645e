/*
 * Second step of building a checklist template. It receives a Template through the intent, lets
 * the user rename the three status labels and choose which other fields the template uses, then
 * writes these into the Template and saves it to the database. onCreate builds the options list
 * before filling it from the template, because setData writes into the adapter created there. The
 * chosen field ids live in selectedOptionList: the option click listener toggles it, and
 * saveTemplateClicked joins it into a comma string. The status labels live in the three TextViews
 * and are changed through a dialog.
 */
package com.norrilia.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.norrilia.db.entity.OtherFields;
import com.norrilia.db.entity.Template;
import com.norrilia.home.adapter.OtherOptionAdapter;
import com.norrilia.modal.Settings;
import com.norrilia.util.Constants;
import com.norrilia.util.UserPreferences;
import com.norrilia.util.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AddTemplateNextActivity extends BaseActivity {

    @BindView(R.id.close_icon)
    public ImageView closeIcon;
    @BindView(R.id.template_title_text)
    public TextView templateTitleText;
    @BindView(R.id.main_layout)
    public LinearLayout mainLayout;
    @BindView(R.id.save_template_text)
    public TextView saveTemplateText;

    @BindView(R.id.pass_text)
    public TextView passText;
    @BindView(R.id.edit_pass_icon)
    public ImageView editPassIcon;
    @BindView(R.id.fail_text)
    public TextView failText;
    @BindView(R.id.edit_fail_icon)
    public ImageView editFailIcon;
    @BindView(R.id.na_text)
    public TextView naText;
    @BindView(R.id.edit_na_icon)
    public ImageView editNaIcon;

    @BindView(R.id.other_options_recycler_view)
    public RecyclerView otherOptionsRecyclerView;

    private OtherOptionAdapter otherOptionAdapter;
    /**
     * Ids of the chosen other fields, in the order they were picked. setData replaces this list
     * after the click listener is set up; that still works because the listener reads this field
     * at click time instead of keeping the first list.
     */
    private List<Integer> selectedOptionList;
    /**
     * Stays null if the intent carried no usable template, in which case setData and save are
     * skipped.
     */
    private Template template;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_template_next);

        // Must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        // A missing extra gives null. A value of another type throws ClassCastException, which is
        // caught here, so template stays null.
        try {
            template = (Template) getIntent().getSerializableExtra("template");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Creates otherOptionAdapter, which setData needs, so these two calls cannot be swapped.
        initOtherOptionsRecyclerView();
        if (template != null) {
            setData(); // set data to UI Views
        }
    }

    @OnClick({R.id.close_icon, R.id.save_template_text, R.id.edit_pass_icon, R.id.edit_fail_icon, R.id.edit_na_icon})
    public void onClick(View view) {
        // All five bound views route here. The three edit icons share one dialog, which the view
        // id tells which label to change.
        switch (view.getId()) {
            case R.id.close_icon:
                Util.hideKeyBoard(this);
                finish();
                break;
            case R.id.save_template_text:
                Util.hideKeyBoard(this);
                // Without a template there is nothing to save.
                if (template != null) {
                    saveTemplateClicked();
                }
                break;
            case R.id.edit_pass_icon:
            case R.id.edit_fail_icon:
            case R.id.edit_na_icon:
                showEditStatusDialog(view.getId());
                break;
        }
    }

    private void saveTemplateClicked() {
        // Joins the ids with commas, e.g. [1, 3, 7] becomes "1,3,7". With nothing selected, "0" is
        // stored; setData skips that value when reading it back, so it yields no ids.
        if (selectedOptionList != null && selectedOptionList.size() > 0) {
            String optionsString = "";
            for (int i = 0; i < selectedOptionList.size(); i++) {
                if (i == 0) {
                    optionsString = optionsString + String.valueOf(selectedOptionList.get(i));
                } else {
                    optionsString = optionsString + "," + String.valueOf(selectedOptionList.get(i));
                }
            }
            template.setSelectedOtherFields(optionsString);
        } else {
            template.setSelectedOtherFields("0");
        }

        // Labels are read from the TextViews as shown, so dialog edits are saved into the template
        // even though user settings never receive them.
        String passStatus = passText.getText().toString();
        String failStatus = failText.getText().toString();
        String naStatus = naText.getText().toString();
        // ManageStatus is an inner class, so a Settings instance is created only to build it. Gson
        // stores it as JSON in the template's status field, and setData parses that back.
        Settings.ManageStatus manageStatus = new Settings().new ManageStatus();
        manageStatus.setPassStatus(passStatus);
        manageStatus.setFailStatus(failStatus);
        manageStatus.setNaStatus(naStatus);
        template.setStatusFields(new Gson().toJson(manageStatus));

        // The current date passes through the show format and then the save format before it is
        // stored as the modified date.
        String currentDate = Util.getCurrentDate();
        currentDate = Util.dateFormatToShow(currentDate);
        template.setModifiedDate(Util.dateFormatToSave(currentDate));
        BaseApplication.getInstance().getAppDatabase().templateDao().insertAll(template);

        Intent intent = new Intent(this, HomeActivity.class);
        // When HomeActivity is already in the task, CLEAR_TOP finishes the activities above it, so
        // these add-template screens do not stay on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void setData() {
        // template title
        templateTitleText.setText(template.getTemplateName());

        // status
        Settings settings = UserPreferences.getSettings();
        // Labels come from user settings when those exist. Otherwise the constants are shown and
        // also saved as the user's settings, so later templates start from them.
        if (settings != null && settings.getManageStatus() != null) {
            String passStatus = settings.getManageStatus().getPassStatus();
            passText.setText(passStatus);
            String failStatus = settings.getManageStatus().getFailStatus();
            failText.setText(failStatus);
            String naStatus = settings.getManageStatus().getNaStatus();
            naText.setText(naStatus);
        } else {
            passText.setText(Constants.VISIBLE_PASS);
            failText.setText(Constants.VISIBLE_FAIL);
            naText.setText(Constants.VISIBLE_NA);

            settings = new Settings();
            Settings.ManageStatus status = new Settings().new ManageStatus();
            status.setPassStatus(Constants.VISIBLE_PASS);
            status.setFailStatus(Constants.VISIBLE_FAIL);
            status.setNaStatus(Constants.VISIBLE_NA);
            settings.setManageStatus(status);
            UserPreferences.setSettings(settings);
        }

        // A template with its own stored labels overrides what was just shown from settings. For
        // example, a template saved with custom pass text shows that text instead of the settings
        // value.
        if (!TextUtils.isEmpty(template.getStatusFields())) {
            Settings.ManageStatus status = new Gson().fromJson(template.getStatusFields(), Settings.ManageStatus.class);
            passText.setText(status.getPassStatus());
            failText.setText(status.getFailStatus());
            naText.setText(status.getNaStatus());
        }

        // set selected other fields list
        if (!TextUtils.isEmpty(template.getSelectedOtherFields())) {
            // load to selected recycler view
            String[] fieldIdsArray = template.getSelectedOtherFields().split(",");
            // Each id is parsed with Integer.parseInt, so a non-numeric entry throws. The "0"
            // written for an empty selection is skipped.
            selectedOptionList = new ArrayList<>();
            for (String fieldIdString : fieldIdsArray) {
                if (!fieldIdString.equals("0")) {
                    selectedOptionList.add(Integer.parseInt(fieldIdString));
                }
            }

            // If only "0" was stored, the list stays empty and the adapter is left as it was.
            if (selectedOptionList.size() > 0) {
                // set selected other fields list
                otherOptionAdapter.setSelectedOptionList(selectedOptionList);
                otherOptionAdapter.notifyDataSetChanged();
            }
        } else {
            // other field ids selected by default
            selectedOptionList = new ArrayList<>();
            // A template with no stored field string starts with these ids selected.
            String[] defaultOtherFieldsArray = {"1", "2", "3", "6", "7", "9"};
            for (String fieldIdString : defaultOtherFieldsArray) {
                selectedOptionList.add(Integer.parseInt(fieldIdString));
            }
            // set selected other fields list
            otherOptionAdapter.setSelectedOptionList(selectedOptionList);
            otherOptionAdapter.notifyDataSetChanged();
        }
    }

    private void initOtherOptionsRecyclerView() {
        // Loads every other field from the database on the calling thread. The adapter gets this
        // full list now and the selected ids separately.
        List<OtherFields> otherFieldsList = BaseApplication.getInstance().getAppDatabase().otherFieldsDao().getAllOtherFields();

        // Starts empty so a click before setData, or with no template, still has a list to toggle.
        selectedOptionList = new ArrayList<>();
        otherOptionAdapter = new OtherOptionAdapter(this, otherFieldsList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        otherOptionsRecyclerView.setLayoutManager(layoutManager);
        otherOptionsRecyclerView.setNestedScrollingEnabled(false);

        otherOptionAdapter.setOptionClickListener(new OtherOptionAdapter.OptionClickListener() {
            @Override
            public void optionClicked(OtherFields field) {
                // Toggles the clicked id. indexOf returns a position, so remove(int) deletes that
                // entry instead of treating the id itself as a position.
                if (selectedOptionList.contains(field.getOtherFieldId())) {
                    selectedOptionList.remove(selectedOptionList.indexOf(field.getOtherFieldId())); // remove the contained
                } else {
                    selectedOptionList.add(field.getOtherFieldId()); // add object
                }

                // update contained/selected of other options list object
                otherOptionAdapter.setSelectedOptionList(selectedOptionList);
                otherOptionAdapter.notifyDataSetChanged();
            }
        });

        otherOptionsRecyclerView.setAdapter(otherOptionAdapter);
        // Making the list unfocusable and focusing mainLayout keeps the initial focus off the
        // list's rows.
        otherOptionsRecyclerView.setFocusable(false);
        mainLayout.requestFocus();
    }

    private List<String> initOtherOptionsList() {
        List<String> otherOptionsList = new ArrayList<>();
        otherOptionsList.add(getString(R.string.project_code));
        otherOptionsList.add(getString(R.string.audit_manager));
        otherOptionsList.add(getString(R.string.audit_company));
        otherOptionsList.add(getString(R.string.client));
        otherOptionsList.add(getString(R.string.client_company));
        otherOptionsList.add(getString(R.string.site_photograph));
        otherOptionsList.add(getString(R.string.signature));
        otherOptionsList.add(getString(R.string.reference));
        otherOptionsList.add(getString(R.string.address));
        return otherOptionsList;
    }

    private void showEditStatusDialog(int viewId) {
        AlertDialog.Builder alertbuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_edit_status, null);
        // Not cancelable, so back or an outside tap does not close it. Only the close and save
        // icons dismiss it.
        alertbuilder.setCancelable(false);
        alertbuilder.setView(dialogView);

        ImageView closeIcon = dialogView.findViewById(R.id.close_icon);
        ImageView saveStatusIcon = dialogView.findViewById(R.id.save_status_icon);
        EditText statusInput = dialogView.findViewById(R.id.status_input);

        // The input starts with the label currently shown for the icon that was clicked.
        switch (viewId) {
            case R.id.edit_pass_icon:
                statusInput.setText(passText.getText().toString());
                break;
            case R.id.edit_fail_icon:
                statusInput.setText(failText.getText().toString());
                break;
            case R.id.edit_na_icon:
                statusInput.setText(naText.getText().toString());
                break;
        }

        final AlertDialog imageAlertDialog = alertbuilder.create();

        saveStatusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideKeyBoard(AddTemplateNextActivity.this);

                // An empty entry shows an error and keeps the dialog open, and the label is left
                // unchanged.
                if (TextUtils.isEmpty(statusInput.getText().toString())) {
                    statusInput.setError(getString(R.string.enter_status));
                    return;
                }

                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
                // The new text only goes to the TextView. It reaches the template when save is
                // pressed.
                statusInput.setError(null);
                String status = statusInput.getText().toString();
                switch (viewId) {
                    case R.id.edit_pass_icon:
                        passText.setText(status);
                        break;
                    case R.id.edit_fail_icon:
                        failText.setText(status);
                        break;
                    case R.id.edit_na_icon:
                        naText.setText(status);
                        break;
                }
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideKeyBoard(AddTemplateNextActivity.this);
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
            }
        });

        // Any exception from show is printed and ignored, and then no dialog appears.
        try {
            imageAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
