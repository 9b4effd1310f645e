/*
 * Shows tasks in a RecyclerView as numbered rows with edit and delete icons, and forwards icon
 * taps to a TaskClickedListener. Rows are inflated from adapter_task, their views are found
 * through ButterKnife when each holder is built, and onBindViewHolder fills them per position.
 */
package com.norrilia.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilia.R;
import com.norrilia.db.entity.Task;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.OtherOption> {

    private Context context;

    private TaskClickedListener listener;

    /**
     * May be null; getItemCount then reports 0, so no row is ever bound.
     */
    private List<Task> taskList;

    public TaskAdapter(Context context, List<Task> taskList) {
        this.context = context;
        this.taskList = taskList;
    }

    public void setTaskClickedListener(TaskClickedListener listener) {
        this.listener = listener;
    }

    public interface TaskClickedListener {
        void taskEditClicked(Task task);
        void taskDeleteClicked(Task task);
    }

    /**
     * Only replaces the reference; the caller must notify the adapter for the RecyclerView to show
     * the new list.
     */
    public void setTaskList(List<Task> taskList) {
        this.taskList = taskList;
    }

    @NonNull
    @Override
    public OtherOption onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // without adding it to the parent here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_task, parent,
                false);
        return new OtherOption(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OtherOption holder, int position) {

        if (taskList != null && taskList.size() > 0) {
            final Task task = taskList.get(position);

            // Numbers rows from 1, e.g. position 0 shows "1. " before the title.
            holder.taskText.setText((position + 1) + ". " + task.getTaskTitle());

            // Both listeners are replaced on each bind and capture that bind's task, so a recycled
            // row reports the task it now shows; with no listener set, taps are ignored.
            holder.editTaskIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.taskEditClicked(task);
                    }
                }
            });

            holder.deleteTaskIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.taskDeleteClicked(task);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (taskList != null && taskList.size() > 0) {
            return taskList.size();
        }
        return 0;
    }

    public class OtherOption extends RecyclerView.ViewHolder {

        @BindView(R.id.task_text)
        public TextView taskText;

        @BindView(R.id.edit_task_icon)
        public ImageView editTaskIcon;

        @BindView(R.id.delete_task_icon)
        public ImageView deleteTaskIcon;

        public OtherOption(View view) {
            super(view);
            // Fills the three annotated fields from view, so they are set once the constructor
            // returns.
            ButterKnife.bind(this, view);
        }
    }
}
