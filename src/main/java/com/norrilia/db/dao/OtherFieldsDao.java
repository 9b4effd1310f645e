/*
 * Declares the Room data access for OtherFields rows in other_fields: an upsert by key, a delete
 * of given rows, a full read, and a lookup of one row by other_field_id that returns null when
 * none matches.
 */
package com.norrilia.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.norrilia.db.entity.OtherFields;

import java.util.List;

@Dao
public interface OtherFieldsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(OtherFields... fields);

    @Delete
    void deleteOtherFields(OtherFields... fields);

    @Query("SELECT * FROM other_fields")
    List<OtherFields> getAllOtherFields();

    @Query("SELECT * FROM other_fields where other_field_id LIKE :otherFieldId")
    OtherFields getOtherFields(int otherFieldId);
}
