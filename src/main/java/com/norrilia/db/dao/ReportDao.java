/*
 * Declares Room access to report rows: an upsert of one or more reports, a delete of given
 * reports, and a full read sorted by report_id with the highest first.
 */
package com.norrilia.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.norrilia.db.entity.Report;

import java.util.List;

@Dao
public interface ReportDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Report... reports);

    @Delete
    void deleteReports(Report... reports);

    @Query("SELECT * FROM report ORDER BY report_id DESC")
    List<Report> getAllReports();
}
