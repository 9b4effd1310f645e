/*
 * Screen for building or editing the contents of a checklist template, in one of two modes chosen
 * by a switch: sections that each hold their own tasks, or one flat list of tasks. The template
 * passed in the intent is needed by the task and save paths; when it is present, its stored
 * sections or tasks are loaded and the matching mode is restored. Sections are created and edited
 * on a separate screen, and the expandable list is then rebuilt from the database, while flat
 * tasks stay in memory until saving. Saving clears the stored data of the mode not chosen, writes
 * the template and opens the next step. Closing deletes the sections added during this visit.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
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
import com.norrilia.home.adapter.OtherOptionAdapter;
import com.norrilia.home.adapter.SectionAdapter;
import com.norrilia.home.adapter.SectionExpandableAdapter;
import com.norrilia.home.adapter.TaskAdapter;
import com.norrilia.home.custom.NewRecyclerView;
import com.norrilia.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the shared state for both modes. The section lists are refilled from the database, and the
 * flat task list is only written to the database by nextClicked.
 */
public class AddTemplateActivity extends BaseActivity {

    @BindView(R.id.add_task_layout)
    public LinearLayout addTaskLayout;
    @BindView(R.id.close_icon)
    public ImageView closeIcon;
    @BindView(R.id.tasks_recycler_view)
    public RecyclerView tasksRecyclerView;
    @BindView(R.id.task_title_input)
    public EditText taskTitleInput;
    @BindView(R.id.add_task_main_icon)
    public ImageView addTaskMainIcon;
    @BindView(R.id.add_section_layout)
    public LinearLayout addSectionLayout;
    @BindView(R.id.add_sections_icon)
    public ImageView addSectionsIcon;
    @BindView(R.id.sections_recycler_view)
    public RecyclerView sectionsRecyclerView;
    @BindView(R.id.sections_expandable_view)
    public ExpandableListView sectionExpandableView;
    @BindView(R.id.with_sections_switch)
    public Switch withSectionsSwitch;
    @BindView(R.id.code_text)
    public TextView codeText;
    @BindView(R.id.save_template_text)
    public TextView saveTemplateText;
    @BindView(R.id.template_title_text)
    public TextView templateTitleText;

    @BindView(R.id.other_options_recycler_view)
    public NewRecyclerView otherOptionsRecyclerView;
    @BindView(R.id.add_template_icon)
    public ImageView addTemplateIcon;
    @BindView(R.id.add_task_icon)
    public ImageView addTaskIcon;

