package com.norrilia.modal;

import com.norrilia.db.entity.Task;

import java.util.List;

/**
 * A section title with its tasks, as SectionAdapter shows it.
 */
public class Section {

    private String title;
    private List<Task> taskList;

    public String getTitle() {
        return title;
    }

    public List<Task> getTaskList() {
        return taskList;
    }
}
