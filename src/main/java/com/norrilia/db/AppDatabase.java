/*
 * Declares the Room database over eight entity tables with one DAO accessor per table; Room builds
 * AppDatabase_Impl from this class, which creates the tables and returns the DAO instances.
 */
package com.norrilia.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.norrilia.db.dao.ActionDao;
import com.norrilia.db.dao.InspectionDao;
import com.norrilia.db.dao.InspectionTaskDao;
import com.norrilia.db.dao.OtherFieldsDao;
import com.norrilia.db.dao.ReportDao;
import com.norrilia.db.dao.SectionDao;
import com.norrilia.db.dao.TaskDao;
import com.norrilia.db.dao.TemplateDao;
import com.norrilia.db.entity.Action;
import com.norrilia.db.entity.Inspection;
import com.norrilia.db.entity.InspectionTask;
import com.norrilia.db.entity.OtherFields;
import com.norrilia.db.entity.Report;
import com.norrilia.db.entity.Section;
import com.norrilia.db.entity.Task;
import com.norrilia.db.entity.Template;

/**
 * version must stay equal to the number passed to the delegate in AppDatabase_Impl and to the last
 * migration target in BaseApplication; changing an entity changes the expected schema, so it must
 * rise together with a matching migration.
 */
@Database(entities = {Template.class, Section.class,Task.class,OtherFields.class,Inspection.class,Action.class,
        InspectionTask.class, Report.class}, version = 5,exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract TemplateDao templateDao();
    public abstract SectionDao sectionDao();
    public abstract TaskDao taskDao();
    public abstract OtherFieldsDao otherFieldsDao();
    public abstract InspectionDao inspectionDao();
    public abstract InspectionTaskDao inspectionTaskDao();
    public abstract ActionDao actionDao();
    public abstract ReportDao reportDao();
}
