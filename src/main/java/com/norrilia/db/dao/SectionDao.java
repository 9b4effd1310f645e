/*
 * Declares Room access to section rows: an upsert, a delete taking either an array or a List, and
 * reads of every section or of those whose template_id matches a number.
 */
package com.norrilia.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.norrilia.db.entity.Section;

import java.util.List;

@Dao
public interface SectionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Section... sections);

    @Delete
    void deleteSections(Section... sections);

    /**
     * Works the same as deleteSections but takes a List. Each section is matched on its primary
     * key, and an empty list deletes nothing.
     */
    @Delete
    void deleteAssociatedSections(List<Section> sectionList);

    @Query("SELECT * FROM section where template_id LIKE :templateId")
    List<Section> getAllSections(int templateId);

    @Query("SELECT * FROM section")
    List<Section> getAllSections();
}
