/*
 * Edits the report configuration kept in UserPreferences settings: whether page numbers are shown,
 * and the footer text. onCreate binds the views and fills them from the stored settings. The save
 * icon reads both views back, writes them into the settings (creating the nested
 * ReportConfiguration if it is missing), stores the settings and closes the screen. Closing with
 * the close icon leaves the stored settings unchanged.
 */
package com.norrilia.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrilia.BaseActivity;
import com.norrilia.R;
import com.norrilia.modal.Settings;
import com.norrilia.util.UserPreferences;
import com.norrilia.util.Util;

public class ReportConfigurationActivity extends BaseActivity {

    @BindView(R.id.close_icon)
    public ImageView closeIcon;
    @BindView(R.id.save_report_configuration_icon)
    public ImageView saveReportConfigurationIcon;
    @BindView(R.id.show_page_number_switch)
    public Switch showPageNumberSwitch;
    @BindView(R.id.footer_input)
    public EditText footerInput;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report_configuration);

        ButterKnife.bind(this);

        setData();
    }

    @OnClick({R.id.close_icon, R.id.save_report_configuration_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.save_report_configuration_icon:
                saveReportConfigurationClicked();
                break;
        }
    }

    private void setData() {
        Settings settings = UserPreferences.getSettings();

        // With no saved configuration, the switch and the input keep their layout defaults.
        if(settings.getReportConfiguration() != null) {
            showPageNumberSwitch.setChecked(settings.getReportConfiguration().isShowPageNumber());
            footerInput.setText(settings.getReportConfiguration().getPageFooter());
        }
    }

    private void saveReportConfigurationClicked() {
        // Hides the keyboard before finishing, so it does not stay open after the screen closes.
        Util.hideKeyBoard(this);

        boolean isSwitchOn = showPageNumberSwitch.isChecked();
        String footerText = footerInput.getText().toString();

        Settings settings = UserPreferences.getSettings();
        if(settings.getReportConfiguration() == null) {
            // ReportConfiguration is an inner class, so it needs an enclosing Settings instance; a
            // new one is used for that, while the object itself is attached to the loaded
            // settings.
            settings.setReportConfiguration(new Settings().new ReportConfiguration());
        }

        settings.getReportConfiguration().setShowPageNumber(isSwitchOn);

        // Both branches store the text as typed, so an empty input saves an empty footer rather
        // than keeping the old one.
        if(TextUtils.isEmpty(footerText)) {
            settings.getReportConfiguration().setPageFooter("");
        } else {
            settings.getReportConfiguration().setPageFooter(footerText);
        }

        // Stored before finish, so opening the screen again shows the saved values.
        UserPreferences.setSettings(settings);

        finish();
    }
}
