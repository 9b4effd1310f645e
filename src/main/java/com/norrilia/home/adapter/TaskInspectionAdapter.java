package com.norrilia.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.norrilia.db.AppDatabase;
import com.norrilia.db.entity.Inspection;
import com.norrilia.db.entity.InspectionTask;
import com.norrilia.db.entity.Task;
import com.norrilia.db.entity.Template;
import com.norrilia.modal.Settings;
import com.norrilia.util.Constants;
import com.google.gson.Gson;

import java.util.List;

/**
 * Lists the tasks of one inspection in a RecyclerView. Each row shows the task number and title
 * and, once the task has a recorded status, its status label, severity and action count. Each bind
 * looks up the task's InspectionTask, the stored inspection and its template in the app database,
 * so a rebound row reflects the latest saved data. Status labels come from the template's status
 * fields when set and otherwise from Constants. Row taps go to the TaskInspectionClickListener.
 */
public class TaskInspectionAdapter extends RecyclerView.Adapter<TaskInspectionAdapter.TaskInspectionView> {

    private Context context;

    /**
     * Only its id is used: to find the InspectionTask and action rows, and to reload the
     * inspection for its template.
     */
    private Inspection inspection;

    private TaskInspectionClickListener listener;

    /**
     * getItemCount returns 0 for null or empty, so onBindViewHolder runs only for a non-empty list
     * and can index it directly.
     */
    private List<Task> taskList;

    public TaskInspectionAdapter(Context context, Inspection inspection, List<Task> taskList) {
        this.context = context;
        this.inspection = inspection;
        this.taskList = taskList;
    }

    public void setTaskInspectionClickListener(TaskInspectionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the Task of the tapped row; with no listener set, taps are ignored.
     */
    public interface TaskInspectionClickListener {
        void taskInspectionClicked(Task task);
    }

    @NonNull
    @Override
    public TaskInspectionView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_task_inspection,
                parent, false);
        return new TaskInspectionView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskInspectionView holder, int position) {
        // manageStatus is final and gets a value only inside the branch where a status exists.
        final Task task = taskList.get(position);
        final Settings.ManageStatus manageStatus;

        holder.taskText.setText((position + 1) + ". " + task.getTaskTitle());

        AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();

        // This row's status decides the branch below: non-empty fills the status, severity and
        // action labels, empty hides all three.
        InspectionTask inspectionTask = appDatabase.inspectionTaskDao()
                .getInspectionTasks(inspection.getInspectionId(), task.getTaskId());

        if (!TextUtils.isEmpty(inspectionTask.getStatus())) {

            // The local inspection shadows the field, so this.inspection below still means the
            // constructor's one; the reload supplies the template id.
            Inspection inspection = appDatabase.inspectionDao().getInspection(this.inspection.getInspectionId());

            Template template = appDatabase.templateDao().getTemplates(inspection.getTemplateId());

            // Gson parses the template's statusFields JSON into Settings.ManageStatus; an empty
            // value keeps the default Constants texts.
            if (TextUtils.isEmpty(template.getStatusFields())) {
                manageStatus = null;
            } else {
                manageStatus = new Gson().fromJson(template.getStatusFields(), Settings.ManageStatus.class);
            }


            // Each status first takes its Constants text and then the template's label if one was
            // parsed, e.g. NA under a template with status fields shows getNaStatus().
            if (inspectionTask.getStatus().equals(Constants.PASS)) {
                holder.statusText.setText(Constants.VISIBLE_PASS);

                if (manageStatus != null) {
                    holder.statusText.setText(manageStatus.getPassStatus());
                }
            } else if (inspectionTask.getStatus().equals(Constants.FAIL)) {
                holder.statusText.setText(Constants.VISIBLE_FAIL);

                if (manageStatus != null) {
                    holder.statusText.setText(manageStatus.getFailStatus());
                }
            } else if (inspectionTask.getStatus().equals(Constants.NA)) {
                holder.statusText.setText(Constants.VISIBLE_NA);

                if (manageStatus != null) {
                    holder.statusText.setText(manageStatus.getNaStatus());
                }
            }

            // Severity shows only for a value other than empty and NOT_APPLICABLE. Its text comes
            // from Constants and its color from a resource per level, e.g. MAJOR uses
            // R.color.major.
            if (!TextUtils.isEmpty(inspectionTask.getSeverity()) && !inspectionTask.getSeverity().equals(Constants.NOT_APPLICABLE)) {
                if (inspectionTask.getSeverity().equals(Constants.CRITICAL)) {
                    holder.severityText.setText(Constants.VISIBLE_CRITICAL);
                    holder.severityText.setTextColor(context.getResources().getColor(R.color.critical));
                } else if (inspectionTask.getSeverity().equals(Constants.MAJOR)) {
                    holder.severityText.setText(Constants.VISIBLE_MAJOR);
                    holder.severityText.setTextColor(context.getResources().getColor(R.color.major));
                } else if (inspectionTask.getSeverity().equals(Constants.MODERATE)) {
                    holder.severityText.setText(Constants.VISIBLE_MODERATE);
                    holder.severityText.setTextColor(context.getResources().getColor(R.color.moderate));
                } else if (inspectionTask.getSeverity().equals(Constants.MINOR)) {
                    holder.severityText.setText(Constants.VISIBLE_MINOR);
                    holder.severityText.setTextColor(context.getResources().getColor(R.color.minor));
                }

                // Set explicitly so a recycled holder that had severity hidden shows it again.
                holder.severityText.setVisibility(View.VISIBLE);
            } else {
                holder.severityText.setVisibility(View.INVISIBLE);
            }


            // Only the count is used, e.g. 3 actions show the actions string with " - 3"; with
            // none the label is GONE and frees its space.
            List<?> actionList = appDatabase.actionDao().getActions(this.inspection.getInspectionId(), inspectionTask.getInspectionTaskId());

            if (actionList != null && actionList.size() > 0) {
                holder.actionText.setText(context.getResources().getString(R.string.actions) + " - " + actionList.size());
                holder.actionText.setVisibility(View.VISIBLE);
            } else {
                holder.actionText.setVisibility(View.GONE);
            }

            holder.statusText.setVisibility(View.VISIBLE);
        } else {
            // Without a status, all three labels become INVISIBLE and keep their space in the
            // layout.
            holder.actionText.setVisibility(View.INVISIBLE);
            holder.statusText.setVisibility(View.INVISIBLE);
            holder.severityText.setVisibility(View.INVISIBLE);
        }

        // Replaced on every bind and bound to this position's task, so a reused holder reports the
        // task it now shows.
        holder.clickedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.taskInspectionClicked(task);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (taskList != null && taskList.size() > 0) {
            return taskList.size();
        }
        return 0;
    }

    public class TaskInspectionView extends RecyclerView.ViewHolder {

        @BindView(R.id.clicked_layout)
        public LinearLayout clickedLayout;

        @BindView(R.id.task_text)
        public TextView taskText;

        @BindView(R.id.assign_to_text)
        public TextView assignToText;

        @BindView(R.id.action_text)
        public TextView actionText;

        @BindView(R.id.status_text)
        public TextView statusText;

        @BindView(R.id.severity_text)
        public TextView severityText;

        /**
         * ButterKnife.bind fills the six annotated fields from view before onBindViewHolder uses
         * them.
         */
        public TaskInspectionView(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
