/*
 * Lets the user edit the general wording settings: the assign-to label, the due-date label and a
 * date format pattern picked from a fixed list. onCreate binds the views, fills the spinner and
 * then preloads the stored values, so the list must exist before setData reads it. Saving checks
 * both text fields, writes the values into the stored Settings, copies them into static Constants
 * fields, and then closes the screen.
 */
package com.norrilia.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrilia.BaseActivity;
import com.norrilia.R;
import com.norrilia.modal.Settings;
import com.norrilia.util.Constants;
import com.norrilia.util.UserPreferences;
import com.norrilia.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ChangeGeneralWordingActivity extends BaseActivity {
    @BindView(R.id.close_icon)
    public ImageView closeIcon;
    @BindView(R.id.save_general_wordings)
    public ImageView saveGeneralWordings;
    @BindView(R.id.assign_to_input)
    public EditText assignToInput;
    @BindView(R.id.due_date_input)
    public EditText dueDateInput;
    @BindView(R.id.date_format_spinner)
    public Spinner dateFormatSpinner;
    /**
     * Pattern strings shown by the spinner, in the same order as its positions; it stays null
     * until initDateFormattor runs.
     */
    private List<String> dateFormatList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_general_wording);
        ButterKnife.bind(this);
        // Must run before setData, which looks up the saved pattern in dateFormatList.
        initDateFormattor();
        setData();
    }

    /**
     * Both icons route here, and the view id tells them apart.
     */
    @OnClick({R.id.close_icon, R.id.save_general_wordings})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.save_general_wordings:
                saveGeneralWordingClicked();
                break;
        }
    }

    private void setData() {
        Settings settings = UserPreferences.getSettings();
        if (settings != null) {
            if (settings.getGeneralWording() != null) {
                assignToInput.setText(settings.getGeneralWording().getAssignTo());
                dueDateInput.setText(settings.getGeneralWording().getDueDate());
                // An empty saved pattern, or one not in the list, leaves the spinner on its first
                // entry. A saved "dd-MM-yyyy" selects position 5.
                if (!TextUtils.isEmpty(settings.getGeneralWording().getDateFormat()) && dateFormatList.contains(settings.getGeneralWording().getDateFormat())) {
                    dateFormatSpinner.setSelection(dateFormatList.indexOf(settings.getGeneralWording().getDateFormat()));
                }
            }
        }
    }


    private void initDateFormattor() {
        dateFormatList = new ArrayList<>();
        dateFormatList.add("dd MMM, yyyy");
        dateFormatList.add("dd-MMM-yyyy");
        dateFormatList.add("MMM dd, yyyy");
        dateFormatList.add("MMM-dd-yyyy");
        dateFormatList.add("yyyy-MMM-dd");
        dateFormatList.add("dd-MM-yyyy");
        dateFormatList.add("MM-dd-yyyy");
        dateFormatList.add("yyyy-MM-dd");
        // The adapter shows the list entries unchanged, so getSelectedItem later returns the
        // pattern string itself.
        ArrayAdapter dateFormatAdapter = new ArrayAdapter(this, R.layout.adapter_simple_spinner_row, dateFormatList);
        dateFormatSpinner.setAdapter(dateFormatAdapter);
        dateFormatSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Util.hideKeyBoard(ChangeGeneralWordingActivity.this);
                // Returning false leaves the touch unconsumed, so the spinner still opens its
                // dropdown after the keyboard is hidden.
                return false;
            }
        });
    }

    private void saveGeneralWordingClicked() {
        Util.hideKeyBoard(this);
        if (isValid()) {
            // Edits the object returned by getSettings and saves it back whole, so the other
            // sections of Settings are written back as they were read.
            Settings settings = UserPreferences.getSettings();
            if (settings != null) {
                if (settings.getGeneralWording() != null) {
                    String assignTo = assignToInput.getText().toString();
                    String dueDate = dueDateInput.getText().toString();
                    String dateFormatSpinnerSelectedItem = (String) dateFormatSpinner.getSelectedItem();
                    settings.getGeneralWording().setAssignTo(assignTo);
                    settings.getGeneralWording().setDueDate(dueDate);
                    settings.getGeneralWording().setDateFormat(dateFormatSpinnerSelectedItem);

                    // Keeps these static copies, which HomeActivity loads from Settings only at
                    // startup, in step with the saved values.
                    Constants.VISIBLE_ASSIGN_TO = assignTo;
                    Constants.VISIBLE_DUE_DATE = dueDate;
                    Constants.VISIBLE_DATE_FORMAT = dateFormatSpinnerSelectedItem;

                    UserPreferences.setSettings(settings);
                }
            }
            finish();
        }
    }

    /**
     * Checks the fields in order and stops at the first empty one, so only one error shows at a
     * time. With both fields empty, only the assign-to field is marked. A field that passes has
     * any earlier error cleared.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(assignToInput.getText().toString())) {
            assignToInput.setError(getString(R.string.enter_assign_to));
            return false;
        } else {
            assignToInput.setError(null);
        }
        if (TextUtils.isEmpty(dueDateInput.getText().toString())) {
            dueDateInput.setError(getString(R.string.enter_due_date));
            return false;
        } else {
            dueDateInput.setError(null);
        }
        return true;
    }
}
