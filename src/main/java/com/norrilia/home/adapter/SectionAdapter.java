/*
 * Lists Section models in a RecyclerView and shows each section's title with a count of its tasks.
 * Holders bind their two text views through ButterKnife. setSectionList only swaps the list
 * reference. The rows on screen change once the adapter is notified or rebinds.
 */
package com.norrilia.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilia.R;
import com.norrilia.modal.Section;

import java.util.List;

public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.OtherOption> {

    private List<Section> sectionList;
    private Context context;

    public SectionAdapter(Context context, List<Section> sectionList) {
        this.context = context;
        this.sectionList = sectionList;
    }

    /**
     * No notify call is made here, so the caller has to trigger a refresh.
     */
    public void setSectionList(List<Section> sectionList) {
        this.sectionList = sectionList;
    }

    @NonNull
    @Override
    public OtherOption onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_section, parent, false);
        return new OtherOption(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OtherOption holder, int i) {
        // With a null or empty list, getItemCount returns 0, so this guard only matters if the
        // list is swapped without a refresh.
        if (sectionList != null && sectionList.size() > 0) {
            Section section = sectionList.get(i);
            holder.titleText.setText(section.getTitle());
            // A section with three tasks shows the tasks string, then " : 3". A null task list is
            // shown as 0 instead of failing.
            if (section.getTaskList() != null) {
                holder.taskText.setText(context.getResources().getString(R.string.tasks) + " : " + section.getTaskList().size());
            } else {
                holder.taskText.setText(context.getResources().getString(R.string.tasks) + " : " + 0);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (sectionList != null && sectionList.size() > 0)
            return sectionList.size();
        return 0;
    }

    public class OtherOption extends RecyclerView.ViewHolder {

        @BindView(R.id.title_text)
        public TextView titleText;
        @BindView(R.id.task_text)
        public TextView taskText;

        public OtherOption(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
