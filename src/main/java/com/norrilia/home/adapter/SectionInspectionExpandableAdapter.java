/*
 * Feeds an ExpandableListView with one group row per Section and one child row per Task. Each
 * group's children come from a map keyed by the section title. Group rows show the section number,
 * title and a pass tally, which is recomputed from the app database on every getGroupView call.
 * Child rows query the database for the task's InspectionTask to show its status, severity and
 * action count, using the template's status labels when the template supplies them. Taps on a
 * child row go to the SectionClickedListener; until one is set they are ignored.
 */
package com.norrilia.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.norrilia.db.AppDatabase;
import com.norrilia.db.entity.Inspection;
import com.norrilia.db.entity.InspectionTask;
import com.norrilia.db.entity.Section;
import com.norrilia.db.entity.Task;
import com.norrilia.db.entity.Template;
import com.norrilia.modal.Settings;
import com.norrilia.util.Constants;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class SectionInspectionExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Only its inspection id is read here; getChildView reloads the stored inspection by this id
     * to reach its template.
     */
    private Inspection inspection;

    private SectionClickedListener listener;

    /**
     * Group order comes from this list, and each entry's section title is the key into
     * listChildData. Titles must therefore be present in the map and unique, since two sections
     * with the same title would share one child list.
     */
    private List<Section> listDataHeader;
    private HashMap<String, List<Task>> listChildData;

    public SectionInspectionExpandableAdapter(Context context, Inspection inspection, List<Section> listDataHeader,
                                              HashMap<String, List<Task>> listChildData) {
        this.context = context;
        this.inspection = inspection;
        this.listDataHeader = listDataHeader;
        this.listChildData = listChildData;
    }

    public void setSectionClickedListener(SectionClickedListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to react to a tapped child row; it receives the Task bound to that
     * row.
     */
    public interface SectionClickedListener {
        void taskClicked(Task task);
    }

    /**
     * Only swaps both references; the list redraws with them after the caller calls
     * notifyDataSetChanged.
     */
    public void setList(List<Section> listDataHeader,
                        HashMap<String, List<Task>> listChildData) {
        this.listDataHeader = listDataHeader;
        this.listChildData = listChildData;
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.listChildData.get(this.listDataHeader.get(groupPosition).getSectionTitle())
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this.listChildData.get(this.listDataHeader.get(groupPosition).getSectionTitle())
                .get(childPosititon);
    }

    /**
     * Ids are plain positions, which is why hasStableIds returns false; a child's id repeats
     * across groups, e.g. the first child of every group has id 0.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        Section section = (Section) getGroup(groupPosition);
        // A recycled header keeps its earlier texts and icon, so every view below is set again on
        // each call.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.header_section_inspection_expandable_view, null);
        }

        TextView titleText = (TextView) convertView.findViewById(R.id.title_text);
        TextView taskText = (TextView) convertView.findViewById(R.id.task_text);
        ImageView indicatorIcon = (ImageView) convertView.findViewById(R.id.indicator_icon);

        // Numbers sections from 1, e.g. position 2 titled Roof shows "3. Roof".
        titleText.setText((groupPosition + 1) + ". " + section.getSectionTitle());

        AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();

        // The tally uses the tasks stored for this section's template and section ids, not the
        // child list in listChildData, so the two counts can differ.
        List<Task> taskList = appDatabase.taskDao().getAllTasks(section.getTemplateId(), section.getSectionId());

        if (taskList != null) {
            int count = 0;
            for (int i = 0; i < taskList.size(); i++) {
                InspectionTask inspectionTask = appDatabase.inspectionTaskDao()
                        .getInspectionTasks(inspection.getInspectionId(), taskList.get(i).getTaskId());

                // Only a status equal to Constants.PASS adds to the tally; FAIL, NA and empty
                // statuses count toward the total only.
                if (!TextUtils.isEmpty(inspectionTask.getStatus()) && inspectionTask.getStatus().equals(Constants.PASS)) {
                    count++;
                }
            }

            // E.g. 5 tasks with 3 passed shows the items string followed by " : 3/5".
            taskText.setText(context.getResources().getString(R.string.items)+" : "+count+"/"+taskList.size());
        } else {
            // A null task list shows " : 0" with no total.
            taskText.setText(context.getResources().getString(R.string.items)+" : 0");
        }

        // The arrow follows the expanded state the list passes in: up when open, down when closed.
        if (isExpanded) {
            indicatorIcon.setImageResource(R.mipmap.up_black_icon);
        } else {
            indicatorIcon.setImageResource(R.mipmap.down_black_icon);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // manageStatus is final and is assigned only on the branch where the task has a status.
        final Task task = (Task) getChild(groupPosition, childPosition);
        final Settings.ManageStatus manageStatus;

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.child_section_inspection_expandable_view, null);
        }

        LinearLayout clickedLayout = (LinearLayout) convertView.findViewById(R.id.clicked_layout);
        TextView taskText = (TextView) convertView.findViewById(R.id.task_text);
        TextView assignToText = (TextView) convertView.findViewById(R.id.assign_to_text);
        TextView actionText = (TextView) convertView.findViewById(R.id.action_text);
        TextView statusText = (TextView) convertView.findViewById(R.id.status_text);
        TextView severityText = (TextView) convertView.findViewById(R.id.severity_text);

        // Child numbers combine both positions, e.g. group 1, child 3 shows "2.4. " before the
        // title.
        taskText.setText((groupPosition + 1) + "." + (childPosition + 1) + ". " + task.getTaskTitle());

        AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();

        // This row's status decides the branch below: a non-empty status fills the status,
        // severity and action labels, an empty one hides them.
        InspectionTask inspectionTask = appDatabase.inspectionTaskDao()
                .getInspectionTasks(inspection.getInspectionId(), task.getTaskId());

        if (!TextUtils.isEmpty(inspectionTask.getStatus())) {

            // The local inspection shadows the field, so later lines write this.inspection to
            // reach the constructor's one; the reload supplies the template id.
            Inspection inspection = appDatabase.inspectionDao().getInspection(this.inspection.getInspectionId());

            Template template = appDatabase.templateDao().getTemplates(inspection.getTemplateId());

            // Empty status fields leave manageStatus null and the default Constants texts stay;
            // otherwise Gson parses the JSON into Settings.ManageStatus.
            if (TextUtils.isEmpty(template.getStatusFields())) {
                manageStatus = null;
            } else {
                manageStatus = new Gson().fromJson(template.getStatusFields(), Settings.ManageStatus.class);
            }


            // Each branch first writes the default label, then overwrites it with the template's
            // label when one was parsed, e.g. a FAIL task under a template with status fields
            // shows getFailStatus().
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

            // Severity is hidden when empty or NOT_APPLICABLE. Its text comes from Constants and
            // its color from a resource per level; the parsed template status fields play no part
            // here.
            if (!TextUtils.isEmpty(inspectionTask.getSeverity()) && !inspectionTask.getSeverity().equals(Constants.NOT_APPLICABLE)) {
                // Each level shows the constants' text, which follows the labels set in Settings.
                if (inspectionTask.getSeverity().equals(Constants.CRITICAL)) {
                    severityText.setText(Constants.VISIBLE_CRITICAL);
                    severityText.setTextColor(context.getResources().getColor(R.color.critical));
                } else if (inspectionTask.getSeverity().equals(Constants.MAJOR)) {
                    severityText.setText(Constants.VISIBLE_MAJOR);
                    severityText.setTextColor(context.getResources().getColor(R.color.major));
                } else if (inspectionTask.getSeverity().equals(Constants.MODERATE)) {
                    severityText.setText(Constants.VISIBLE_MODERATE);
                    severityText.setTextColor(context.getResources().getColor(R.color.moderate));
                } else if (inspectionTask.getSeverity().equals(Constants.MINOR)) {
                    severityText.setText(Constants.VISIBLE_MINOR);
                    severityText.setTextColor(context.getResources().getColor(R.color.minor));
                }

                // Set after the text so a recycled row that had severity hidden shows it again.
                severityText.setVisibility(View.VISIBLE);
            } else {
                severityText.setVisibility(View.INVISIBLE);
            }


            // Only the size of the action list is used, e.g. 2 actions show the actions string
            // followed by " - 2".
            List<?> actionList = appDatabase.actionDao().getActions(this.inspection.getInspectionId(), inspectionTask.getInspectionTaskId());

            if (actionList != null && actionList.size() > 0) {
                actionText.setText(context.getResources().getString(R.string.actions) + " - " + actionList.size());
                actionText.setVisibility(View.VISIBLE);
            } else {
                // GONE removes the label from the layout, while the no-status branch below uses
                // INVISIBLE, which keeps its space.
                actionText.setVisibility(View.GONE);
            }

            statusText.setVisibility(View.VISIBLE);
        } else {
            // With no status recorded, the three labels are hidden, but the title and the tap
            // handling below still apply.
            actionText.setVisibility(View.INVISIBLE);
            statusText.setVisibility(View.INVISIBLE);
            severityText.setVisibility(View.INVISIBLE);
        }

        // A new listener is attached on every call, replacing the one from the row's earlier use,
        // and it captures this call's task.
        clickedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.taskClicked(task);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list treat every child row as selectable.
        return true;
    }
}
