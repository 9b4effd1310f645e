/*
 * Implements AppDatabase for Room: it opens the SQLite file through a RoomOpenHelper whose
 * delegate creates, drops and checks the eight tables, registers those tables with the
 * invalidation tracker, and hands out one lazily built DAO per table. On a fresh file
 * createAllTables runs and records the schema hash; on upgrade Room runs the migrations from
 * BaseApplication and then validateMigration compares each real table with the expected layout, or
 * drops and recreates everything when no path exists. The eight table names in createAllTables,
 * dropAllTables, validateMigration, createInvalidationTracker and clearAllTables must stay in
 * step.
 */
package com.norrilia.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.norrilia.db.dao.ActionDao;
import com.norrilia.db.dao.ActionDao_Impl;
import com.norrilia.db.dao.InspectionDao;
import com.norrilia.db.dao.InspectionDao_Impl;
import com.norrilia.db.dao.InspectionTaskDao;
import com.norrilia.db.dao.InspectionTaskDao_Impl;
import com.norrilia.db.dao.OtherFieldsDao;
import com.norrilia.db.dao.OtherFieldsDao_Impl;
import com.norrilia.db.dao.ReportDao;
import com.norrilia.db.dao.ReportDao_Impl;
import com.norrilia.db.dao.SectionDao;
import com.norrilia.db.dao.SectionDao_Impl;
import com.norrilia.db.dao.TaskDao;
import com.norrilia.db.dao.TaskDao_Impl;
import com.norrilia.db.dao.TemplateDao;
import com.norrilia.db.dao.TemplateDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile so that the unlocked first check in its getter sees a fully built
   * instance published by another thread; each stays null until its getter is first called.
   */
  private volatile TemplateDao _templateDao;

  private volatile SectionDao _sectionDao;

  private volatile TaskDao _taskDao;

  private volatile OtherFieldsDao _otherFieldsDao;

  private volatile InspectionDao _inspectionDao;

  private volatile InspectionTaskDao _inspectionTaskDao;

  private volatile ActionDao _actionDao;

  private volatile ReportDao _reportDao;

  /**
   * Builds the open helper Room uses for its connection; the two hash strings passed after the
   * delegate are the expected and legacy schema hashes that RoomOpenHelper checks against
   * room_master_table when the file is opened.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 5 here is the schema version the helper opens with, the same as the version in the
    // @Database annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      // Runs only on a fresh file or after a destructive reset; every table is created in its
      // current shape, including the severity and status_fields columns that the migrations add to
      // older files, so both routes end with the same columns.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each *_id key here is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite never reuses an id
        // after rows are deleted: if template ids 1 to 7 existed and all were removed, the next
        // insert still gets 8.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template` (`template_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `template_name` TEXT, `template_code` TEXT, `template_icon` TEXT, `created_date` TEXT, `modified_date` TEXT, `is_with_section` INTEGER NOT NULL, `selected_other_fields` TEXT, `status_fields` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `section` (`section_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `section_title` TEXT, `template_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `task` (`task_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_title` TEXT, `template_id` INTEGER NOT NULL, `section_id` INTEGER NOT NULL)");
        // other_fields is the one table without AUTOINCREMENT, with its key declared as a table
        // constraint, so SQLite may hand out a freed id again after the highest row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `other_fields` (`other_field_id` INTEGER NOT NULL, `other_field_title` TEXT, `is_selected` INTEGER NOT NULL, `field_value` TEXT, PRIMARY KEY(`other_field_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `inspection` (`inspection_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `inspection_title` TEXT, `created_date` TEXT, `modified_date` TEXT, `template_id` INTEGER NOT NULL, `inspection_other_fields_value` TEXT)");
        // The inspection_id and inspection_task_id link columns are plain NOT NULL integers with
        // no foreign keys, so SQLite neither checks that the referenced rows exist nor removes
        // actions when they are deleted; the same holds for every other *_id link column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `actions` (`action_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `action_title` TEXT, `action_comment` TEXT, `action_status` INTEGER NOT NULL, `due_date` TEXT, `assign_to` TEXT, `inspection_id` INTEGER NOT NULL, `inspection_task_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `inspection_task` (`inspection_task_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `inspection_task_title` TEXT, `inspection_task_comment` TEXT, `due_date` TEXT, `inspection_task_photo` TEXT, `status` TEXT, `assign_to` TEXT, `inspection_id` INTEGER NOT NULL, `task_id` INTEGER NOT NULL, `severity` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `report` (`report_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `report_name` TEXT, `created_date` TEXT, `report_path` TEXT, `report_type` TEXT)");
        // room_master_table holds the schema hash; the INSERT OR REPLACE uses one fixed id, so it
        // overwrites the stored row rather than adding another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c9d07564b15216819e57c1abff8e65c2\")");
      }

      // Called when Room falls back to destructive migration, just before createAllTables; it
      // drops every entity table, so all saved data is lost. room_master_table is left alone
      // because createAllTables replaces its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `template`");
        _db.execSQL("DROP TABLE IF EXISTS `section`");
        _db.execSQL("DROP TABLE IF EXISTS `task`");
        _db.execSQL("DROP TABLE IF EXISTS `other_fields`");
        _db.execSQL("DROP TABLE IF EXISTS `inspection`");
        _db.execSQL("DROP TABLE IF EXISTS `actions`");
        _db.execSQL("DROP TABLE IF EXISTS `inspection_task`");
        _db.execSQL("DROP TABLE IF EXISTS `report`");
      }

      // Called by RoomOpenHelper after createAllTables on a new file and passes the event to
      // callbacks registered on the database builder; mCallbacks is null when there were none, and
      // BaseApplication registers none.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection for RoomDatabase and sets up change tracking for the tables
        // named in createInvalidationTracker before any builder callbacks see the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after the migration steps of an upgrade. For each table it builds the expected
      // layout, reads the real one with TableInfo.read and throws IllegalStateException with both
      // printed if they differ, which stops the open instead of letting DAOs run against wrong
      // columns.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTemplate = new HashMap<String, TableInfo.Column>(9);
        // Column arguments are name, declared type, NOT NULL flag and position in the primary key,
        // where 0 means not part of it; template_id is the sole key column, so it has position 1.
        _columnsTemplate.put("template_id", new TableInfo.Column("template_id", "INTEGER", true, 1));
        _columnsTemplate.put("template_name", new TableInfo.Column("template_name", "TEXT", false, 0));
        _columnsTemplate.put("template_code", new TableInfo.Column("template_code", "TEXT", false, 0));
        _columnsTemplate.put("template_icon", new TableInfo.Column("template_icon", "TEXT", false, 0));
        _columnsTemplate.put("created_date", new TableInfo.Column("created_date", "TEXT", false, 0));
        _columnsTemplate.put("modified_date", new TableInfo.Column("modified_date", "TEXT", false, 0));
        _columnsTemplate.put("is_with_section", new TableInfo.Column("is_with_section", "INTEGER", true, 0));
        _columnsTemplate.put("selected_other_fields", new TableInfo.Column("selected_other_fields", "TEXT", false, 0));
        _columnsTemplate.put("status_fields", new TableInfo.Column("status_fields", "TEXT", false, 0));
        // The schema declares no foreign keys or indices, so both expected sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemplate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemplate = new TableInfo("template", _columnsTemplate, _foreignKeysTemplate, _indicesTemplate);
        // Reads the live table layout; a missing table gives an empty column map, which also fails
        // the comparison below.
        final TableInfo _existingTemplate = TableInfo.read(_db, "template");
        // A difference in any column's name, type, NOT NULL flag or key position makes this check
        // fail, and the upgrade is then abandoned with this exception.
        if (! _infoTemplate.equals(_existingTemplate)) {
          throw new IllegalStateException("Migration didn't properly handle template(com.norrilia.db.entity.Template).\n"
                  + " Expected:\n" + _infoTemplate + "\n"
                  + " Found:\n" + _existingTemplate);
        }
        // section and task carry template_id, and task also section_id, as required integer link
        // columns; their checks follow the same pattern as template.
        final HashMap<String, TableInfo.Column> _columnsSection = new HashMap<String, TableInfo.Column>(3);
        _columnsSection.put("section_id", new TableInfo.Column("section_id", "INTEGER", true, 1));
        _columnsSection.put("section_title", new TableInfo.Column("section_title", "TEXT", false, 0));
        _columnsSection.put("template_id", new TableInfo.Column("template_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSection = new TableInfo("section", _columnsSection, _foreignKeysSection, _indicesSection);
        final TableInfo _existingSection = TableInfo.read(_db, "section");
        if (! _infoSection.equals(_existingSection)) {
          throw new IllegalStateException("Migration didn't properly handle section(com.norrilia.db.entity.Section).\n"
                  + " Expected:\n" + _infoSection + "\n"
                  + " Found:\n" + _existingSection);
        }
        final HashMap<String, TableInfo.Column> _columnsTask = new HashMap<String, TableInfo.Column>(4);
        _columnsTask.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 1));
        _columnsTask.put("task_title", new TableInfo.Column("task_title", "TEXT", false, 0));
        _columnsTask.put("template_id", new TableInfo.Column("template_id", "INTEGER", true, 0));
        _columnsTask.put("section_id", new TableInfo.Column("section_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTask = new TableInfo("task", _columnsTask, _foreignKeysTask, _indicesTask);
        final TableInfo _existingTask = TableInfo.read(_db, "task");
        if (! _infoTask.equals(_existingTask)) {
          throw new IllegalStateException("Migration didn't properly handle task(com.norrilia.db.entity.Task).\n"
                  + " Expected:\n" + _infoTask + "\n"
                  + " Found:\n" + _existingTask);
        }
        // other_field_id has key position 1 here even though it is declared as a table constraint,
        // since TableInfo reads the key position the same way for both forms.
        final HashMap<String, TableInfo.Column> _columnsOtherFields = new HashMap<String, TableInfo.Column>(4);
        _columnsOtherFields.put("other_field_id", new TableInfo.Column("other_field_id", "INTEGER", true, 1));
        _columnsOtherFields.put("other_field_title", new TableInfo.Column("other_field_title", "TEXT", false, 0));
        _columnsOtherFields.put("is_selected", new TableInfo.Column("is_selected", "INTEGER", true, 0));
        _columnsOtherFields.put("field_value", new TableInfo.Column("field_value", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOtherFields = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOtherFields = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOtherFields = new TableInfo("other_fields", _columnsOtherFields, _foreignKeysOtherFields, _indicesOtherFields);
        final TableInfo _existingOtherFields = TableInfo.read(_db, "other_fields");
        if (! _infoOtherFields.equals(_existingOtherFields)) {
          throw new IllegalStateException("Migration didn't properly handle other_fields(com.norrilia.db.entity.OtherFields).\n"
                  + " Expected:\n" + _infoOtherFields + "\n"
                  + " Found:\n" + _existingOtherFields);
        }
        final HashMap<String, TableInfo.Column> _columnsInspection = new HashMap<String, TableInfo.Column>(6);
        _columnsInspection.put("inspection_id", new TableInfo.Column("inspection_id", "INTEGER", true, 1));
        _columnsInspection.put("inspection_title", new TableInfo.Column("inspection_title", "TEXT", false, 0));
        _columnsInspection.put("created_date", new TableInfo.Column("created_date", "TEXT", false, 0));
        _columnsInspection.put("modified_date", new TableInfo.Column("modified_date", "TEXT", false, 0));
        _columnsInspection.put("template_id", new TableInfo.Column("template_id", "INTEGER", true, 0));
        _columnsInspection.put("inspection_other_fields_value", new TableInfo.Column("inspection_other_fields_value", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInspection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInspection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInspection = new TableInfo("inspection", _columnsInspection, _foreignKeysInspection, _indicesInspection);
        final TableInfo _existingInspection = TableInfo.read(_db, "inspection");
        if (! _infoInspection.equals(_existingInspection)) {
          throw new IllegalStateException("Migration didn't properly handle inspection(com.norrilia.db.entity.Inspection).\n"
                  + " Expected:\n" + _infoInspection + "\n"
                  + " Found:\n" + _existingInspection);
        }
        // The real table is named actions, not action, and this name must match the one used in
        // createAllTables, dropAllTables and the tracker list.
        final HashMap<String, TableInfo.Column> _columnsActions = new HashMap<String, TableInfo.Column>(8);
        _columnsActions.put("action_id", new TableInfo.Column("action_id", "INTEGER", true, 1));
        _columnsActions.put("action_title", new TableInfo.Column("action_title", "TEXT", false, 0));
        _columnsActions.put("action_comment", new TableInfo.Column("action_comment", "TEXT", false, 0));
        _columnsActions.put("action_status", new TableInfo.Column("action_status", "INTEGER", true, 0));
        _columnsActions.put("due_date", new TableInfo.Column("due_date", "TEXT", false, 0));
        _columnsActions.put("assign_to", new TableInfo.Column("assign_to", "TEXT", false, 0));
        _columnsActions.put("inspection_id", new TableInfo.Column("inspection_id", "INTEGER", true, 0));
        _columnsActions.put("inspection_task_id", new TableInfo.Column("inspection_task_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActions = new TableInfo("actions", _columnsActions, _foreignKeysActions, _indicesActions);
        final TableInfo _existingActions = TableInfo.read(_db, "actions");
        if (! _infoActions.equals(_existingActions)) {
          throw new IllegalStateException("Migration didn't properly handle actions(com.norrilia.db.entity.Action).\n"
                  + " Expected:\n" + _infoActions + "\n"
                  + " Found:\n" + _existingActions);
        }
        // severity is expected as a nullable TEXT column; the 3 to 4 migration in BaseApplication
        // adds it to older files.
        final HashMap<String, TableInfo.Column> _columnsInspectionTask = new HashMap<String, TableInfo.Column>(10);
        _columnsInspectionTask.put("inspection_task_id", new TableInfo.Column("inspection_task_id", "INTEGER", true, 1));
        _columnsInspectionTask.put("inspection_task_title", new TableInfo.Column("inspection_task_title", "TEXT", false, 0));
        _columnsInspectionTask.put("inspection_task_comment", new TableInfo.Column("inspection_task_comment", "TEXT", false, 0));
        _columnsInspectionTask.put("due_date", new TableInfo.Column("due_date", "TEXT", false, 0));
        _columnsInspectionTask.put("inspection_task_photo", new TableInfo.Column("inspection_task_photo", "TEXT", false, 0));
        _columnsInspectionTask.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsInspectionTask.put("assign_to", new TableInfo.Column("assign_to", "TEXT", false, 0));
        _columnsInspectionTask.put("inspection_id", new TableInfo.Column("inspection_id", "INTEGER", true, 0));
        _columnsInspectionTask.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0));
        _columnsInspectionTask.put("severity", new TableInfo.Column("severity", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInspectionTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInspectionTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInspectionTask = new TableInfo("inspection_task", _columnsInspectionTask, _foreignKeysInspectionTask, _indicesInspectionTask);
        final TableInfo _existingInspectionTask = TableInfo.read(_db, "inspection_task");
        if (! _infoInspectionTask.equals(_existingInspectionTask)) {
          throw new IllegalStateException("Migration didn't properly handle inspection_task(com.norrilia.db.entity.InspectionTask).\n"
                  + " Expected:\n" + _infoInspectionTask + "\n"
                  + " Found:\n" + _existingInspectionTask);
        }
        // report has no link columns; its five nullable text columns follow the id key.
        final HashMap<String, TableInfo.Column> _columnsReport = new HashMap<String, TableInfo.Column>(5);
        _columnsReport.put("report_id", new TableInfo.Column("report_id", "INTEGER", true, 1));
        _columnsReport.put("report_name", new TableInfo.Column("report_name", "TEXT", false, 0));
        _columnsReport.put("created_date", new TableInfo.Column("created_date", "TEXT", false, 0));
        _columnsReport.put("report_path", new TableInfo.Column("report_path", "TEXT", false, 0));
        _columnsReport.put("report_type", new TableInfo.Column("report_type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReport = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReport = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReport = new TableInfo("report", _columnsReport, _foreignKeysReport, _indicesReport);
        final TableInfo _existingReport = TableInfo.read(_db, "report");
        if (! _infoReport.equals(_existingReport)) {
          throw new IllegalStateException("Migration didn't properly handle report(com.norrilia.db.entity.Report).\n"
                  + " Expected:\n" + _infoReport + "\n"
                  + " Found:\n" + _existingReport);
        }
      }
    }, "c9d07564b15216819e57c1abff8e65c2", "563b308c0e42e7c24d3bf8e96cb38a5b");
    // Passes the database file name from the builder, checklist in BaseApplication, and the open
    // callback to the configured SQLite helper factory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The factory from the builder creates the helper; no database is opened until Room first asks
    // it for a readable or writable connection.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose writes Room watches so that observing queries are told to re-run; a
   * table left out here would change without notifying them.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "template","section","task","other_fields","inspection","actions","inspection_task","report");
  }

  /**
   * Removes every row from every table but keeps the tables and the schema hash; it throws if
   * called on the main thread.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes run in one transaction: if any fails, setTransactionSuccessful is skipped and
      // endTransaction rolls the rest back, leaving the tables as they were.
      super.beginTransaction();
      // DELETE leaves the AUTOINCREMENT counters in sqlite_sequence, so new ids continue from
      // where they were rather than restarting at 1.
      _db.execSQL("DELETE FROM `template`");
      _db.execSQL("DELETE FROM `section`");
      _db.execSQL("DELETE FROM `task`");
      _db.execSQL("DELETE FROM `other_fields`");
      _db.execSQL("DELETE FROM `inspection`");
      _db.execSQL("DELETE FROM `actions`");
      _db.execSQL("DELETE FROM `inspection_task`");
      _db.execSQL("DELETE FROM `report`");
      super.setTransactionSuccessful();
    } finally {
      // These steps sit in finally so they run after a rollback as well as after a commit.
      super.endTransaction();
      // A full WAL checkpoint copies pending changes into the main file before VACUUM rebuilds it
      // to release the freed pages.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: the first read skips the lock once the DAO exists, and inside
   * the lock the null test is repeated so two threads that both saw null build only one
   * TemplateDao_Impl.
   */
  @Override
  public TemplateDao templateDao() {
    if (_templateDao != null) {
      return _templateDao;
    } else {
      synchronized(this) {
        if(_templateDao == null) {
          _templateDao = new TemplateDao_Impl(this);
        }
        return _templateDao;
      }
    }
  }

  /**
   * Same lazy pattern as templateDao, giving one SectionDao_Impl per database object.
   */
  @Override
  public SectionDao sectionDao() {
    if (_sectionDao != null) {
      return _sectionDao;
    } else {
      synchronized(this) {
        if(_sectionDao == null) {
          _sectionDao = new SectionDao_Impl(this);
        }
        return _sectionDao;
      }
    }
  }

  /**
   * Same lazy pattern, giving one TaskDao_Impl per database object.
   */
  @Override
  public TaskDao taskDao() {
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized(this) {
        if(_taskDao == null) {
          _taskDao = new TaskDao_Impl(this);
        }
        return _taskDao;
      }
    }
  }

  /**
   * Same lazy pattern, giving one OtherFieldsDao_Impl per database object.
   */
  @Override
  public OtherFieldsDao otherFieldsDao() {
    if (_otherFieldsDao != null) {
      return _otherFieldsDao;
    } else {
      synchronized(this) {
        if(_otherFieldsDao == null) {
          _otherFieldsDao = new OtherFieldsDao_Impl(this);
        }
        return _otherFieldsDao;
      }
    }
  }

  /**
   * Same lazy pattern, giving one InspectionDao_Impl per database object.
   */
  @Override
  public InspectionDao inspectionDao() {
    if (_inspectionDao != null) {
      return _inspectionDao;
    } else {
      synchronized(this) {
        if(_inspectionDao == null) {
          _inspectionDao = new InspectionDao_Impl(this);
        }
        return _inspectionDao;
      }
    }
  }

  /**
   * Same lazy pattern, giving one InspectionTaskDao_Impl per database object.
   */
  @Override
  public InspectionTaskDao inspectionTaskDao() {
    if (_inspectionTaskDao != null) {
      return _inspectionTaskDao;
    } else {
      synchronized(this) {
        if(_inspectionTaskDao == null) {
          _inspectionTaskDao = new InspectionTaskDao_Impl(this);
        }
        return _inspectionTaskDao;
      }
    }
  }

  /**
   * Same lazy pattern, giving one ActionDao_Impl per database object.
   */
  @Override
  public ActionDao actionDao() {
    if (_actionDao != null) {
      return _actionDao;
    } else {
      synchronized(this) {
        if(_actionDao == null) {
          _actionDao = new ActionDao_Impl(this);
        }
        return _actionDao;
      }
    }
  }

  /**
   * Same lazy pattern, giving one ReportDao_Impl per database object.
   */
  @Override
  public ReportDao reportDao() {
    if (_reportDao != null) {
      return _reportDao;
    } else {
      synchronized(this) {
        if(_reportDao == null) {
          _reportDao = new ReportDao_Impl(this);
        }
        return _reportDao;
      }
    }
  }
}
