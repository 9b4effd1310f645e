/*
 * Checks the inspection detail screen against rows written straight into the app database. Helpers
 * build a template with tasks, split two to a section when sections are on, and an inspection with
 * one task row per template task. They then record task results and actions, open the screen with
 * the inspection as an intent extra, and read its views. The score gives each task an equal share:
 * a pass earns the whole share, and any other task earns the share times the fraction of its
 * actions marked done. The pass, fail, N/A and not answered counts follow the stored statuses
 * only. The second test also reads the same score off the home screen's inspection list.
 */
package com.norrilia.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.norrilia.util.Constants;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 16: the inspection detail, and the rule its score and counts follow.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectionDetailActivityTest {

    /**
     * Taken from the application before each test; every helper writes through it, so the screens
     * read what the test stored.
     */
    private AppDatabase db;
    /**
     * The detail screen built by the latest open call; text reads from it, so a second open
     * replaces what later assertions see.
     */
    private Activity detail;

    @Before
    public void database() {
        db = BaseApplication.getInstance().getAppDatabase();
    }

    @Test
    public void showsScoreCountsRankingSectionsTasksAndActions() {
        // Four tasks, two to a section: Gate and Fence under Outside, Hall and Stairs under
        // Inside.
        Template template = template(true, "1,4,9", "Gate", "Fence", "Hall", "Stairs");
        OtherFields code = new OtherFields(1, "Project Code", true);
        code.setFieldValue("PC-1");
        OtherFields client = new OtherFields(4, "Client", true);
        client.setFieldValue("Carol");
        // The field values go in as a JSON array of the two field objects; the header checks below
        // expect a single row, the project code, and no second layout.
        Inspection inspection = inspection(template, new Gson().toJson(Arrays.asList(code, client)));
        // Index 0 to 3 are taken as Gate, Fence, Hall and Stairs; Stairs gets no result and counts
        // as not answered.
        List<InspectionTask> tasks = db.inspectionTaskDao().getAllInspectionTasks(inspection.getInspectionId());
        result(tasks.get(0), Constants.PASS);
        // Two of the three actions end in ! and so are done; Dan has two actions in all and Eve
        // one, which sets both Fence's score share and the ranking.
        result(tasks.get(1), Constants.FAIL, "Dan!", "Eve!", "Dan");
        result(tasks.get(2), Constants.NA);

        // Worked through: Gate earns 1/4, Fence earns 2/3 of 1/4, and Hall's N/A stays in the
        // denominator of four but earns nothing, so 3/12 + 2/12 = 5/12, shown as 41.67%.
        open(inspection);
        assertEquals("Audit", text(R.id.inspection_title_text));
        assertEquals("Site", text(R.id.template_text));
        ViewGroup header = detail.findViewById(R.id.first_layout);
        assertEquals(1, header.getChildCount());
        assertEquals("PC-1", ((TextView) header.getChildAt(0).findViewById(R.id.value_text)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.second_layout).getVisibility());

        // a quarter for the pass, two thirds of a quarter for the fail's done actions
        assertEquals("41.67%", text(R.id.score_text));
        assertEquals(Constants.VISIBLE_PASS + " (1)", text(R.id.pass_text));
        assertEquals(Constants.VISIBLE_FAIL + " (1)", text(R.id.fail_text));
        assertEquals(Constants.VISIBLE_NA + " (1)", text(R.id.na_text));
        assertEquals(detail.getString(R.string.not_answered) + " (1)", text(R.id.not_ans_text));
        // Passed tasks over all tasks: one pass out of four, with fail, N/A and unanswered all in
        // the denominator.
        assertEquals("1/4", text(R.id.total_task_text));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pie_chart).getVisibility());

        // Actions are counted per person whatever their done state, so Dan has 2 and Eve 1; Dan,
        // with more, comes first here.
        ViewGroup ranking = detail.findViewById(R.id.assign_to_add_layout);
        assertEquals("Dan 2, Eve 1", row(ranking, 0) + ", " + row(ranking, 1));

        // Collects the first title of every row in order, so one list comparison pins section
        // headers, section.task numbering and the action rows under their task.
        List<String> lines = new ArrayList<>();
        ViewGroup list = detail.findViewById(R.id.task_detail_layout);
        for (int i = 0; i < list.getChildCount(); i++) {
            lines.add(line(list.getChildAt(i)));
        }
        // The actions follow the failed Fence row, numbered from 1 and titled as stored, with the
        // ! kept.
        assertEquals(Arrays.asList("1. Outside", "1.1. Gate", "1.2. Fence", "1. Dan!", "2. Eve!", "3. Dan",
                "2. Inside", "2.1. Hall", "2.2. Stairs"), lines);
        // The Outside header also carries its passed count over its task count: Gate passed and
        // Fence failed, so 1/2.
        assertEquals(detail.getString(R.string.items) + " : 1/2",
                ((TextView) list.getChildAt(0).findViewById(R.id.task_text)).getText().toString());
    }

    @Test
    public void scoreCountsActionsOfUnpassedTasksAndTheListAgrees() {
        Template template = template(false, null, "Kitchen", "Roof", "Yard");
        // Custom labels replace the built-in pass, fail and N/A words. The template already has
        // its stored id, and the OK (0) check relies on this second insert writing the labels to
        // that same row.
        template.setStatusFields("{\"passStatus\":\"OK\",\"failStatus\":\"Bad\",\"naStatus\":\"Skip\"}");
        db.templateDao().insertAll(template);
        Inspection inspection = inspection(template, null);
        open(inspection);
        assertEquals("0.00%", text(R.id.score_text));
        assertEquals("OK (0)", text(R.id.pass_text));
        assertEquals(detail.getString(R.string.not_answered) + " (3)", text(R.id.not_ans_text));
        assertEquals(View.GONE, detail.findViewById(R.id.assign_to_layout).getVisibility());

        // an unanswered task still earns the done share of its actions, and stays not answered
        result(db.inspectionTaskDao().getAllInspectionTasks(inspection.getInspectionId()).get(0), null, "Dan!", "Eve");
        open(inspection);
        assertEquals("16.67%", text(R.id.score_text));
        assertEquals(detail.getString(R.string.not_answered) + " (3)", text(R.id.not_ans_text));
        assertEquals("0/3", text(R.id.total_task_text));

        // Permissions are granted before the home screen is built, so its permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.nav_inspection).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView inspections = home.findViewById(R.id.inspection_recycler_view);
        // A fixed 1080 by 1920 measure and layout makes the list create its rows; with no layout
        // pass, findViewByPosition has nothing to return.
        inspections.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        inspections.layout(0, 0, 1080, 1920);
        assertEquals(home.getString(R.string.score) + " - 16.67%", ((TextView) inspections.getLayoutManager()
                .findViewByPosition(0).findViewById(R.id.score_percent_text)).getText().toString());
    }

    /**
     * Builds the screen through create, start and resume, with the inspection as the "inspection"
     * extra.
     */
    private void open(Inspection inspection) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InspectionDetailActivity.class);
        intent.putExtra("inspection", inspection);
        detail = Robolectric.buildActivity(InspectionDetailActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * The first line of a row of the detail list: section, action or task title.
     */
    private String line(View row) {
        // The ids are tried in this order and the first one found wins; a row with none gives
        // null, which then fails the list comparison.
        for (int id : new int[]{R.id.title_text, R.id.action_title_text, R.id.task_text}) {
            if (row.findViewById(id) != null) {
                return ((TextView) row.findViewById(id)).getText().toString();
            }
        }
        return null;
    }

    private String row(ViewGroup ranking, int index) {
        View row = ranking.getChildAt(index);
        return ((TextView) row.findViewById(R.id.assign_to_name_text)).getText() + " "
                + ((TextView) row.findViewById(R.id.times_text)).getText();
    }

    /**
     * Records a status and actions titled by their assignee; a "!" marks an action done.
     */
    private void result(InspectionTask task, String status, String... assignees) {
        // The task came from the database with its id set; the counts asserted later rely on this
        // insert storing the status on that row. A null status leaves the task unanswered.
        task.setStatus(status);
        db.inspectionTaskDao().insertAll(task);
        for (String assignee : assignees) {
            Action action = new Action();
            action.setActionTitle(assignee);
            // The ! only marks completion: it is stripped from the assignee but kept in the title.
            action.setAssignTo(assignee.replace("!", ""));
            action.setActionComplete(assignee.endsWith("!"));
            action.setDueDate(new Date());
            action.setInspectionId(task.getInspectionId());
            action.setInspectionTaskId(task.getInspectionTaskId());
            db.actionDao().insertAll(action);
        }
    }

    /**
     * A template whose tasks, with sections, go two to a section.
     */
    private Template template(boolean withSection, String fields, String... tasks) {
        Template template = new Template();
        template.setTemplateName("Site");
        template.setTemplateIcon("0");
        template.setCreatedDate(new Date());
        template.setModifiedDate(new Date());
        template.setWithSection(withSection);
        template.setSelectedOtherFields(fields);
        db.templateDao().insertAll(template);
        // Re-read to get the generated id; the first row is taken as the template just inserted.
        template = db.templateDao().getAllTemplate().get(0);
        int sectionId = 0;
        for (int i = 0; i < tasks.length; i++) {
            // A new section starts at task 0 and task 2, titled Outside and then Inside; without
            // sections, sectionId stays 0 for every task.
            if (withSection && i % 2 == 0) {
                Section section = new Section();
                section.setTemplateId(template.getTemplateId());
                section.setSectionTitle(i == 0 ? "Outside" : "Inside");
                db.sectionDao().insertAll(section);
                List<Section> sections = db.sectionDao().getAllSections(template.getTemplateId());
                // The section just inserted is taken as the last one listed for the template, and
                // its id goes to the tasks that follow.
                sectionId = sections.get(sections.size() - 1).getSectionId();
            }
            Task task = new Task();
            task.setTemplateId(template.getTemplateId());
            task.setSectionId(sectionId);
            task.setTaskTitle(tasks[i]);
            db.taskDao().insertAll(task);
        }
        return template;
    }

    /**
     * An inspection with a task row per template task, as the inspection form saves it.
     */
    private Inspection inspection(Template template, String otherFieldsValue) {
        Inspection inspection = new Inspection();
        inspection.setInspectionTitle("Audit");
        inspection.setTemplateId(template.getTemplateId());
        inspection.setCreatedDate(new Date());
        inspection.setOtherFieldsValue(otherFieldsValue);
        db.inspectionDao().insertAll(inspection);
        inspection = db.inspectionDao().getAllInspections().get(0);
        // One task row per template task, carrying its id and title but no status, so every task
        // starts unanswered.
        for (Task task : db.taskDao().getAllTasks(template.getTemplateId())) {
            InspectionTask inspectionTask = new InspectionTask();
            inspectionTask.setInspectionId(inspection.getInspectionId());
            inspectionTask.setTaskId(task.getTaskId());
            inspectionTask.setInspectionTaskTitle(task.getTaskTitle());
            db.inspectionTaskDao().insertAll(inspectionTask);
        }
        return inspection;
    }
}
