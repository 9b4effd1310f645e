/*
 * Shows three editable result labels (pass, fail and NA) and lets the user rename each one through
 * a dialog. onCreate binds the views, then setData fills the labels from the stored Settings. When
 * no status block exists, setData uses the Constants defaults and also saves them. An edit icon's
 * id goes to showEditStatusDialog, which prefills the input from the matching label. On save it
 * writes the text to the label, the stored ManageStatus and the matching static Constants field,
 * keeping all three in step.
 */
package com.norrilia.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrilia.BaseActivity;
import com.norrilia.R;
import com.norrilia.modal.Settings;
import com.norrilia.util.Constants;
import com.norrilia.util.UserPreferences;
import com.norrilia.util.Util;

public class ManageStatusActivity extends BaseActivity {
    @BindView(R.id.close_icon)
    public ImageView closeIcon;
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which searches the window's decor view
        // for these ids.
        setContentView(R.layout.activity_manage_status);
        ButterKnife.bind(this);
        setData();
    }

    /**
     * The binding routes all four listed ids here through debounced listeners; each id has a case
     * in the switch.
     */
    @OnClick({R.id.close_icon, R.id.edit_pass_icon, R.id.edit_fail_icon, R.id.edit_na_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                Util.hideKeyBoard(this);
                finish();
                break;
            case R.id.edit_pass_icon:
                showEditStatusDialog(R.id.edit_pass_icon);
                break;
            case R.id.edit_fail_icon:
                showEditStatusDialog(R.id.edit_fail_icon);
                break;
            case R.id.edit_na_icon:
                showEditStatusDialog(R.id.edit_na_icon);
                break;
        }
    }


    /**
     * Uses Constants.VISIBLE_PASS, FAIL and NA when settings or its ManageStatus is null, and
     * saves them so the dialog's save path always finds a ManageStatus.
     */
    private void setData() {
        Settings settings = UserPreferences.getSettings();
        if (settings != null && settings.getManageStatus() != null) {
            String pass = settings.getManageStatus().getPassStatus();
            passText.setText(pass);
            String fail = settings.getManageStatus().getFailStatus();
            failText.setText(fail);
            String na = settings.getManageStatus().getNaStatus();
            naText.setText(na);
        } else {
            passText.setText(Constants.VISIBLE_PASS);
            failText.setText(Constants.VISIBLE_FAIL);
            naText.setText(Constants.VISIBLE_NA);
            // keep any other stored settings; only the statuses are missing
            Settings settingsToSave = settings != null ? settings : new Settings();
            // ManageStatus is an inner class, so a fresh Settings acts as its enclosing instance;
            // settingsToSave is the object that is stored.
            Settings.ManageStatus manageStatus = new Settings().new ManageStatus();
            manageStatus.setPassStatus(Constants.VISIBLE_PASS);
            manageStatus.setFailStatus(Constants.VISIBLE_FAIL);
            manageStatus.setNaStatus(Constants.VISIBLE_NA);
            settingsToSave.setManageStatus(manageStatus);
            // On a first visit this stores pass, fail and NA equal to the current Constants
            // values.
            UserPreferences.setSettings(settingsToSave);
        }

    }


    /**
     * viewId must be one of the three edit icon ids; it picks both the label used for the prefill
     * and the fields written on save.
     */
    private void showEditStatusDialog(final int viewId) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View customLayout = getLayoutInflater().inflate(R.layout.dialog_edit_status, null);
        // The dialog cannot be cancelled, so only the close and save icons dismiss it.
        builder.setCancelable(false);
        builder.setView(customLayout);
        final ImageView closeIcon = customLayout.findViewById(R.id.close_icon);
        final ImageView saveIcon = customLayout.findViewById(R.id.save_status_icon);
        final EditText statusInput = customLayout.findViewById(R.id.status_input);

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

        // The dialog is built before the listeners are attached so they can capture it and dismiss
        // it.
        final AlertDialog imageAlertDialog = builder.create();

        saveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Util.hideKeyBoard(ManageStatusActivity.this);
                // Empty text shows the enter_status error and keeps the dialog open; the keyboard
                // has already been hidden either way.
                if (TextUtils.isEmpty(statusInput.getText().toString())) {
                    statusInput.setError(getString(R.string.enter_status));
                    return;
                }
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
                statusInput.setError(null);
                String status = statusInput.getText().toString();
                // Settings is re-read on each save, and getManageStatus() must be non-null here,
                // which setData arranges.
                Settings settings = UserPreferences.getSettings();
                switch (viewId) {
                    case R.id.edit_pass_icon:
                        passText.setText(status);
                        settings.getManageStatus().setPassStatus(status);
                        UserPreferences.setSettings(settings);
                        // Typing "OK" for the pass status sets passText, the stored pass status
                        // and Constants.VISIBLE_PASS to "OK". The static value is the fallback
                        // that setData shows when no settings are found.
                        Constants.VISIBLE_PASS = status;
                        break;
                    case R.id.edit_fail_icon:
                        failText.setText(status);
                        settings.getManageStatus().setFailStatus(status);
                        UserPreferences.setSettings(settings);
                        Constants.VISIBLE_FAIL = status;
                        break;
                    case R.id.edit_na_icon:
                        naText.setText(status);
                        settings.getManageStatus().setNaStatus(status);
                        UserPreferences.setSettings(settings);
                        Constants.VISIBLE_NA = status;
                        break;
                }
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(ManageStatusActivity.this);
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
            }
        });
        // A failure from show() is only printed, so the dialog may not appear.
        try {
            imageAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
