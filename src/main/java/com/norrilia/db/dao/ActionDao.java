/*
 * Declares the database operations on the actions table: a bulk insert that overwrites rows with
 * the same key, deletion by entity, reads filtered by inspection and optionally by task, and
 * queries that list and count assignees. Each filtered query compares its bound values with LIKE.
 */
package com.norrilia.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.norrilia.db.entity.Action;

import java.util.List;

@Dao
public interface ActionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Action... actions);

    @Delete
    void deleteActions(Action...actions);

    @Delete
    void deleteAssociatedActions(List<Action> actions);

    @Query("SELECT * FROM actions")
    List<Action> getAllActions();

    /**
     * The two-argument overload narrows the result to one task within the inspection, while the
     * one-argument overload returns every action of the inspection.
     */
    @Query("SELECT * FROM actions where inspection_id LIKE :inspectionId AND inspection_task_id LIKE :inspectionTaskId")
    List<Action> getActions(int inspectionId, int inspectionTaskId);

    @Query("SELECT * FROM actions where inspection_id LIKE :inspectionId")
    List<Action> getActions(int inspectionId);

    @Query("SELECT DISTINCT assign_to FROM actions where assign_to IS NOT NULL AND inspection_id LIKE :inspectionId")
    List<String> getAllAssignTo(int inspectionId);

    @Query("SELECT COUNT(assign_to) FROM actions where inspection_id LIKE :inspectionId AND assign_to LIKE :assignTo")
    int getNumberOfTimesAssignTo(int inspectionId, String assignTo);
}