    private TaskAdapter taskAdapter;
    /**
     * Flat-mode tasks shown by taskAdapter. Tasks added here have no database row until
     * nextClicked inserts them.
     */
    private List<Task> taskList;
    /**
     * Maps a section title to that section's tasks. Because titles are the keys, two sections with
     * the same title share one entry, and the one read last supplies the tasks.
     */
    public HashMap<String, List<Task>> listDataChild;
    public List<Section> listDataHeader;
    private SectionExpandableAdapter sectionExpandableListAdapter;
    private OtherOptionAdapter otherOptionAdapter;
    private Template template;
    /**
     * Sections last read for the template. nextClicked only allows a sectioned save when this list
     * is non-empty.
     */
    private List<Section> sectionList;
    private SectionAdapter sectionAdapter;
    private int editSectionIndex;
    /**
     * Sections returned by the add-section screen (request code 7) during this visit. The close
     * icon deletes exactly these and their tasks, so edits made through request code 6 are not
     * undone.
     */
    private List<Section> addedSectionList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_template);

        ButterKnife.bind(this);

        // If the extra is missing or the cast fails, the exception is only printed and template
        // stays null. setData is then skipped, but later task and save paths still call
        // template.getTemplateId().
        try {
            template = (Template) getIntent().getSerializableExtra("template");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The switch is checked before its listener is attached on the next line, so this initial
        // state does not run the listener's keyboard and visibility code.
        withSectionsSwitch.setChecked(true);
        setListenerOnSectionSwitch();
        // The lists and adapters must exist before setData fills them, so both init calls come
        // before it.
        initExpandableList();
        initTaskRecyclerView();

        if (template != null)
            setData();
    }

    @OnClick({R.id.add_sections_icon, R.id.add_task_icon, R.id.add_task_main_icon, R.id.add_template_icon, R.id.close_icon, R.id.save_template_text})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.add_sections_icon:
                Intent intent = new Intent(AddTemplateActivity.this, AddSectionActivity.class);
                intent.putExtra("template", template);
                // Request code 7 marks an add. onActivityResult pairs it with result code 700 to
                // record the returned section in addedSectionList.
                startActivityForResult(intent, 7);
                break;
            case R.id.add_task_icon:
                showAddTaskDialog();
                break;
            case R.id.add_task_main_icon:
                addTaskToList();
                break;
            case R.id.add_template_icon:
                Util.hideKeyBoard(AddTemplateActivity.this);
                nextClicked();
                break;
            case R.id.close_icon:
                Util.hideKeyBoard(AddTemplateActivity.this);
                //delete sections and tasks associated
                if (addedSectionList.size() > 0) {
                    // For each section added this visit, its tasks are looked up and deleted
                    // first, then the section row itself. The template row is not touched.
                    for (int i = 0; i < addedSectionList.size(); i++ ) {
                        Section section = addedSectionList.get(i);
                        AppDatabase database = BaseApplication.getInstance().getAppDatabase();
                        List<Task> taskList = database.taskDao().getAllTasks(section.getTemplateId(), section.getSectionId());
                        database.taskDao().deleteAssociatedTasks(taskList);
                        database.sectionDao().deleteSections(section);
                    }
                }
                finish();
                break;
            case R.id.save_template_text:
                Util.hideKeyBoard(AddTemplateActivity.this);
                nextClicked();
                break;
        }
    }

    private void addTaskToList() {
        Util.hideKeyBoard(AddTemplateActivity.this);
        // A blank title only sets an error on the field, and nothing is added.
        if (TextUtils.isEmpty(taskTitleInput.getText().toString())) {
            taskTitleInput.setError(getString(R.string.checklist_item_title));
        } else {
            taskTitleInput.setError(null);
            String title = taskTitleInput.getText().toString();
            // The input is cleared only after the title has been read into a local variable.
            taskTitleInput.setText("");
            Task task = new Task();
            task.setTaskTitle(title);
            // The new task only gets the template id and is kept in memory. No section id is set
            // here, and nothing is written to the database.
            task.setTemplateId(template.getTemplateId());
            taskList.add(task);
            taskAdapter.setTaskList(taskList);
            taskAdapter.notifyDataSetChanged();
        }
    }

    private void nextClicked() {
        AppDatabase database = BaseApplication.getInstance().getAppDatabase();

        // The switch state at save time decides the mode. The stored data of the other mode is
        // deleted, so switching back and forth before saving loses nothing until this point.
        if (withSectionsSwitch.isChecked()) {
            // sectionList is always reloaded from the database after sections are added, edited or
            // deleted, so a non-empty list means the template has at least one stored section.
            if (sectionList != null && sectionList.size() > 0) {
                // Loads the template's tasks stored under section id 0, which are removed before
                // the template is marked as sectioned.
                List<Task> tasks = database.taskDao().getAllTasks(template.getTemplateId(), 0);
                if (tasks != null && tasks.size() > 0) {
                    //task delete if previous without sections
                    database.taskDao().deleteAssociatedTasks(tasks);
                }
                template.setWithSection(true);
            } else {
                Toast.makeText(AddTemplateActivity.this, getString(R.string.add_section_first), Toast.LENGTH_SHORT).show();
                // Returning early leaves the template unsaved and stays on this screen.
                return;
            }
        } else {
            if (taskList != null && taskList.size() > 0) {
                //save tasks on click next
                //delete previous sections and tasks associated
                List<Section> sectionList = database.sectionDao().getAllSections(template.getTemplateId());

                if (sectionList != null && sectionList.size() > 0) {
                    for (int i = 0; i < sectionList.size(); i++) {
                        List<Task> tasks = database.taskDao().getAllTasks(template.getTemplateId(), sectionList.get(i).getSectionId());
                        database.taskDao().deleteAssociatedTasks(tasks);
                    }
                    // Sections are deleted only after the tasks of each one are gone.
                    database.sectionDao().deleteAssociatedSections(sectionList);
                }

                // Every task in the in-memory list is passed to insertAll, including tasks that
                // setData loaded from the database.
                for (int i = 0; i < taskList.size(); i++) {
                    database.taskDao().insertAll(taskList.get(i));
                }
                // Reached only when the flat list is non-empty. An empty list shows a toast
                // instead and saves nothing.
                template.setWithSection(false);
            } else {
                Toast.makeText(AddTemplateActivity.this, getString(R.string.enter_task), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The template is written only after its mode data has been reconciled and the withSection
        // flag set. The same updated object is handed to the next screen.
        database.templateDao().insertAll(template);
        Intent intent = new Intent(AddTemplateActivity.this, AddTemplateNextActivity.class);
        intent.putExtra("template", template);
        startActivity(intent);
    }

    private void setData() {

        templateTitleText.setText(template.getTemplateName());

        codeText.setText(template.getTemplateCode());

        AppDatabase database = BaseApplication.getInstance().getAppDatabase();
        // Both queries run so the code can tell whether the template has any stored content at
        // all. The template-wide task query is used only for flat mode.
        List<Section> sectionList = database.sectionDao().getAllSections(template.getTemplateId());
        List<Task> taskList = database.taskDao().getAllTasks(template.getTemplateId());
        // With no stored sections or tasks, the screen stays in the default checked section mode
        // set in onCreate.
        if ((sectionList != null && sectionList.size() > 0) || (taskList != null && taskList.size() > 0)) {
            // The template's own flag picks the mode, not which of the two lists is non-empty.
            if (template.isWithSection()) {
                withSectionsSwitch.setChecked(true);
                addSectionLayout.setVisibility(View.VISIBLE);
                addTaskLayout.setVisibility(View.GONE);
                taskTitleInput.setText("");

                // The maps are still the empty ones from onCreate here, so entries are only added
                // and never cleared first.
                for (int i = 0; i < sectionList.size(); i++) {
                    List<Task> sectionTasks = database.taskDao().getAllTasks(template.getTemplateId(), sectionList.get(i).getSectionId());
                    listDataChild.put(sectionList.get(i).getSectionTitle(), sectionTasks);
                }
                listDataHeader = sectionList;
                this.sectionList = sectionList;
                sectionExpandableListAdapter.setList(listDataHeader, listDataChild);
                sectionExpandableListAdapter.notifyDataSetChanged();
            } else {
                Util.hideKeyBoard(AddTemplateActivity.this);
                // Unchecking fires the listener that is now attached, which repeats the visibility
                // and input changes made just below.
                withSectionsSwitch.setChecked(false);
                addSectionLayout.setVisibility(View.GONE);
                addTaskLayout.setVisibility(View.VISIBLE);
                taskTitleInput.setText("");
                // The field now refers to the queried list, so later adds, edits and deletes
                // change this same list.
                this.taskList = taskList;
                taskAdapter.setTaskList(this.taskList);
                taskAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setListenerOnSectionSwitch() {
        withSectionsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Either direction hides the keyboard, swaps which input area is visible and
                // clears the task title field. Stored data is left alone until nextClicked.
                if (isChecked) {
                    Util.hideKeyBoard(AddTemplateActivity.this);
                    addSectionLayout.setVisibility(View.VISIBLE);
                    addTaskLayout.setVisibility(View.GONE);
                    taskTitleInput.setText("");
                } else {
                    Util.hideKeyBoard(AddTemplateActivity.this);
                    addSectionLayout.setVisibility(View.GONE);
                    addTaskLayout.setVisibility(View.VISIBLE);
                    taskTitleInput.setText("");
                }
            }
        });
    }

    private void initExpandableList() {
        initSectionList();

        sectionExpandableView.setDividerHeight(0);

        // The adapter starts with the empty lists from initSectionList. Later rebuilds hand it new
        // lists through setList.
        sectionExpandableListAdapter = new SectionExpandableAdapter(AddTemplateActivity.this, listDataHeader, listDataChild);
        sectionExpandableListAdapter.setSectionClickedListener(new SectionExpandableAdapter.SectionClickedListener() {
            @Override
            public void editSectionClicked(Section section, int index) {
                // The index is only stored. Refreshing after the edit reloads every section from
                // the database.
                editSectionIndex = index;
                Intent intent = new Intent(AddTemplateActivity.this, AddSectionActivity.class);
                intent.putExtra("template", template);
                intent.putExtra("section", section);
                // Request code 6 marks an edit. Its result only refreshes the view and does not
                // add to addedSectionList.
                startActivityForResult(intent, 6);
            }

            @Override
            public void deleteSectionClicked(Section section) {
                showDeleteSectionDialog(section);
            }
        });
        sectionExpandableView.setAdapter(sectionExpandableListAdapter);
        sectionExpandableView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // This state lives in the listener and keeps at most one group open. For example,
            // expanding group 0 and then group 2 collapses 0 and sets previousGroup to 2.
            // Expanding 2 again collapses nothing.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != previousGroup)
                    sectionExpandableView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });

        if (!listDataHeader.isEmpty() && !listDataChild.isEmpty()) {
            sectionExpandableView.expandGroup(0);
        }
    }

    private void initSectionList() {
        // New objects replace the old ones instead of clearing them, so the adapter keeps the old
        // references until setList is called.
        sectionList = new ArrayList<>();
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
    }

    private void initTaskRecyclerView() {
        taskList = new ArrayList<>();
        // The adapter receives the same list instance that the add, edit and delete paths change,
        // and each change is followed by notifyDataSetChanged.
        taskAdapter = new TaskAdapter(AddTemplateActivity.this, taskList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AddTemplateActivity.this);
        tasksRecyclerView.setLayoutManager(linearLayoutManager);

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

    private void updateSectionView() {
        AppDatabase database = BaseApplication.getInstance().getAppDatabase();
        // Fresh maps ensure that titles of deleted sections disappear instead of lingering from
        // the previous build.
        initSectionList();
        List<Section> sectionList = database.sectionDao().getAllSections(template.getTemplateId());
        // Each section gets its own task query. Three stored sections cost four database calls in
        // total.
        for (int i = 0; i < sectionList.size(); i++) {
            List<Task> taskList = database.taskDao().getAllTasks(template.getTemplateId(), sectionList.get(i).getSectionId());
            listDataChild.put(sectionList.get(i).getSectionTitle(), taskList);
        }
        listDataHeader = sectionList;
        this.sectionList = sectionList;
        sectionExpandableListAdapter.setList(listDataHeader, listDataChild);
        sectionExpandableListAdapter.notifyDataSetChanged();
    }

    public void showAddTaskDialog() {

        AlertDialog.Builder taskDialog = new AlertDialog.Builder(AddTemplateActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_add_task, null);
        // The dialog is not cancelable, so only the close icon or a valid save dismisses it.
        taskDialog.setCancelable(false);
        taskDialog.setView(dialogView);

        ImageView closeIcon = (ImageView) dialogView.findViewById(R.id.close_icon);
        TextView saveTaskText = (TextView) dialogView.findViewById(R.id.save_task_text);
        EditText titleInput = (EditText) dialogView.findViewById(R.id.title_input);

        final AlertDialog imageAlertDialog = taskDialog.create();
        saveTaskText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideKeyBoard(AddTemplateActivity.this);

                // An empty title keeps the dialog open with an error, and no task is created.
                if (TextUtils.isEmpty(titleInput.getText().toString())) {
                    titleInput.setError(getString(R.string.enter_title));
                } else {
                    if (imageAlertDialog != null)
                        imageAlertDialog.dismiss();

                    titleInput.setError(null);
                    String title = titleInput.getText().toString();

                    Task task = new Task();
                    task.setTaskTitle(title);
                    task.setTemplateId(template.getTemplateId());

                    // This adds the task in the same way as addTaskToList, and it also stays in
                    // memory until nextClicked.
                    taskList.add(task);
                    taskAdapter.setTaskList(taskList);
                    taskAdapter.notifyDataSetChanged();
                }
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideKeyBoard(AddTemplateActivity.this);
                if (imageAlertDialog != null)
                    imageAlertDialog.dismiss();
            }
        });

        try {
            imageAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showEditTaskDialog(Task task) {

        AlertDialog.Builder taskDialog = new AlertDialog.Builder(AddTemplateActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_edit_task, null);
        taskDialog.setCancelable(false);
        taskDialog.setView(dialogView);

        ImageView closeIcon = (ImageView) dialogView.findViewById(R.id.close_icon);
        ImageView saveTaskIcon = (ImageView) dialogView.findViewById(R.id.save_task_icon);
        EditText titleInput = (EditText) dialogView.findViewById(R.id.title_input);

        // The field is pre-filled with the current title, so saving without changes keeps the
        // title the same.
        titleInput.setText(task.getTaskTitle());

        final AlertDialog imageAlertDialog = taskDialog.create();
        saveTaskIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideKeyBoard(AddTemplateActivity.this);

                if (TextUtils.isEmpty(titleInput.getText().toString())) {
                    titleInput.setError(getString(R.string.enter_title));
                } else {
                    if (imageAlertDialog != null)
                        imageAlertDialog.dismiss();

                    titleInput.setError(null);
                    String title = titleInput.getText().toString();

                    // The index is looked up before the title changes. The edit stays in memory
                    // and reaches the database only when a flat save inserts the list.
                    int index = taskList.indexOf(task);
                    task.setTaskTitle(title);

                    taskList.set(index, task);
                    taskAdapter.setTaskList(taskList);
                    taskAdapter.notifyDataSetChanged();
                }
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideKeyBoard(AddTemplateActivity.this);
                if (imageAlertDialog != null)
                    imageAlertDialog.dismiss();
            }
        });

        try {
            imageAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showDeleteTaskDialog(Task task) {

        AlertDialog.Builder builder = new AlertDialog.Builder(AddTemplateActivity.this);
        builder.setTitle(getString(R.string.confirmation));
        builder.setMessage(getString(R.string.delete_item));

        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null)
                    dialog.dismiss();

                // The delete is wrapped so that a failure, for example for a task that was never
                // inserted, is only printed. The task is still removed from the list below.
                try {
                    AppDatabase database = BaseApplication.getInstance().getAppDatabase();
                    database.taskDao().deleteTasks(task);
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
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        builder.show();
    }

    private void showDeleteSectionDialog(Section section) {

        AlertDialog.Builder builder = new AlertDialog.Builder(AddTemplateActivity.this);
        builder.setTitle(getString(R.string.confirmation));
        builder.setMessage(getString(R.string.delete_category));

        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null)
                    dialog.dismiss();

                AppDatabase database = BaseApplication.getInstance().getAppDatabase();

                // The section's tasks are deleted before the section, at once and without waiting
                // for save. The view is then rebuilt from the database.
                List<Task> tasks = database.taskDao().getAllTasks(section.getTemplateId(), section.getSectionId());
                database.taskDao().deleteAssociatedTasks(tasks);
                database.sectionDao().deleteSections(section);
                updateSectionView();
            }
        });

        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 700 is handled. Any other result, such as backing out of the section
        // screen, leaves the lists unchanged.
        if (requestCode == 7 && resultCode == 700) {
            // The section extra is read only for an add, so it can be recorded for deletion if
            // this screen is later closed.
            Section section = (Section) data.getSerializableExtra("section");
            addedSectionList.add(section);
            updateSectionView();
        } else if (requestCode == 6 && resultCode == 700) {
            updateSectionView();
        }
    }
}
