/*
 * Feeds an ExpandableListView with Section entities as groups and Task entities as children.
 * Children are found in a map keyed by each section's title. A group row shows a numbered title,
 * an item count, edit and delete icons, and an expand indicator. A child row shows a two-level
 * number and the task title. The item count on a group row comes from a database query made on
 * each bind, not from the child map, so it can differ from the number of children shown. Edit and
 * delete taps go to an optional listener with the tapped section.
 */
package com.norrilia.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.norrilia.db.entity.Section;
import com.norrilia.db.entity.Task;

import java.util.HashMap;
import java.util.List;

public class SectionExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Every header's getSectionTitle must be a key here. For a header with no entry, get returns
     * null, and getChildrenCount and getChild throw NullPointerException. Headers with the same
     * title share one child list.
     */
    private HashMap<String, List<Task>> listChildData;
    private List<Section> listDataHeader;
    private Context context;
    private SectionClickedListener listener;

    public SectionExpandableAdapter(Context context, List<Section> listDataHeader, HashMap<String, List<Task>> listChildData) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listChildData = listChildData;
    }

    public void setSectionClickedListener(SectionClickedListener listener) {
        this.listener = listener;
    }

    /**
     * Headers and children are replaced together so the keys keep matching the titles. No notify
     * call is made.
     */
    public void setList(List<Section> listDataHeader, HashMap<String, List<Task>> listChildData) {
        this.listDataHeader = listDataHeader;
        this.listChildData = listChildData;
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.listChildData.get(listDataHeader.get(groupPosition).getSectionTitle()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.listChildData.get(listDataHeader.get(groupPosition).getSectionTitle()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final Section section = (Section) getGroup(groupPosition);
        // A recycled row is reused as is; only a new row is inflated.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.header_section_expandable_view, null);
        }

        TextView headerText = (TextView) convertView.findViewById(R.id.title_text);
        TextView taskText = (TextView) convertView.findViewById(R.id.task_text);
        ImageView editSectionIcon = (ImageView) convertView.findViewById(R.id.edit_section_icon);
        ImageView deleteSectionIcon = (ImageView) convertView.findViewById(R.id.delete_section_icon);
        ImageView indicatorIcon = (ImageView) convertView.findViewById(R.id.indicator_icon);

        // For groupPosition 0 and the title "Roof", this shows "1. Roof".
        headerText.setText((groupPosition + 1) + ". " + section.getSectionTitle());

        // The query runs on each group bind, on the calling thread, and is filtered by the
        // section's template id and section id.
        List<Task> taskList = BaseApplication.getInstance().getAppDatabase().taskDao().getAllTasks(section.getTemplateId(), section.getSectionId());
        if (taskList != null) {
            taskText.setText(context.getResources().getString(R.string.items) + " : " + taskList.size());
        } else {
            taskText.setText(context.getResources().getString(R.string.items) + " : " + 0);
        }

        // Handlers are reattached on every bind, so a recycled header reports the section and
        // position it is showing now.
        editSectionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.editSectionClicked(section, groupPosition);
            }
        });

        deleteSectionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.deleteSectionClicked(section);
            }
        });

        // The arrow follows the expanded state passed in for this group.
        if (isExpanded)
            indicatorIcon.setImageResource(R.mipmap.up_black_icon);
        else
            indicatorIcon.setImageResource(R.mipmap.down_black_icon);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Task task = (Task) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.child_section_expandable_view, null);
        }
        TextView taskText = (TextView) convertView.findViewById(R.id.task_text);
        // For groupPosition 1 and childPosition 2, the prefix is "2.3. ", followed by the task
        // title.
        String titleStr = (groupPosition + 1) + "." + (childPosition + 1) + ". " + task.getTaskTitle();
        taskText.setText(titleStr);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child taps reach the list's child click handling.
        return true;
    }

    /**
     * editSectionClicked also receives the group position, which lets the receiver match the
     * tapped header to its place in the list.
     */
    public interface SectionClickedListener {
        void deleteSectionClicked(Section section);

        void editSectionClicked(Section section, int groupPosition);
    }
}
