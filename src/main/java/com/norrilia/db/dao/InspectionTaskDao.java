/*
 * Declares operations on the inspection_task table. These are an insert that overwrites rows with
 * the same key, deletion of a list of tasks, and reads of all tasks or of those belonging to one
 * inspection. They also cover lookup of one task of an inspection and the distinct non-null
 * assignees of an inspection.
 */
package com.norrilia.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.norrilia.db.entity.InspectionTask;

import java.util.List;

@Dao
public interface InspectionTaskDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(InspectionTask... inspectionTasks);

    @Delete
    void deleteAssociatedInspectionTasks(List<InspectionTask> inspectionTasks);

    @Query("SELECT * FROM inspection_task")
    List<InspectionTask> getAllInspectionTasks();

    @Query("SELECT * FROM inspection_task where inspection_id LIKE :inspectionId")
    List<InspectionTask> getAllInspectionTasks(int inspectionId);

    /**
     * Matches on both the inspection and task ids and returns a single InspectionTask, not a list.
     */
    @Query("SELECT * FROM inspection_task where inspection_id LIKE :inspectionId AND task_id LIKE :taskId")
    InspectionTask getInspectionTasks(int inspectionId, int taskId);

    @Query("SELECT DISTINCT assign_to FROM inspection_task where assign_to IS NOT NULL AND inspection_id LIKE :inspectionId")
    List<String> getAllAssignTo(int inspectionId);
}
