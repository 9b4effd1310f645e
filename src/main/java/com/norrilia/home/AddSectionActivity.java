/*
 * Screen for creating a section of a template, or editing one, along with its task list. onCreate
 * reads "template" and "section" from the intent. If a section is present, it loads that section's
 * stored tasks and shows the edit title. Tasks are added or renamed only in the in-memory taskList
 * shown by taskAdapter. Deleting a task also removes it from the database right away. Nothing else
 * is stored until the save icon passes isValid. Saving then stores the section, stamps its id on
 * every listed task, stores each task and finishes with result code 700 carrying the section.
 */
package com.norrilia.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrilia.BaseActivity;
import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.norrilia.db.AppDatabase;
import com.norrilia.db.entity.Section;
import com.norrilia.db.entity.Task;
import com.norrilia.db.entity.Template;
import com.norrilia.home.adapter.TaskAdapter;
import com.norrilia.util.Util;

import java.util.ArrayList;
import java.util.List;

public class AddSectionActivity extends BaseActivity {

    @BindView(R.id.close_icon)
    public ImageView closeIcon;
    @BindView(R.id.add_section_icon)
    public ImageView addSectionIcon;
    @BindView(R.id.add_task_icon)
    public ImageView addTaskIcon;
    @BindView(R.id.add_task_main_icon)
    public ImageView addTaskMainIcon;

    @BindView(R.id.main_title)
    public TextView mainTitle;

    @BindView(R.id.title_input)
    public EditText titleInput;
    @BindView(R.id.task_title_input)
    public EditText taskTitleInput;
    @BindView(R.id.tasks_recycler_view)
    public RecyclerView tasksRecyclerView;

