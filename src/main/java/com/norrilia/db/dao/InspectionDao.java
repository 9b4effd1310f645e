/*
 * Declares operations on the inspection table: an insert that overwrites rows with the same key,
 * deletion by entity, and reads of all inspections, of those using one template, or of a single
 * inspection by id.
 */
package com.norrilia.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.norrilia.db.entity.Inspection;

import java.util.List;

@Dao
public interface InspectionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Inspection... inspections);

    @Delete
    void deleteInspections(Inspection...inspections);

    @Delete
    void deleteAssociatedInspections(List<Inspection> inspections);

    /**
     * The highest inspection_id comes first.
     */
    @Query("SELECT * FROM inspection ORDER BY inspection_id DESC")
    List<Inspection> getAllInspections();

    @Query("SELECT * FROM inspection where template_id LIKE :templateId")
    List<Inspection> getAllInspections(int templateId);

    /**
     * Returns one Inspection for the given inspection_id rather than a list.
     */
    @Query("SELECT * FROM inspection where inspection_id LIKE :inspectionId")
    Inspection getInspection(int inspectionId);
}
