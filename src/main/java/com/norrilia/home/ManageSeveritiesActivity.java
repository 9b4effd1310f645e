/*
 * Shows four editable severity labels (critical, major, moderate and minor) and lets the user
 * rename each one through a dialog. onCreate binds the views, then setData fills the labels from
 * the stored Settings. When no severity block is stored, setData uses the Constants defaults and
 * saves them. A tap on an edit icon passes that icon's id to showEditSeverityDialog, which
 * prefills the input from the matching label. On save it writes the text to the label, the stored
 * Settings and the matching static Constants field, so the icon id is the key that ties these
 * together.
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

public class ManageSeveritiesActivity extends BaseActivity {
    @BindView(R.id.close_icon)
    public ImageView closeIcon;
    @BindView(R.id.critical_text)
    public TextView criticalText;
    @BindView(R.id.edit_critical_icon)
    public ImageView editCriticalIcon;
    @BindView(R.id.major_text)
    public TextView majorText;
    @BindView(R.id.edit_major_icon)
    public ImageView editMajorIcon;
    @BindView(R.id.moderate_text)
    public TextView moderateText;
    @BindView(R.id.edit_moderate_icon)
    public ImageView editModerateIcon;
    @BindView(R.id.minor_text)
    public TextView minorText;
    @BindView(R.id.edit_minor_icon)
    public ImageView editMinorIcon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before ButterKnife.bind, and setData needs the bound
        // TextViews, so these three steps must stay in this order.
        setContentView(R.layout.activity_manage_severities);
        ButterKnife.bind(this);
        setData();
    }

    /**
     * Each id here has a matching case below; an id added to this list without a case would be
     * routed here and do nothing.
     */
    @OnClick({R.id.close_icon, R.id.edit_critical_icon, R.id.edit_major_icon, R.id.edit_moderate_icon,R.id.edit_minor_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                Util.hideKeyBoard(this);
                finish();
                break;
            case R.id.edit_critical_icon:
                showEditSeverityDialog(R.id.edit_critical_icon);
                break;
            case R.id.edit_major_icon:
                showEditSeverityDialog(R.id.edit_major_icon);
                break;
            case R.id.edit_moderate_icon:
                showEditSeverityDialog(R.id.edit_moderate_icon);
                break;
            case R.id.edit_minor_icon:
                showEditSeverityDialog(R.id.edit_minor_icon);
                break;
        }
    }


    /**
     * Falls back to the Constants.VISIBLE_* values when either settings or its ManageSeverity is
     * null, and persists them so that later saves find a ManageSeverity to update.
     */
    private void setData() {
        Settings settings = UserPreferences.getSettings();
        if (settings != null && settings.getManageSeverity() != null) {
            String critical = settings.getManageSeverity().getCriticalSeverity();
            criticalText.setText(critical);
            String major = settings.getManageSeverity().getMajorSeverity();
            majorText.setText(major);
            String moderate = settings.getManageSeverity().getModerateSeverity();
            moderateText.setText(moderate);
            String minor = settings.getManageSeverity().getMinorSeverity();
            minorText.setText(minor);
        } else {
            criticalText.setText(Constants.VISIBLE_CRITICAL);
            majorText.setText(Constants.VISIBLE_MAJOR);
            moderateText.setText(Constants.VISIBLE_MODERATE);
            minorText.setText(Constants.VISIBLE_MINOR);
            // keep any other stored settings; only the severities are missing
            Settings settingsToSave = settings != null ? settings : new Settings();
            // ManageSeverity is an inner class, so it needs an enclosing instance; a fresh
            // Settings serves that role here, while settingsToSave is the object that gets stored.
            Settings.ManageSeverity manageSeverity = new Settings().new ManageSeverity();
            manageSeverity.setCriticalSeverity(Constants.VISIBLE_CRITICAL);
            manageSeverity.setMajorSeverity(Constants.VISIBLE_MAJOR);
            manageSeverity.setModerateSeverity(Constants.VISIBLE_MODERATE);
            manageSeverity.setMinorSeverity(Constants.VISIBLE_MINOR);
            settingsToSave.setManageSeverity(manageSeverity);
            // The save handler in showEditSeverityDialog relies on
            // getSettings().getManageSeverity() being non-null, which this write arranges on the
            // first visit.
            UserPreferences.setSettings(settingsToSave);
        }

    }

    /**
     * viewId selects the severity being edited; an id outside the four edit icons prefills nothing
     * and lets save do no more than dismiss the dialog.
     */
    private void showEditSeverityDialog(final int viewId) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View customLayout = getLayoutInflater().inflate(R.layout.dialog_edit_severity, null);
        // Back presses and outside taps do not close the dialog, so the close and save icons are
        // the only ways out.
        builder.setCancelable(false);
        builder.setView(customLayout);
        final ImageView closeIcon = customLayout.findViewById(R.id.close_icon);
        final ImageView saveIcon = customLayout.findViewById(R.id.save_severity_icon);
        final EditText severityInput = customLayout.findViewById(R.id.severity_input);
        // Prefills from the label as currently shown; for example, tapping edit_major_icon while
        // majorText reads "High" starts the input at "High".
        switch (viewId) {
            case R.id.edit_critical_icon:
                severityInput.setText(criticalText.getText().toString());
                break;
            case R.id.edit_major_icon:
                severityInput.setText(majorText.getText().toString());
                break;
            case R.id.edit_moderate_icon:
                severityInput.setText(moderateText.getText().toString());
                break;
            case R.id.edit_minor_icon:
                severityInput.setText(minorText.getText().toString());
                break;
        }

        // The dialog is created before the listeners are attached so they can capture it as a
        // final local and dismiss it.
        final AlertDialog imageAlertDialog = builder.create();

        saveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Util.hideKeyBoard(ManageSeveritiesActivity.this);
                // Empty input keeps the dialog open and shows an error; whitespace-only text
                // passes, because TextUtils.isEmpty checks only the length.
                if (TextUtils.isEmpty(severityInput.getText().toString())) {
                    severityInput.setError(getString(R.string.enter_severity));
                    return;
                }
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
                severityInput.setError(null);
                String severity = severityInput.getText().toString();
                // Settings is re-read on every save, so the write carries the latest stored
                // values. Entering "Severe" for edit_critical_icon sets criticalText, the stored
                // critical severity and Constants.VISIBLE_CRITICAL to "Severe".
                Settings settings = UserPreferences.getSettings();
                switch (viewId) {
                    case R.id.edit_critical_icon:
                        criticalText.setText(severity);
                        settings.getManageSeverity().setCriticalSeverity(severity);
                        UserPreferences.setSettings(settings);
                        // The static value is kept equal to the stored one, because setData shows
                        // it when no settings are found.
                        Constants.VISIBLE_CRITICAL = severity;
                        break;
                    case R.id.edit_major_icon:
                        majorText.setText(severity);
                        settings.getManageSeverity().setMajorSeverity(severity);
                        UserPreferences.setSettings(settings);
                        Constants.VISIBLE_MAJOR = severity;
                        break;
                    case R.id.edit_moderate_icon:
                        moderateText.setText(severity);
                        settings.getManageSeverity().setModerateSeverity(severity);
                        UserPreferences.setSettings(settings);
                        Constants.VISIBLE_MODERATE = severity;
                        break;
                    case R.id.edit_minor_icon:
                        minorText.setText(severity);
                        settings.getManageSeverity().setMinorSeverity(severity);
                        UserPreferences.setSettings(settings);
                        Constants.VISIBLE_MINOR = severity;
                        break;
                }
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(ManageSeveritiesActivity.this);
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
            }
        });
        // Any exception from show() is only printed, so the dialog may simply fail to appear.
        try {
            imageAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