    /**
     * taskAdapter and taskList refer to the same list, and every change is followed by setTaskList
     * and notifyDataSetChanged so the rows redraw.
     */
    private TaskAdapter taskAdapter;
    private List<Task> taskList;
    /**
     * Its template id is copied onto every new task and onto the section, so it must be non-null
     * before any add or save.
     */
    private Template template;
    /**
     * Null while a new section is being created. Once a save completes, it holds the stored
     * section, including its id.
     */
    private Section section;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_section);
        ButterKnife.bind(this);

        // A failed cast is only logged, which leaves template or section null.
        try {
            template = (Template) getIntent().getSerializableExtra("template");
            section = (Section) getIntent().getSerializableExtra("section");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run before setData, which uses taskAdapter.
        initTaskRecyclerView();
        if (section != null) {
            setData();
            mainTitle.setText(getString(R.string.edit_category));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @OnClick({R.id.close_icon, R.id.add_section_icon, R.id.add_task_icon, R.id.add_task_main_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                Util.hideKeyBoard(this);
                finish();
                break;
            case R.id.add_section_icon:
                Util.hideKeyBoard(this);
                addSectionClicked();
                break;
            case R.id.add_task_icon:
                showAddTaskDialog();
                break;
            case R.id.add_task_main_icon:
                addTaskToList();
                break;
            default:
                break;
        }
    }

    private void setData() {
        titleInput.setText(section.getSectionTitle());
        // Replaces the empty list from initTaskRecyclerView with the stored tasks for this
        // template and section. Later additions go into this returned list.
        taskList = BaseApplication.getInstance().getAppDatabase().taskDao().getAllTasks(template.getTemplateId(), section.getSectionId());
        taskAdapter.setTaskList(taskList);
        taskAdapter.notifyDataSetChanged();
    }

    private void addTaskToList() {
        Util.hideKeyBoard(this);
        // An empty title shows an error on the field and leaves the list unchanged.
        if (TextUtils.isEmpty(taskTitleInput.getText().toString())) {
            taskTitleInput.setError(getString(R.string.enter_item_title));
            return;
        } else {
            taskTitleInput.setError(null);
        }
        String taskTitle = taskTitleInput.getText().toString();
        // Cleared so the next task can be typed straight away.
        taskTitleInput.setText("");
        Task task = new Task();
        task.setTaskTitle(taskTitle);
        // The section id is left unset here and is assigned for every task when the section is
        // saved.
        task.setTemplateId(template.getTemplateId());
        taskList.add(task);
        taskAdapter.setTaskList(taskList);
        taskAdapter.notifyDataSetChanged();
    }

    private void addSectionClicked() {
        if (isValid()) {
            String sectionTitle = titleInput.getText().toString();
            // When editing, this local points to the same object as this.section, so the new title
            // changes the field's object too.
            Section section;
            if (this.section != null) {
                section = this.section;
            } else {
                section = new Section();
            }
            section.setSectionTitle(sectionTitle);
            section.setTemplateId(template.getTemplateId());
            AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
            appDatabase.sectionDao().insertAll(section);
            // A newly inserted section is taken as the last one stored
            if (this.section == null) {
                List<Section> sectionList = appDatabase.sectionDao().getAllSections();
                this.section = sectionList.get(sectionList.size() - 1);
            }
            // Every listed task is passed to insertAll, including tasks loaded from the database.
            // For example, editing a section with 3 stored tasks and 1 new one gives 4 calls.
            for (int i = 0; i < taskList.size(); i++) {
                Task task = taskList.get(i);
                task.setSectionId(this.section.getSectionId());
                appDatabase.taskDao().insertAll(task);
            }
            Intent intent = new Intent();
            intent.putExtra("section", this.section);
            // The caller receives result code 700 with the section under the extra "section".
            setResult(700, intent);
            finish();
        }

    }

    private void initTaskRecyclerView() {
        // Starts empty so adding a task works even when no section was passed in.
        taskList = new ArrayList<>();
        taskAdapter = new TaskAdapter(this, taskList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        tasksRecyclerView.setLayoutManager(linearLayoutManager);
        // Row edit and delete actions open confirmation dialogs instead of changing the list right
        // away.
        taskAdapter.setTaskClickedListener(new TaskAdapter.TaskClickedListener() {
            @Override
            public void taskEditClicked(Task task) {
                showEditTaskDialog(task);
            }

            @Override
            public void taskDeleteClicked(Task task) {
                showDeleteTaskDialog(task);
            }
        });
        tasksRecyclerView.setAdapter(taskAdapter);
    }

    private void showEditTaskDialog(Task task) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_edit_task, null);
        // Not cancelable, so the dialog closes only through the close icon or a valid save.
        builder.setCancelable(false);
        builder.setView(dialogView);
        ImageView closeIcon = dialogView.findViewById(R.id.close_icon);
        ImageView saveTaskIcon = dialogView.findViewById(R.id.save_task_icon);
        final EditText titleInput = dialogView.findViewById(R.id.title_input);
        titleInput.setText(task.getTaskTitle());
        // Created before the listeners are attached so that both click handlers can dismiss it.
        final AlertDialog imageAlertDialog = builder.create();

        saveTaskIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(AddSectionActivity.this);
                // An empty title keeps the dialog open and shows the error.
                if (TextUtils.isEmpty(titleInput.getText().toString())) {
                    titleInput.setError(getString(R.string.enter_title));
                    return;
                }

                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }

                titleInput.setError(null);
                String title = titleInput.getText().toString();
                // The task's position is found, its title is changed and the same object is put
                // back. The database is not updated until the section is saved.
                int index = taskList.indexOf(task);
                task.setTaskTitle(title);
                taskList.set(index, task);
                taskAdapter.setTaskList(taskList);
                taskAdapter.notifyDataSetChanged();
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(AddSectionActivity.this);
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
            }
        });

        try {
            imageAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDeleteTaskDialog(Task task) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.confirmation));
        builder.setMessage(getString(R.string.delete_item));
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The database delete happens immediately. A failure is only logged, and the task
                // is still removed from the list below.
                try {
                    BaseApplication.getInstance().getAppDatabase().taskDao().deleteTasks(task);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                taskList.remove(task);
                taskAdapter.setTaskList(taskList);
                taskAdapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    public void showAddTaskDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_add_task, null);
        // Like the edit dialog, this closes only through its own close icon or a valid save.
        builder.setCancelable(false);
        builder.setView(dialogView);
        ImageView closeIcon = dialogView.findViewById(R.id.close_icon);
        TextView saveTaskText = dialogView.findViewById(R.id.save_task_text);
        final EditText titleInput = dialogView.findViewById(R.id.title_input);
        final AlertDialog imageAlertDialog = builder.create();

        saveTaskText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(AddSectionActivity.this);
                if (TextUtils.isEmpty(titleInput.getText().toString())) {
                    titleInput.setError(getString(R.string.enter_title));
                    return;
                }

                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
                titleInput.setError(null);
                String title = titleInput.getText().toString();
                // Follows the same steps as addTaskToList, but takes the title from the dialog's
                // own field.
                Task task = new Task();
                task.setTaskTitle(title);
                task.setTemplateId(template.getTemplateId());
                taskList.add(task);
                taskAdapter.setTaskList(taskList);
                taskAdapter.notifyDataSetChanged();
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(AddSectionActivity.this);
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
            }
        });

        try {
            imageAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both checks always run, so a title error and the no-tasks toast can appear together. For
     * example, with title "Kitchen" and no tasks, the title error is cleared, the toast is shown
     * and the result is false.
     */
    private boolean isValid() {
        boolean valid;
        if (TextUtils.isEmpty(titleInput.getText().toString())) {
            titleInput.setError(getString(R.string.enter_title));
            valid = false;
        } else {
            titleInput.setError(null);
            valid = true;
        }

        // If taskList were null, the task-count check would be skipped.
        if (taskList != null && taskList.size() <= 0) {
            Toast.makeText(AddSectionActivity.this, getString(R.string.enter_task), Toast.LENGTH_SHORT).show();
            valid = false;
        }

        return valid;
    }

}
