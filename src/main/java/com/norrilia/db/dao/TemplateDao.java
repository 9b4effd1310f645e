package com.norrilia.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.norrilia.db.entity.Template;

import java.util.List;

/**
 * Room DAO for the template table. Inserts replace rows whose key already exists, so an edited
 * template is saved through insertAll too.
 */
@Dao
public interface TemplateDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Template... templates);

    @Delete
    void deleteTemplates(Template... templates);

    /**
     * Highest template_id first, so the first row is the template inserted last.
     */
    @Query("SELECT * FROM template ORDER BY template_id DESC")
    List<Template> getAllTemplate();

    /**
     * Returns null when no template has this id.
     */
    @Query("SELECT * FROM template where template_id LIKE :templateId")
    Template getTemplates(int templateId);
}
