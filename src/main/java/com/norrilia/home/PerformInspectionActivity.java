/*
 * Shows the tasks of one inspection, loaded from the local database through the inspection's
 * template, either as a flat RecyclerView list or grouped by section in an ExpandableListView. The
 * inspection comes in as a serializable intent extra. When it is present, setData picks one of the
 * two views, loads its tasks and sets a click listener that opens TaskInspectionDetailActivity
 * with the inspection id and task id. setData runs in onCreate and again in every onResume, so the
 * lists and adapters are rebuilt each time the screen comes back. Scroll position is kept in
 * fields: onPause and onPostResume handle the flat list, while onSaveInstanceState,
 * onRestoreInstanceState and onResume handle the expandable list.
 */
package com.norrilia.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrilia.BaseActivity;
import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.norrilia.db.AppDatabase;
import com.norrilia.db.entity.Inspection;
import com.norrilia.db.entity.Section;
import com.norrilia.db.entity.Task;
import com.norrilia.db.entity.Template;
import com.norrilia.home.adapter.SectionInspectionExpandableAdapter;
import com.norrilia.home.adapter.TaskInspectionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PerformInspectionActivity extends BaseActivity {

    @BindView(R.id.close_icon)
    public ImageView closeIcon;
    @BindView(R.id.inspection_title_text)
    public TextView inspectionTitleText;
    @BindView(R.id.save_inspection_text)
    public TextView saveInspectionText;
    @BindView(R.id.task_recycler_view)
    public RecyclerView taskRecyclerView;
    @BindView(R.id.section_task_expandable_view)
    public ExpandableListView sectionTaskExpandableView;

    /**
     * Set only in onCreate; if the extra is missing or has another type it stays null, setData
     * never runs and neither list gets an adapter.
     */
    private Inspection inspection;
    /**
     * Holds the flat list's tasks and stays null when the template has no tasks, because
     * initTaskList only assigns it when the query returns rows.
     */
    private List<Task> taskList;
    private TaskInspectionAdapter taskInspectionAdapter;
    /**
     * Created only for the flat layout, so onPause and onPostResume treat a non-null value as
     * proof that the RecyclerView is in use.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * positionIndex and topView hold the flat list's first visible row and its pixel offset;
     * mListPosition holds the expandable list's first visible position.
     */
    int topView,positionIndex=0,mListPosition;

    private SectionInspectionExpandableAdapter sectionInspectionExpandableAdapter;
    /**
     * Keyed by section title, so two sections with the same title share one entry and the later
     * section's tasks replace the earlier one's.
     */
    private HashMap<String, List<Task>> listDataChild;
    private List<Section> listDataHeader;
    /**
     * The ExpandableListView's own saved state, read back in onResume.
     */
    Parcelable mListState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_perform_inspection);

        ButterKnife.bind(this);

        // getSerializableExtra gives null when the extra is absent, and a wrong type fails the
        // cast; either way inspection is left null.
        try {
            inspection = (Inspection) getIntent().getSerializableExtra("inspection");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(inspection != null) {
            setData();
        }
    }

    @OnClick({R.id.close_icon, R.id.save_inspection_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
        }
    }

    private void setData() {
        inspectionTitleText.setText(inspection.getInspectionTitle());
        // The template lookup runs on the calling thread, which is the UI thread here, and its
        // flag decides which of the two views is shown.
        Template template = BaseApplication.getInstance().getAppDatabase().templateDao().getTemplates(inspection.getTemplateId());

        if(template.isWithSection()) {
            sectionTaskExpandableView.setVisibility(View.VISIBLE);
            taskRecyclerView.setVisibility(View.GONE);
            // This must run before initSectionTaskExpandableView, which passes listDataHeader and
            // listDataChild straight to the adapter.
            initSectionTaskExpandableList(template);
            initSectionTaskExpandableView();
        } else {
            sectionTaskExpandableView.setVisibility(View.GONE);
            taskRecyclerView.setVisibility(View.VISIBLE);
            initTaskList(template);
            initTaskRecyclerView();
        }
    }

    private void initTaskList(Template template) {
        List<Task> tasks = BaseApplication.getInstance().getAppDatabase().taskDao().getAllTasks(template.getTemplateId());
        // An empty or null result leaves taskList as it was: null on the first call, or the
        // earlier list on later resumes.
        if(tasks != null && tasks.size() > 0) {
            taskList = new ArrayList<>();
            taskList = tasks;
        }
    }

    private void initTaskRecyclerView() {
        taskInspectionAdapter = new TaskInspectionAdapter(this, inspection, taskList);
        linearLayoutManager = new LinearLayoutManager(this);
        taskRecyclerView.setLayoutManager(linearLayoutManager);
        // Only the ids are passed to the detail screen; when the user comes back, onResume runs
        // setData again and reloads the tasks.
        taskInspectionAdapter.setTaskInspectionClickListener(new TaskInspectionAdapter.TaskInspectionClickListener() {
            @Override
            public void taskInspectionClicked(Task task) {
                Intent taskInspectionDetailIntent = new Intent(PerformInspectionActivity.this, TaskInspectionDetailActivity.class);
                taskInspectionDetailIntent.putExtra("inspection_id", inspection.getInspectionId());
                taskInspectionDetailIntent.putExtra("task_id", task.getTaskId());
                startActivity(taskInspectionDetailIntent);
            }
        });
        taskRecyclerView.setAdapter(taskInspectionAdapter);
    }

    private void initSectionTaskExpandableList(Template template) {
        AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        // One section query plus one task query per section, filtered by template id and section
        // id; for example, 3 sections make 4 queries in total.
        List<Section> sectionList = appDatabase.sectionDao().getAllSections(template.getTemplateId());
        for(int i=0; i<sectionList.size(); i++) {
            List<Task> taskList = appDatabase.taskDao().getAllTasks(template.getTemplateId(), sectionList.get(i).getSectionId());
            listDataChild.put(sectionList.get(i).getSectionTitle(), taskList);
        }

        // The group order is the order getAllSections returns, and group index i lines up with
        // sectionList.get(i).
        listDataHeader = sectionList;
    }

    private void initSectionTaskExpandableView() {
        // A divider height of 0 removes the space drawn between groups and children.
        sectionTaskExpandableView.setDividerHeight(0);

        sectionInspectionExpandableAdapter = new SectionInspectionExpandableAdapter(this, inspection, listDataHeader, listDataChild);
        sectionTaskExpandableView.setAdapter(sectionInspectionExpandableAdapter);

        // Expands every group so all tasks show without tapping; with no sections, nothing is
        // expanded.
        if(!listDataHeader.isEmpty() && !listDataChild.isEmpty()) {
            for (int i = 0; i < listDataHeader.size(); i++) {
                sectionTaskExpandableView.expandGroup(i);
            }
        }

        sectionInspectionExpandableAdapter.setSectionClickedListener(new SectionInspectionExpandableAdapter.SectionClickedListener() {
            @Override
            public void taskClicked(Task task) {
                Intent taskInspectionDetailIntent = new Intent(PerformInspectionActivity.this, TaskInspectionDetailActivity.class);
                taskInspectionDetailIntent.putExtra("inspection_id", inspection.getInspectionId());
                taskInspectionDetailIntent.putExtra("task_id", task.getTaskId());
                startActivity(taskInspectionDetailIntent);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Remember the scroll position of the task list so it can be restored on return
        if(linearLayoutManager != null) {
            // findFirstVisibleItemPosition returns -1 when no row is shown, and onPostResume skips
            // the restore for that value.
            positionIndex = linearLayoutManager.findFirstVisibleItemPosition();
            View startView = taskRecyclerView.getChildAt(0);
            // Measured from the padded top: a first row whose top is at -32 in a list with 8 px
            // top padding gives topView -40, so the row comes back partly scrolled off.
            topView = (startView == null) ? 0 : (startView.getTop() - taskRecyclerView.getPaddingTop());
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if(positionIndex != -1){
            Log.e("position",""+positionIndex);
            if(linearLayoutManager != null) {
                // Puts row positionIndex topView pixels below the list's start, undoing what
                // onPause measured.
                linearLayoutManager.scrollToPositionWithOffset(positionIndex, topView);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // Reads the same keys that onSaveInstanceState writes; this runs before onResume, so
        // onResume sees the restored values.
        mListPosition = state.getInt("LIST_POSITION");
        mListState = state.getParcelable("LIST_STATE");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the current list on each return, so changes made on the detail screen appear.
        if(inspection != null) {
            setData();
        }
        // mListPosition defaults to 0, so without saved state the expandable list is scrolled to
        // the top.
        sectionTaskExpandableView.setSelection(mListPosition);
        if (mListState != null) {
            sectionTaskExpandableView.onRestoreInstanceState(mListState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Both the first visible position and the view's full state are saved, and both are
        // restored in onResume.
        mListPosition = sectionTaskExpandableView.getFirstVisiblePosition();
        state.putInt("LIST_POSITION", mListPosition);
        mListState = sectionTaskExpandableView.onSaveInstanceState();
        state.putParcelable("LIST_STATE", mListState);
    }
}
