/*
 * Lists inspections in a RecyclerView, one row per Inspection, and works out each row's label,
 * icon and completion score from the app database while binding. onBindViewHolder reads the
 * template name and parses the inspection's extra fields from JSON. It then loads the template's
 * tasks and, for each task, the matching inspection task and its actions. A missing inspection
 * task is inserted, so binding a row writes to the database. Clicks go to an optional
 * InspectionClickListener that is set after construction.
 */
package com.norrilia.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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

import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.norrilia.db.AppDatabase;
import com.norrilia.db.entity.Action;
import com.norrilia.db.entity.Inspection;
import com.norrilia.db.entity.InspectionTask;
import com.norrilia.db.entity.OtherFields;
import com.norrilia.db.entity.Task;
import com.norrilia.util.Constants;
import com.norrilia.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class InspectionAdapter extends RecyclerView.Adapter<InspectionAdapter.InspectionView> {

    private Context context;
    /**
     * Held as given; may be null, and getItemCount then reports zero rows.
     */
    private List<Inspection> inspectionList;
    /**
     * Null until setInspectionClickListener runs; both click handlers check for null, so clicks
     * before then are ignored.
     */
    private InspectionClickListener listener;

    public InspectionAdapter(Context context, List<Inspection> inspectionList) {

        this.context = context;
        this.inspectionList = inspectionList;
    }

    public void setInspectionClickListener(InspectionClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public InspectionView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.adapter_inspection, parent, false);
        return new InspectionView(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final InspectionView holder, int position) {

        // Every bind queries through this shared database instance on the thread that binds the
        // row.
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();

        final Inspection inspection = inspectionList.get(position);

        // The default label names the inspection's template, and a field with id 1 replaces it
        // below; a template must exist for templateId because the lookup result is used directly.
        String inspectionIdText = context.getResources().getString(R.string.template) + " - "
                + db.templateDao().getTemplates(inspection.getTemplateId()).getTemplateName();

        // A recycled holder may still show another inspection's site photo.
        holder.inspectionIconView.setImageResource(R.drawable.ic_inspection);

        // Extra fields are stored as a JSON array of OtherFields; without them the row keeps the
        // plain icon and the template label.
        if (inspection.getOtherFieldsValue() != null) {

            String otherFieldsString = inspection.getOtherFieldsValue();

            Type listType = new TypeToken<List<OtherFields>>() {
            }.getType();

            // The anonymous TypeToken subclass keeps the List<OtherFields> element type, so Gson
            // builds OtherFields objects rather than generic maps.
            List<OtherFields> otherFieldsList = new Gson().fromJson(otherFieldsString, listType);


            // If several fields share an id, the last one in the array decides the photo or the
            // label.
            for (int i = 0; i < otherFieldsList.size(); i++) {

                // The site photo, a field with id 6, replaces the plain icon.
                if (otherFieldsList.get(i).getOtherFieldId() == 6) {

                    holder.inspectionIconView.setImageBitmap(Util.getImageFileFromPath(otherFieldsList.get(i).getFieldValue()));
                }

                if (otherFieldsList.get(i).getOtherFieldId() == 1) {

                    // Id 1 switches the label to the project-code text followed by that field's
                    // value.
                    inspectionIdText = context.getResources().getString(R.string.project_code) + " - " + otherFieldsList.get(i).getFieldValue();
                }
            }
        }

        holder.inspectionTitleText.setText(inspection.getInspectionTitle());

        Date date = inspection.getCreatedDate();

        // The Date is turned into a string and then reformatted by Util for display, after the
        // "created" text.
        holder.inspectionDateCreatedText.setText(context.getResources().getString(R.string.created) + " " + Util.dateFormatToShow(Util.getDateStringFromDate(date)));

        holder.inspectionIdText.setText(inspectionIdText);

        List<Task> taskList = db.taskDao().getAllTasks(inspection.getTemplateId());
        // Each task weighs equally; a passed task counts in full, and any other task counts by its
        // share of completed actions. With 4 tasks each weighs 25, so one pass plus one task with
        // 2 of 3 actions done gives 25 + 25 × 2/3 = 41.67. A template with no tasks leaves the
        // score at 0.
        double score = 0;
        if (taskList != null && taskList.size() > 0) {

            double percentEach = 100 / (double) taskList.size();

            for (int i = 0; i < taskList.size(); i++) {

                Task task = taskList.get(i);

                InspectionTask inspectionTask;

                // Both branches write an inspection task and read it back, so after binding a
                // record exists for every task and its stored title matches the task's current
                // title.
                InspectionTask inspectionTaskHolder = db.inspectionTaskDao().getInspectionTasks(inspection.getInspectionId(),
                        task.getTaskId());

                // First bind for this task: the record is created from the inspection id, the task
                // id and the task title.
                if (inspectionTaskHolder == null) {

                    inspectionTaskHolder = new InspectionTask();
                    inspectionTaskHolder.setInspectionId(inspection.getInspectionId());
                    inspectionTaskHolder.setTaskId(taskList.get(i).getTaskId());
                    inspectionTaskHolder.setInspectionTaskTitle(taskList.get(i).getTaskTitle());

                    db.inspectionTaskDao().insertAll(inspectionTaskHolder);

                    // Reading the row back gives the stored record, whose inspectionTaskId the
                    // action lookup below needs.
                    inspectionTask = db.inspectionTaskDao().getInspectionTasks(inspection.getInspectionId(), task.getTaskId());
                } else {

                    // For an existing record only the title is refreshed; the other values loaded
                    // from the database are written back unchanged.
                    inspectionTaskHolder.setInspectionTaskTitle(taskList.get(i).getTaskTitle());

                    db.inspectionTaskDao().insertAll(inspectionTaskHolder);

                    inspectionTask = db.inspectionTaskDao().getInspectionTasks(inspection.getInspectionId(), task.getTaskId());
                }

                // isEmpty guards against a null or empty status; only a status equal to
                // Constants.PASS counts as passed.
                if (!TextUtils.isEmpty(inspectionTask.getStatus()) && inspectionTask.getStatus().equals(Constants.PASS)) {

                    score = score + percentEach;
                } else {

                    List<Action> actionList = db.actionDao().getActions(inspection.getInspectionId(), inspectionTask.getInspectionTaskId());

                    // A task that has not passed and has no actions adds nothing to the score.
                    if (actionList != null && actionList.size() > 0) {

                        double total = actionList.size();
                        double actionCount = 0;
                        for (int j = 0; j < actionList.size(); j++) {

                            if (actionList.get(j).isActionComplete()) {

                                actionCount++;
                            }
                        }

                        score = score + (percentEach * (actionCount / total));

                    }

                }
            }
        }

        // Two decimals are shown, so 41.666… appears as 41.67.
        holder.scorePercentText.setText(context.getResources().getString(R.string.score) + " - " + String.format("%.2f", score) + "%");

        // Each handler captures the inspection bound here, so a click reports the item the row
        // showed when it was last bound.
        holder.inspectionOtherOptionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {

                    listener.inspectionOtherOptionsClicked(inspection);
                }
            }
        });

        holder.clickedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {

                    listener.inspectionClicked(inspection);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (inspectionList != null && inspectionList.size() > 0) {

            return inspectionList.size();
        }
        return 0;
    }

    /**
     * ButterKnife fills these fields from the annotated ids when the holder is built, and every id
     * must exist in the row layout.
     */
    public class InspectionView extends RecyclerView.ViewHolder {

        @BindView(R.id.clicked_layout)
        public LinearLayout clickedLayout;
        @BindView(R.id.inspection_icon_view)
        public ImageView inspectionIconView;
        @BindView(R.id.inspection_title_text)
        public TextView inspectionTitleText;
        @BindView(R.id.inspection_date_created_text)
        public TextView inspectionDateCreatedText;
        @BindView(R.id.inspection_id_text)
        public TextView inspectionIdText;
        @BindView(R.id.score_percent_text)
        public TextView scorePercentText;
        @BindView(R.id.inspection_other_options_view)
        public TextView inspectionOtherOptionsView;

        public InspectionView(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * clickedLayout reports inspectionClicked and the options view reports
     * inspectionOtherOptionsClicked, each with that row's Inspection.
     */
    public interface InspectionClickListener {

        void inspectionClicked(Inspection inspection);

        void inspectionOtherOptionsClicked(Inspection inspection);
    }
}
