/*
 * Builds a read-only summary screen for one saved inspection, which arrives as a serializable
 * intent extra. Header text and the template's extra fields come first. Then each template task's
 * recorded status is scored into a percentage, per-status counts and a pie chart. After that comes
 * a ranking of action assignees, and finally a flat list of sections, tasks and their actions. All
 * values are read straight from the app database on the main thread, and the scoring step also
 * writes inspection-task rows. The detail list relies on those rows existing for every task.
 */
package com.norrilia.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.norrilia.db.entity.Action;
import com.norrilia.db.entity.Inspection;
import com.norrilia.db.entity.InspectionTask;
import com.norrilia.db.entity.OtherFields;
import com.norrilia.db.entity.Section;
import com.norrilia.db.entity.Task;
import com.norrilia.db.entity.Template;
import com.norrilia.modal.Settings;
import com.norrilia.util.Constants;
import com.norrilia.util.Util;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InspectionDetailActivity extends BaseActivity {

    @BindView(R.id.main_layout)
    public LinearLayout mainLayout;
    @BindView(R.id.second_layout)
    public LinearLayout secondLayout;
    @BindView(R.id.first_layout)
    public LinearLayout firstLayout;

    @BindView(R.id.inspection_title_text)
    public TextView inspectionTitleText;
    @BindView(R.id.template_text)
    public TextView templateText;
    @BindView(R.id.created_date_text)
    public TextView createdDateText;

    @BindView(R.id.score_text)
    public TextView scoreText;
    @BindView(R.id.pass_text)
    public TextView passText;
    @BindView(R.id.fail_text)
    public TextView failText;
    @BindView(R.id.na_text)
    public TextView naText;
    @BindView(R.id.not_ans_text)
    public TextView notAnsText;
    @BindView(R.id.total_task_text)
    public TextView totalTaskText;

    @BindView(R.id.pie_chart)
    public PieChart pieChart;

    @BindView(R.id.assign_to_layout)
    public LinearLayout assignToLayout;
    @BindView(R.id.assign_to_title_text)
    public TextView assignToTitleText;
    @BindView(R.id.assign_to_add_layout)
    public LinearLayout assignToAddLayout;
    @BindView(R.id.assign_to_recycler_view)
    public RecyclerView assignToRecyclerView;

    @BindView(R.id.task_detail_layout)
    public LinearLayout taskDetailLayout;
    @BindView(R.id.close_icon)
    public ImageView closeIcon;

    /**
     * Set once in onCreate from the intent extra; every later query uses its inspection id and
     * template id.
     */
    private Inspection inspection;

    /**
     * Running count of header fields shown, shared by addViewsAccordingToTemplate and
     * addSimpleText; it decides which row each field goes into and which rows stay visible.
     */
    private int viewsAdded = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_detail_with_tasks_detail);
        ButterKnife.bind(this);

        // A missing or wrongly typed extra leaves inspection null, and the screen then shows only
        // the bound layout with nothing filled in.
        try {
            inspection = (Inspection) getIntent().getSerializableExtra("inspection");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The order matters: showPieChart creates any missing inspection-task rows before
        // checkForWithSection and addSectionView read those rows and use them without null checks.
        if (inspection != null) {
            setData();
            showPieChart();
            checkForActions();
            checkForWithSection();
        }
    }

    @OnClick({R.id.close_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
        }
    }

    /**
     * Fills the title, template name and formatted creation date, then shows the template's extra
     * fields only if the template has selected any.
     */
    private void setData() {
        inspectionTitleText.setText(inspection.getInspectionTitle());
        Template template = BaseApplication.getInstance().getAppDatabase().templateDao().getTemplates(inspection.getTemplateId());
        templateText.setText(template.getTemplateName());
        Date dt = inspection.getCreatedDate();
        String dtShow = Util.dateFormatToShow(Util.getDateStringFromDate(dt));
        createdDateText.setText(dtShow);
        if (!TextUtils.isEmpty(template.getSelectedOtherFields())) {
            String otherFields = inspection.getOtherFieldsValue();
            // The anonymous TypeToken subclass keeps the generic List<OtherFields> type so Gson
            // can build OtherFields objects rather than untyped maps.
            Type listType = new TypeToken<List<OtherFields>>() {
            }.getType();
            List<OtherFields> otherFieldsList = new Gson().fromJson(otherFields, listType);
            addViewsAccordingToTemplate(otherFieldsList);
        }
    }

    /**
     * Walks every task of the template, making sure each has an inspection-task row, and adds up a
     * score out of 100. A passed task earns its full share of 100/totalTask. Any other task,
     * including an unanswered one, earns that share scaled by the fraction of its actions marked
     * complete. For example, with 4 tasks, one passed task and one failed task with 1 of 2 actions
     * done, the score is 25 + 25*0.5 = 37.5, shown as "37.50%".
     */
    private void showPieChart() {
        AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
        List<Task> tasks = appDatabase.taskDao().getAllTasks(inspection.getTemplateId());
        // Kept as a double so 100 / totalTask divides in floating point; with no tasks the loop
        // never runs and the score stays 0.
        double totalTask = tasks.size();
        double score = 0;
        double finalScore = 0;
        int passVal = 0;
        int failVal = 0;
        int naVal = 0;
        int notAnsVal = 0;
        for (int i = 0; i < tasks.size(); i++) {
            Task task = tasks.get(i);
            InspectionTask inspectionTask = appDatabase.inspectionTaskDao().getInspectionTasks(inspection.getInspectionId(),
                    task.getTaskId());
            // A task with no stored row gets a new one holding only ids and title, so it counts as
            // unanswered. It is then read back so the object carries its stored inspectionTaskId
            // for the action lookup below.
            if (inspectionTask == null) {
                InspectionTask newInspectionTask = new InspectionTask();
                newInspectionTask.setInspectionId(inspection.getInspectionId());
                newInspectionTask.setTaskId(tasks.get(i).getTaskId());
                newInspectionTask.setInspectionTaskTitle(tasks.get(i).getTaskTitle());
                appDatabase.inspectionTaskDao().insertAll(newInspectionTask);
                inspectionTask = appDatabase.inspectionTaskDao().getInspectionTasks(inspection.getInspectionId(), task.getTaskId());
            } else {
                // An existing row has its title refreshed from the current task title and is saved
                // and read back, so the detail list shows the template's current wording.
                inspectionTask.setInspectionTaskTitle(tasks.get(i).getTaskTitle());
                appDatabase.inspectionTaskDao().insertAll(inspectionTask);
                inspectionTask = appDatabase.inspectionTaskDao().getInspectionTasks(inspection.getInspectionId(), task.getTaskId());
            }
            if (!TextUtils.isEmpty(inspectionTask.getStatus()) &&
                    inspectionTask.getStatus().equals(Constants.PASS)) {
                score = 100 / totalTask;
                finalScore = finalScore + score;
                ++passVal;
            } else {
                if (!TextUtils.isEmpty(inspectionTask.getStatus()) &&
                        inspectionTask.getStatus().equals(Constants.FAIL)) {
                    ++failVal;
                } else if (!TextUtils.isEmpty(inspectionTask.getStatus()) &&
                        inspectionTask.getStatus().equals(Constants.NA)) {
                    ++naVal;
                }
                // non-passed tasks score by the share of completed actions
                List<Action> actions = appDatabase.actionDao().getActions(inspection.getInspectionId(),
                        inspectionTask.getInspectionTaskId());
                // A non-passed task with no actions adds nothing to the score.
                if (actions != null && actions.size() > 0) {
                    double totalActions = actions.size();
                    double actionComplete = 0;
                    for (int j = 0; j < actions.size(); j++) {
                        if (actions.get(j).isActionComplete()) {
                            ++actionComplete;
                        }
                    }
                    // For example, 5 tasks and 3 of 4 actions complete give (100/5) * (3/4) = 15
                    // points for this task.
                    score = (100 / totalTask) * (actionComplete / totalActions);
                    finalScore = finalScore + score;
                }
            }
            // Counted independently of the branches above, so an unanswered task can still add
            // partial score through its actions while also being counted as not answered.
            if (TextUtils.isEmpty(inspectionTask.getStatus())) {
                ++notAnsVal;
            }
        }
        // Uses the default locale, so the decimal separator follows the device settings.
        String finalScoreVal = String.format("%.2f", finalScore);
        scoreText.setText(finalScoreVal + "%");
        passText.setText(Constants.VISIBLE_PASS + " (" + passVal + ")");
        failText.setText(Constants.VISIBLE_FAIL + " (" + failVal + ")");
        naText.setText(Constants.VISIBLE_NA + " (" + naVal + ")");
        // The inspection is re-read from the database and its template loaded there, so the status
        // labels come from the stored record rather than the intent copy.
        Inspection storedInspection = appDatabase.inspectionDao().getInspection(inspection.getInspectionId());
        Template template = appDatabase.templateDao().getTemplates(storedInspection.getTemplateId());
        // When the template stores its own status names as JSON, they replace the default
        // pass/fail/N/A labels while keeping the same counts.
        if (!TextUtils.isEmpty(template.getStatusFields())) {
            Settings.ManageStatus manageStatus = new Gson().fromJson(template.getStatusFields(),
                    Settings.ManageStatus.class);
            passText.setText(manageStatus.getPassStatus() + " (" + passVal + ")");
            failText.setText(manageStatus.getFailStatus() + " (" + failVal + ")");
            naText.setText(manageStatus.getNaStatus() + " (" + naVal + ")");
        }
        notAnsText.setText(getResources().getString(R.string.not_answered) + " (" + notAnsVal + ")");
        // Shows passed tasks over all template tasks, e.g. "3/5"; failed and N/A tasks do not
        // count toward the numerator.
        totalTaskText.setText(passVal + "/" + tasks.size());

        // With percentage values on, each slice is drawn as its share of the four counts; the hole
        // and transparent circle are zeroed so a full pie is drawn.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setHoleColor(Color.TRANSPARENT);
        pieChart.setTransparentCircleColor(Color.TRANSPARENT);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setHoleRadius(0f);
        pieChart.setTransparentCircleRadius(0f);
        // disable rotation of the chart by touch
        pieChart.setRotationEnabled(false);
        Legend l = pieChart.getLegend();
        l.setEnabled(false);
        // Only the four status counts and the chart are used by the overload below; the first two
        // arguments play no part in what it builds.
        setData(4, 100, pieChart, passVal, failVal, naVal, notAnsVal);
    }

    /**
     * Builds one slice per status in a fixed order (pass, fail, N/A, not answered), and each slice
     * takes the color at the same index in the color list below. A count of zero still adds an
     * entry, which takes no visible area.
     */
    private void setData(int count, float range, PieChart pieChart, int passVal, int failVal, int naVal, int notAnsVal) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(passVal, ""));
        entries.add(new PieEntry(failVal, ""));
        entries.add(new PieEntry(naVal, ""));
        entries.add(new PieEntry(notAnsVal, ""));
        PieDataSet dataSet = new PieDataSet(entries, getString(R.string.election_result));
        dataSet.setDrawIcons(false);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.green));
        colors.add(getResources().getColor(R.color.red));
        colors.add(getResources().getColor(R.color.greyText));
        colors.add(getResources().getColor(R.color.grey));
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new PercentFormatter());
        // Value text size 0 together with the disabled legend leaves a bare colored pie; the
        // counts are shown by the text views instead.
        pieData.setValueTextSize(0);
        pieData.setValueTextColor(Color.WHITE);
        pieChart.setData(pieData);
        // Passing null clears any highlighted slice before invalidate redraws the chart with the
        // new data.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Clears the header container and then shows only those other fields whose id is in the fixed
     * list below, in the order they were stored. The first two shown fields go into the first row
     * and any later ones into the second row. Rows left empty are hidden: none shown hides both
     * rows, and one or two shown hides the second.
     */
    private void addViewsAccordingToTemplate(List<OtherFields> otherFieldsList) {
        mainLayout.removeAllViews();
        // other field ids shown in the detail header
        List<Integer> templateFields = new ArrayList<>();
        templateFields.add(1);
        templateFields.add(2);
        templateFields.add(3);
        templateFields.add(9);
        for (int i = 0; i < otherFieldsList.size(); i++) {
            if (templateFields.contains(otherFieldsList.get(i).getOtherFieldId())) {
                // Incremented before addSimpleText so that method sees this field's 1-based
                // position when picking a row.
                ++viewsAdded;
                addSimpleText(otherFieldsList.get(i));
            }
        }
        if (viewsAdded == 0) {
            firstLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.GONE);
        } else if (viewsAdded <= 2) {
            secondLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one title/value pair for a header field. The weight of 1 makes all fields in the
     * same row share its width equally.
     */
    private void addSimpleText(OtherFields otherFields) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View linearLayout = inflater.inflate(R.layout.add_view_simple_detail_text, null, false);
        TextView fieldTitleText = linearLayout.findViewById(R.id.field_title_text);
        TextView valueText = linearLayout.findViewById(R.id.value_text);
        fieldTitleText.setText(otherFields.getOtherFieldTitle());
        valueText.setText(otherFields.getFieldValue());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Positions 1 and 2 land in firstLayout and every later position in secondLayout, matching
        // the visibility rules in addViewsAccordingToTemplate.
        if (viewsAdded <= 2) {
            firstLayout.addView(linearLayout);
        } else {
            secondLayout.addView(linearLayout);
        }
    }

    /**
     * Shows the assignee section only when the inspection has at least one action. For each
     * distinct assignee it counts that assignee's actions, orders the map with
     * Util.sortByComparator using false as its order flag, and adds one row per assignee with the
     * count. If there are no actions, the whole section is hidden.
     */
    private void checkForActions() {
        AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
        List<Action> actions = appDatabase.actionDao().getActions(inspection.getInspectionId());
        if (actions != null && actions.size() > 0) {
            assignToLayout.setVisibility(View.VISIBLE);
            assignToTitleText.setText(Constants.VISIBLE_ASSIGN_TO);
            List<String> assignToList = appDatabase.actionDao().getAllAssignTo(inspection.getInspectionId());
            if (assignToList != null && assignToList.size() > 0) {
                Map<String, Integer> assignToMap = new HashMap<>();
                for (int i = 0; i < assignToList.size(); i++) {
                    int count = appDatabase.actionDao().getNumberOfTimesAssignTo(inspection.getInspectionId(), assignToList.get(i));
                    assignToMap.put(assignToList.get(i), count);
                }
                Map<String, Integer> finalMap = Util.sortByComparator(assignToMap, false);
                Set<String> keySet = finalMap.keySet();
                // Rows are added by index into the key array, so the on-screen order is the
                // iteration order of the map returned by sortByComparator.
                for (int i = 0; i < keySet.size(); i++) {
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View linearLayout = inflater.inflate(R.layout.add_view_assign_to, null, false);
                    TextView assignToNameText = linearLayout.findViewById(R.id.assign_to_name_text);
                    TextView timesText = linearLayout.findViewById(R.id.times_text);
                    assignToNameText.setText(keySet.toArray()[i].toString());
                    timesText.setText(String.valueOf(finalMap.get(keySet.toArray()[i])));
                    assignToAddLayout.addView(linearLayout);
                }
            }
        } else {
            assignToLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the flat task list in taskDetailLayout. For a sectioned template, each section header
     * is followed by its tasks numbered "section.task". Otherwise all template tasks are listed
     * and numbered from 1. Each task row is directly followed by its action rows, because
     * addTaskView appends them right after the task.
     */
    private void checkForWithSection() {
        AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
        Template template = appDatabase.templateDao().getTemplates(inspection.getTemplateId());
        if (template.isWithSection()) {
            List<Section> sections = appDatabase.sectionDao().getAllSections(template.getTemplateId());
            if (sections != null && sections.size() > 0) {
                for (int i = 0; i < sections.size(); i++) {
                    Section section = sections.get(i);
                    // Sections are numbered from 1 by list position, not by any stored order
                    // field.
                    addSectionView(section, i + 1);
                    List<Task> tasks = appDatabase.taskDao().getAllTasks(template.getTemplateId(), sections.get(i).getSectionId());
                    if (tasks != null && tasks.size() > 0) {
                        for (int j = 0; j < tasks.size(); j++) {
                            InspectionTask inspectionTask = appDatabase.inspectionTaskDao()
                                    .getInspectionTasks(inspection.getInspectionId(), tasks.get(j).getTaskId());
                            // The section number goes in the first number argument and the task's
                            // 1-based position in the second, giving labels like "2.3. Title".
                            addTaskView(inspectionTask, i + 1, j + 1);
                        }
                    }
                }
            }
        } else {
            List<Task> tasks = appDatabase.taskDao().getAllTasks(template.getTemplateId());
            if (tasks != null && tasks.size() > 0) {
                for (int j = 0; j < tasks.size(); j++) {
                    InspectionTask inspectionTask = appDatabase.inspectionTaskDao()
                            .getInspectionTasks(inspection.getInspectionId(), tasks.get(j).getTaskId());
                    // Zero in the first number argument tells addTaskView there is no section, so
                    // the label is just the position, e.g. "4. Title".
                    addTaskView(inspectionTask, 0, j + 1);
                }
            }
        }
    }

    /**
     * Appends a section header with its number and a count of passed tasks over all tasks in that
     * section. For example, 2 passed out of 5 gives "Items : 2/5". Failed, N/A and unanswered
     * tasks count only in the total.
     */
    private void addSectionView(Section section, int number) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View linearLayout = inflater.inflate(R.layout.add_view_section_detail, null, false);
        TextView titleText = linearLayout.findViewById(R.id.title_text);
        TextView taskText = linearLayout.findViewById(R.id.task_text);
        titleText.setText(number + ". " + section.getSectionTitle());
        AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
        List<Task> tasks = appDatabase.taskDao().getAllTasks(section.getTemplateId(), section.getSectionId());
        int totalComplete = 0;
        if (tasks != null) {
            for (int i = 0; i < tasks.size(); i++) {
                InspectionTask inspectionTask = appDatabase.inspectionTaskDao().getInspectionTasks(inspection.getInspectionId(),
                        tasks.get(i).getTaskId());
                // Reads the row's status without a null check, which relies on showPieChart having
                // created rows for this inspection's tasks.
                if (!TextUtils.isEmpty(inspectionTask.getStatus()) &&
                        inspectionTask.getStatus().equals(Constants.PASS)) {
                    ++totalComplete;
                }
            }
            taskText.setText(getResources().getString(R.string.items) + " : " +
                    totalComplete + "/" + tasks.size());
        } else {
            taskText.setText(getResources().getString(R.string.items) + " : 0");
        }
        taskDetailLayout.addView(linearLayout);
    }

    /**
     * Appends one task row and, when the task has a status and at least one action, that task's
     * action rows right after it. A task with no status shows only its numbered title, with
     * status, severity and action count hidden.
     */
    private void addTaskView(final InspectionTask inspectionTask, int sectionNumber,
                             int taskNumber) {
        boolean showAction = false;
        LayoutInflater inflater = LayoutInflater.from(this);
        View linearLayout = inflater.inflate(R.layout.add_view_task_detail, null, false);
        TextView taskText = linearLayout.findViewById(R.id.task_text);
        TextView statusText = linearLayout.findViewById(R.id.status_text);
        TextView severityText = linearLayout.findViewById(R.id.severity_text);
        TextView actionText = linearLayout.findViewById(R.id.action_text);
        AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
        // Zero is the marker for a template without sections; any other value is written before
        // the position with a dot.
        if (sectionNumber == 0) {
            taskText.setText(taskNumber + ". " + inspectionTask.getInspectionTaskTitle());
        } else {
            taskText.setText(sectionNumber + "." + taskNumber + ". " + inspectionTask.getInspectionTaskTitle());
        }
        // Status labels follow the same rule as the summary: the default constant first,
        // overridden by the template's stored status names when they exist. A status outside pass,
        // fail and N/A leaves the status text as the layout default.
        if (!TextUtils.isEmpty(inspectionTask.getStatus())) {
            Inspection storedInspection = appDatabase.inspectionDao().getInspection(inspection.getInspectionId());
            Template template = appDatabase.templateDao().getTemplates(storedInspection.getTemplateId());
            Settings.ManageStatus manageStatus = null;
            if (!TextUtils.isEmpty(template.getStatusFields())) {
                manageStatus = new Gson().fromJson(template.getStatusFields(),
                        Settings.ManageStatus.class);
            }
            if (inspectionTask.getStatus().equals(Constants.PASS)) {
                statusText.setText(Constants.VISIBLE_PASS);
                if (manageStatus != null) {
                    statusText.setText(manageStatus.getPassStatus());
                }
            } else if (inspectionTask.getStatus().equals(Constants.FAIL)) {
                statusText.setText(Constants.VISIBLE_FAIL);
                if (manageStatus != null) {
                    statusText.setText(manageStatus.getFailStatus());
                }
            } else if (inspectionTask.getStatus().equals(Constants.NA)) {
                statusText.setText(Constants.VISIBLE_NA);
                if (manageStatus != null) {
                    statusText.setText(manageStatus.getNaStatus());
                }
            }
            // Each known severity sets both its display label and its color. An unrecognized
            // non-empty value still makes the view visible with its layout text, while an empty
            // one only hides it.
            if (!TextUtils.isEmpty(inspectionTask.getSeverity())) {
                if (inspectionTask.getSeverity().equals(Constants.CRITICAL)) {
                    severityText.setText(Constants.VISIBLE_CRITICAL);
                    severityText.setTextColor(getResources().getColor(R.color.critical));
                } else if (inspectionTask.getSeverity().equals(Constants.MAJOR)) {
                    severityText.setText(Constants.VISIBLE_MAJOR);
                    severityText.setTextColor(getResources().getColor(R.color.major));
                } else if (inspectionTask.getSeverity().equals(Constants.MODERATE)) {
                    severityText.setText(Constants.VISIBLE_MODERATE);
                    severityText.setTextColor(getResources().getColor(R.color.moderate));
                } else if (inspectionTask.getSeverity().equals(Constants.MINOR)) {
                    severityText.setText(Constants.VISIBLE_MINOR);
                    severityText.setTextColor(getResources().getColor(R.color.minor));
                }
                severityText.setVisibility(View.VISIBLE);
            } else {
                severityText.setVisibility(View.INVISIBLE);
            }
            List<Action> actions = appDatabase.actionDao().getActions(inspection.getInspectionId(),
                    inspectionTask.getInspectionTaskId());
            // The count is always shown once the task is answered, and the action rows are added
            // only when it is above zero.
            if (actions != null && actions.size() > 0) {
                actionText.setText(getResources().getString(R.string.actions) + " - " + actions.size());
                showAction = true;
            } else {
                actionText.setText(getResources().getString(R.string.actions) + "- 0");
                showAction = false;
            }
            actionText.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row the same height as answered rows.
            actionText.setVisibility(View.INVISIBLE);
            statusText.setVisibility(View.INVISIBLE);
            severityText.setVisibility(View.INVISIBLE);
            showAction = false;
        }
        // The task row is added before its actions so they appear beneath it in the single
        // vertical container.
        taskDetailLayout.addView(linearLayout);
        if (showAction) {
            List<Action> actions = appDatabase.actionDao().getActions(inspection.getInspectionId(),
                    inspectionTask.getInspectionTaskId());
            for (int i = 0; i < actions.size(); i++) {
                Action action = actions.get(i);
                addActionView(action, i + 1);
            }
        }
    }

    /**
     * Appends one action row numbered by its position under the task, showing assignee, formatted
     * due date and a complete or incomplete label taken from the action's completion flag.
     */
    private void addActionView(Action action, int number) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View linearLayout = inflater.inflate(R.layout.add_view_action_detail, null, false);
        TextView actionTitleText = linearLayout.findViewById(R.id.action_title_text);
        TextView actionAssignToText = linearLayout.findViewById(R.id.action_assign_to_text);
        TextView actionDueDateText = linearLayout.findViewById(R.id.action_due_date_text);
        TextView statusText = linearLayout.findViewById(R.id.status_text);
        actionTitleText.setText(number + ". " + action.getActionTitle());
        actionAssignToText.setText(Constants.VISIBLE_ASSIGN_TO + " - " + action.getAssignTo());
        Date date = action.getDueDate();
        String actualDate = Util.dateFormatToShow(Util.getDateStringFromDate(date));
        actionDueDateText.setText(Constants.VISIBLE_DUE_DATE + " - " + actualDate);
        if (action.isActionComplete()) {
            statusText.setText(getResources().getString(R.string.complete));
        } else {
            statusText.setText(getResources().getString(R.string.incomplete));
        }
        taskDetailLayout.addView(linearLayout);
    }
}
