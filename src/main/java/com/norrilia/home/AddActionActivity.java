/*
 * Shows a form that creates a new Action for an InspectionTask or edits an existing one, then
 * returns the saved Action to the screen that started it. onCreate reads the task and an optional
 * action from the Intent, fills today's date, loads assignee suggestions from actions already
 * stored for the same inspection, and in edit mode fills the form from the action. The due date
 * lives only as display text in dueDateText: setDate, setData and onDateSet write it through
 * Util.dateFormatToShow, showDatePicker parses it back to seed the picker, and addActionClicked
 * turns it into a Date with Util.dateFormatToSave. Saving validates, writes through the action DAO
 * on the calling thread and finishes with result code 4.
 */
package com.norrilia.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrilia.BaseActivity;
import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.norrilia.db.AppDatabase;
import com.norrilia.db.entity.Action;
import com.norrilia.db.entity.InspectionTask;
import com.norrilia.util.Constants;
import com.norrilia.util.Util;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AddActionActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.close_icon)
    public ImageView closeIcon;

    @BindView(R.id.action_title_text)
    public TextView actionTitleText;

    @BindView(R.id.add_action_icon)
    public ImageView addActionIcon;

    @BindView(R.id.title_input)
    public EditText titleInput;

    @BindView(R.id.assign_to_text_input_layout)
    public TextInputLayout assignToTextInputLayout;

    @BindView(R.id.assign_to_input)
    public AutoCompleteTextView assignToInput;

    @BindView(R.id.comment_input)
    public EditText commentInput;

    @BindView(R.id.due_date_title)
    public TextView dueDateTitle;

    @BindView(R.id.due_date_text)
    public TextView dueDateText;

    @BindView(R.id.is_complete_switch)
    public Switch isCompleteSwitch;

    /**
     * This must be supplied by the caller: initAssignToSuggestionList and addActionClicked read
     * its ids with no null check.
     */
    private InspectionTask inspectionTask;
    /**
     * Null means add mode; when set, the same object, with its nonzero actionId, is updated and
     * written back in addActionClicked.
     */
    private Action action;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_action);
        ButterKnife.bind(this);

        // A missing or wrong-typed extra only logs the exception and leaves the field null.
        try {
            inspectionTask = (InspectionTask) getIntent().getSerializableExtra("inspection_task");
            action = (Action) getIntent().getSerializableExtra("action");
        }catch (Exception e){
            e.printStackTrace();
        }

        // setDate runs first so that setData, in edit mode, can overwrite the default with the
        // action's stored due date.
        setTitles();
        setDate();
        initAssignToSuggestionList();

        if (action != null){
            actionTitleText.setText(getString(R.string.edit_action));
            setData();
        }

    }

    @OnClick({R.id.close_icon, R.id.add_action_icon, R.id.due_date_text})
    public void onClick(View view){

        switch (view.getId()){
            case R.id.close_icon:
                Util.hideKeyBoard(this);
                finish();
                break;

            case R.id.add_action_icon:
                Util.hideKeyBoard(this);
                addActionClicked();
                break;

            case R.id.due_date_text:
                Util.hideKeyBoard(this);
                showDatePicker();
                break;
        }

    }

    private void setTitles(){
        assignToTextInputLayout.setHint(Constants.VISIBLE_ASSIGN_TO);
        dueDateTitle.setText(Constants.VISIBLE_DUE_DATE);
    }

    private void setDate(){
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.ENGLISH);
        String strDate = sdf.format(calendar.getTime());
        dueDateText.setText(Util.dateFormatToShow(strDate));
    }

    private void initAssignToSuggestionList() {
        // A threshold of 1 opens the suggestion list after the first typed character.
        assignToInput.setThreshold(1);
        List<String> assignToList = new ArrayList<>();
        // Suggestions come only from actions stored for this task's inspection, so assignee names
        // from other inspections are not offered.
        assignToList = BaseApplication.getInstance().getAppDatabase().actionDao()
                .getAllAssignTo(inspectionTask.getInspectionId());

        List<String> finalList = new ArrayList<>();
        if (assignToList != null && assignToList.size() > 0) {
            finalList = assignToList;
        }


        // When the inspection has no stored actions, no adapter is attached and the field behaves
        // as plain text input.
        if (!finalList.isEmpty()) {
            ArrayAdapter<String> assignToAdapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,finalList);
            assignToInput.setAdapter(assignToAdapter);

            // Choosing a suggestion only hides the keyboard; AutoCompleteTextView itself copies
            // the chosen text into the field.
            assignToInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String selectedId = (String) parent.getItemAtPosition(position);
                    Util.hideKeyBoard(AddActionActivity.this);
                }
            });

        }
    }

    /**
     * Copies the edited action into the form; an empty comment leaves the comment field untouched.
     */
    private void setData(){

        titleInput.setText(action.getActionTitle());
        assignToInput.setText(action.getAssignTo());

        if (!TextUtils.isEmpty(action.getActionComment())){
            commentInput.setText(action.getActionComment());
        }

        if (action.isActionComplete()){
            isCompleteSwitch.setChecked(true);
        }else {
            isCompleteSwitch.setChecked(false);
        }

        // The stored Date goes through the same two steps as setDate: first to a string, then to
        // the visible format.
        Date date = action.getDueDate();
        String dateString = Util.getDateStringFromDate(date);
        dueDateText.setText(Util.dateFormatToShow(dateString));

    }

    private void addActionClicked(){
        // When isValid fails, nothing is written and the screen stays open with the field error
        // showing.
        if (isValid()){
            String titleStr = titleInput.getText().toString();
            String assignToStr = assignToInput.getText().toString();
            String commentStr = commentInput.getText().toString();
            String dueDateStr = dueDateText.getText().toString();

            // In add mode a new Action is created here with actionId 0; in edit mode the passed-in
            // object keeps its id through the update.
            if (action == null){
                action = new Action();
            }
            action.setActionTitle(titleStr);
            action.setAssignTo(assignToStr);
            // Converts the visible date text back into a Date, so the text must be in the form
            // that dateFormatToShow produced.
            action.setDueDate(Util.dateFormatToSave(dueDateStr));

            // An empty comment is saved as "" rather than left null.
            if (!TextUtils.isEmpty(commentStr)){
                action.setActionComment(commentStr);
            }else {
                action.setActionComment("");
            }

            if (isCompleteSwitch.isChecked()){
                action.setActionComplete(true);
            }else {
                action.setActionComplete(false);
            }

            action.setInspectionId(inspectionTask.getInspectionId());
            action.setInspectionTaskId(inspectionTask.getInspectionTaskId());

            AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
            appDatabase.actionDao().insertAll(action);

            // A new action has no generated id yet; take the last inserted row instead
            if (action.getActionId() == 0){
                // Reads every stored action and takes the last element, so this relies on
                // getAllActions returning the newest insert last.
                List<Action> addedActions = appDatabase.actionDao().getAllActions();
                action = addedActions.get(addedActions.size()-1);
            }

            // The caller gets the saved Action, including its database id, under "action_added"
            // with result code 4.
            Intent intent = new Intent();
            intent.putExtra("action_added", action);
            setResult(4, intent);
            finish();

        }
    }

    /**
     * Parses the visible date with VISIBLE_DATE_FORMAT, reformats and reparses it with
     * DATE_FORMAT, then copies day, month and year into a Calendar. "MM" gives a 1-based month,
     * hence the minus 1: a month printed as "03" becomes Calendar.MONTH 2, which the picker
     * expects. Any parse failure is only logged and no picker appears.
     */
    private void showDatePicker(){
        try {
            String dateStr = dueDateText.getText().toString();
            SimpleDateFormat oldFormat = new SimpleDateFormat(Constants.VISIBLE_DATE_FORMAT);
            SimpleDateFormat format = new SimpleDateFormat(Constants.DATE_FORMAT);

            Date date = oldFormat.parse(dateStr);
            String newFormatTime = format.format(date);

            date = format.parse(newFormatTime);

            Calendar mCurrentDate = Calendar.getInstance();
            mCurrentDate.set(Calendar.DATE, Integer.parseInt( (String) DateFormat.format("dd", date) ));
            mCurrentDate.set(Calendar.MONTH, Integer.parseInt( (String) DateFormat.format("MM", date) ) - 1);
            mCurrentDate.set(Calendar.YEAR, Integer.parseInt( (String) DateFormat.format("yyyy", date) ) );

            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                    mCurrentDate.get(Calendar.YEAR),
                    mCurrentDate.get(Calendar.MONTH), mCurrentDate.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a yyyy-MM-dd style string with zero padding by hand: monthOfYear 2 and dayOfMonth 7
     * give month 3 and the tail "-03-07". The picker's 0-based month is shifted by one first.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String dateString = "";
        int month = monthOfYear + 1;
        if (month < 10) {
            if (dayOfMonth < 10) {
                dateString = year + "-0" + month + "-0" + dayOfMonth;
            } else {
                dateString = year + "-0" + month + "-" + dayOfMonth;
            }
        } else {
            if (dayOfMonth < 10) {
                dateString = year + "-" + month + "-0" + dayOfMonth;
            } else {
                dateString = year + "-" + month + "-" + dayOfMonth;
            }
        }

        try {
            dueDateText.setText(Util.dateFormatToShow(dateString));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks the title and then the assignee, stopping at the first empty one and showing its
     * error; a field that passes has its old error cleared. The comment and due date are not
     * checked.
     */
    private boolean isValid(){
        if (TextUtils.isEmpty(titleInput.getText().toString())){
            titleInput.setError(getString(R.string.please_enter_title));
            return false;
        }

        titleInput.setError(null);

        if (TextUtils.isEmpty(assignToInput.getText().toString())){
            assignToInput.setError(getString(R.string.enter_assign_to));
            return false;
        }

        assignToInput.setError(null);
        return true;
    }
}
