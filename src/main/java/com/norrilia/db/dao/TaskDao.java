package com.norrilia.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.norrilia.db.entity.Task;

import java.util.List;

/**
 * Room DAO for the task table. Inserts replace rows whose key already exists.
 */
@Dao
public interface TaskDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Task... tasks);

    @Delete
    void deleteTasks(Task... tasks);

    @Delete
    void deleteAssociatedTasks(List<Task> taskList);

    /**
     * Every task of the template, whatever its section.
     */
    @Query("SELECT * FROM task where template_id LIKE :templateId")
    List<Task> getAllTasks(int templateId);

    /**
     * The tasks of one section; section 0 gives the tasks of a template without sections.
     */
    @Query("SELECT * FROM task where template_id LIKE :templateId AND section_id LIKE :sectionId")
    List<Task> getAllTasks(int templateId, int sectionId);

    /**
     * Returns null when no task has this id.
     */
    @Query("SELECT * FROM task where task_id LIKE :taskId")
    Task getTasks(int taskId);
}
