/*
 * Stores and reads InspectionTask rows in the inspection_task table through the RoomDatabase
 * passed to the constructor. The constructor builds two reusable adapters: one writes a task as
 * INSERT OR REPLACE, and one deletes by inspection_task_id. insertAll and
 * deleteAssociatedInspectionTasks run those adapters inside a transaction. The four read methods
 * each acquire a pooled RoomSQLiteQuery, bind any arguments, walk the returned Cursor copying
 * columns into new objects by column name, and close the cursor and release the query in finally.
 * The due date crosses the table as a String through DateConverter in both directions.
 */
package com.norrilia.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.norrilia.db.entity.InspectionTask;
import com.norrilia.util.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class InspectionTaskDao_Impl implements InspectionTaskDao {
    // Database shared by both adapters and every query; every read and write in this class goes
    // through it.
    private final RoomDatabase __db;

    // Builds and binds the upsert statement for one or many tasks. It is created once in the
    // constructor and reused by each insertAll call.
    private final EntityInsertionAdapter __insertionAdapterOfInspectionTask;

    // Deletes by key alone: only each task's inspection_task_id is bound, and its other fields
    // play no part.
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfInspectionTask;

    public InspectionTaskDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfInspectionTask = new EntityInsertionAdapter<InspectionTask>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL instead of an id of 0, so a task whose id is still 0 is
                // never written with key 0, and the database decides what a NULL key becomes. OR
                // REPLACE means a row that conflicts on a key is removed and rewritten instead of
                // raising an error. The ten columns are bound by position in bind, so this column
                // order must match indices 1 to 10 there.
                return "INSERT OR REPLACE INTO `inspection_task`(`inspection_task_id`,`inspection_task_title`,`inspection_task_comment`,`due_date`,`inspection_task_photo`,`status`,`assign_to`,`inspection_id`,`task_id`,`severity`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, InspectionTask value) {
                // The id is a primitive and always bound. An id of 0 becomes NULL through nullif
                // in the statement.
                stmt.bindLong(1, value.getInspectionTaskId());
                // Each nullable String column is bound as SQL NULL when the value is absent, so a
                // missing title stays NULL in the row and reads back as null.
                if (value.getInspectionTaskTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getInspectionTaskTitle());
                }
                if (value.getInspectionTaskComment() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getInspectionTaskComment());
                }
                final String _tmp;
                // The due date is turned into a String by DateConverter. A null result is written
                // as NULL, so the readers later pass null to fromTimestamp for that row.
                _tmp = DateConverter.dateToTimestamp(value.getDueDate());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                if (value.getInspectionTaskPhoto() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getInspectionTaskPhoto());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getStatus());
                }
                if (value.getAssignTo() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAssignTo());
                }
                // inspection_id and task_id are primitives and always bound; these are the columns
                // the lookup queries filter on.
                stmt.bindLong(8, value.getInspectionId());
                stmt.bindLong(9, value.getTaskId());
                if (value.getSeverity() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSeverity());
                }
            }
        };
        this.__deletionAdapterOfInspectionTask = new EntityDeletionOrUpdateAdapter<InspectionTask>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `inspection_task` WHERE `inspection_task_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, InspectionTask value) {
                // Binds the single placeholder in the DELETE. A task whose id matches no row
                // deletes nothing and raises no error.
                stmt.bindLong(1, value.getInspectionTaskId());
            }
        };
    }

    @Override
    public void insertAll(InspectionTask... inspectionTasks) {
        // All tasks in the call are written in one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch, so
        // half a batch is never kept.
        __db.beginTransaction();
        try {
            // Inserts each element of the varargs array in turn. An empty array writes nothing but
            // still commits.
            __insertionAdapterOfInspectionTask.insert(inspectionTasks);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAssociatedInspectionTasks(List<InspectionTask> inspectionTasks) {
        __db.beginTransaction();
        try {
            // Runs the key-only DELETE once for each list element. A task with id 0, or one
            // already gone, removes nothing.
            __deletionAdapterOfInspectionTask.handleMultiple(inspectionTasks);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<InspectionTask> getAllInspectionTasks() {
        final String _sql = "SELECT * FROM inspection_task";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The query runs at once on the calling thread. The cursor must be closed, and finally
        // does that even if a mapping step throws.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Columns are looked up by name, not position, so their order in the table does not
            // matter. A missing column throws before any row is read.
            final int _cursorIndexOfInspectionTaskId = _cursor.getColumnIndexOrThrow("inspection_task_id");
            final int _cursorIndexOfInspectionTaskTitle = _cursor.getColumnIndexOrThrow("inspection_task_title");
            final int _cursorIndexOfInspectionTaskComment = _cursor.getColumnIndexOrThrow("inspection_task_comment");
            final int _cursorIndexOfDueDate = _cursor.getColumnIndexOrThrow("due_date");
            final int _cursorIndexOfInspectionTaskPhoto = _cursor.getColumnIndexOrThrow("inspection_task_photo");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAssignTo = _cursor.getColumnIndexOrThrow("assign_to");
            final int _cursorIndexOfInspectionId = _cursor.getColumnIndexOrThrow("inspection_id");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
            final int _cursorIndexOfSeverity = _cursor.getColumnIndexOrThrow("severity");
            // Sized to the row count. An empty table gives an empty list, never null.
            final List<InspectionTask> _result = new ArrayList<InspectionTask>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final InspectionTask _item;
                _item = new InspectionTask();
                final int _tmpInspectionTaskId;
                _tmpInspectionTaskId = _cursor.getInt(_cursorIndexOfInspectionTaskId);
                _item.setInspectionTaskId(_tmpInspectionTaskId);
                final String _tmpInspectionTaskTitle;
                _tmpInspectionTaskTitle = _cursor.getString(_cursorIndexOfInspectionTaskTitle);
                _item.setInspectionTaskTitle(_tmpInspectionTaskTitle);
                final String _tmpInspectionTaskComment;
                _tmpInspectionTaskComment = _cursor.getString(_cursorIndexOfInspectionTaskComment);
                _item.setInspectionTaskComment(_tmpInspectionTaskComment);
                final Date _tmpDueDate;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfDueDate);
                // The stored String goes back through DateConverter to a Date, mirroring the bind
                // step of the insertion adapter.
                _tmpDueDate = DateConverter.fromTimestamp(_tmp);
                _item.setDueDate(_tmpDueDate);
                final String _tmpInspectionTaskPhoto;
                _tmpInspectionTaskPhoto = _cursor.getString(_cursorIndexOfInspectionTaskPhoto);
                _item.setInspectionTaskPhoto(_tmpInspectionTaskPhoto);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final String _tmpAssignTo;
                _tmpAssignTo = _cursor.getString(_cursorIndexOfAssignTo);
                _item.setAssignTo(_tmpAssignTo);
                final int _tmpInspectionId;
                _tmpInspectionId = _cursor.getInt(_cursorIndexOfInspectionId);
                _item.setInspectionId(_tmpInspectionId);
                final int _tmpTaskId;
                _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final String _tmpSeverity;
                _tmpSeverity = _cursor.getString(_cursorIndexOfSeverity);
                _item.setSeverity(_tmpSeverity);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed first, then the statement is released back to RoomSQLiteQuery's
            // shared pool so a later acquire can reuse it.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<InspectionTask> getAllInspectionTasks(int inspectionId) {
        // The int is bound as a number. With no wildcard in it, LIKE matches only rows whose
        // inspection_id reads the same: 7 returns rows with inspection_id 7 but not 17.
        final String _sql = "SELECT * FROM inspection_task where inspection_id LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, inspectionId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfInspectionTaskId = _cursor.getColumnIndexOrThrow("inspection_task_id");
            final int _cursorIndexOfInspectionTaskTitle = _cursor.getColumnIndexOrThrow("inspection_task_title");
            final int _cursorIndexOfInspectionTaskComment = _cursor.getColumnIndexOrThrow("inspection_task_comment");
            final int _cursorIndexOfDueDate = _cursor.getColumnIndexOrThrow("due_date");
            final int _cursorIndexOfInspectionTaskPhoto = _cursor.getColumnIndexOrThrow("inspection_task_photo");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAssignTo = _cursor.getColumnIndexOrThrow("assign_to");
            final int _cursorIndexOfInspectionId = _cursor.getColumnIndexOrThrow("inspection_id");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
            final int _cursorIndexOfSeverity = _cursor.getColumnIndexOrThrow("severity");
            // The mapping below repeats the one in the no-argument getAllInspectionTasks column
            // for column. A change to the task columns has to be made in all three readers and in
            // bind.
            final List<InspectionTask> _result = new ArrayList<InspectionTask>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final InspectionTask _item;
                _item = new InspectionTask();
                final int _tmpInspectionTaskId;
                _tmpInspectionTaskId = _cursor.getInt(_cursorIndexOfInspectionTaskId);
                _item.setInspectionTaskId(_tmpInspectionTaskId);
                final String _tmpInspectionTaskTitle;
                _tmpInspectionTaskTitle = _cursor.getString(_cursorIndexOfInspectionTaskTitle);
                _item.setInspectionTaskTitle(_tmpInspectionTaskTitle);
                final String _tmpInspectionTaskComment;
                _tmpInspectionTaskComment = _cursor.getString(_cursorIndexOfInspectionTaskComment);
                _item.setInspectionTaskComment(_tmpInspectionTaskComment);
                final Date _tmpDueDate;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfDueDate);
                _tmpDueDate = DateConverter.fromTimestamp(_tmp);
                _item.setDueDate(_tmpDueDate);
                final String _tmpInspectionTaskPhoto;
                _tmpInspectionTaskPhoto = _cursor.getString(_cursorIndexOfInspectionTaskPhoto);
                _item.setInspectionTaskPhoto(_tmpInspectionTaskPhoto);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final String _tmpAssignTo;
                _tmpAssignTo = _cursor.getString(_cursorIndexOfAssignTo);
                _item.setAssignTo(_tmpAssignTo);
                final int _tmpInspectionId;
                _tmpInspectionId = _cursor.getInt(_cursorIndexOfInspectionId);
                _item.setInspectionId(_tmpInspectionId);
                final int _tmpTaskId;
                _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final String _tmpSeverity;
                _tmpSeverity = _cursor.getString(_cursorIndexOfSeverity);
                _item.setSeverity(_tmpSeverity);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public InspectionTask getInspectionTasks(int inspectionId, int taskId) {
        // Two placeholders are filled in order: index 1 takes inspectionId and index 2 takes
        // taskId.
        final String _sql = "SELECT * FROM inspection_task where inspection_id LIKE ? AND task_id LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, inspectionId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, taskId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfInspectionTaskId = _cursor.getColumnIndexOrThrow("inspection_task_id");
            final int _cursorIndexOfInspectionTaskTitle = _cursor.getColumnIndexOrThrow("inspection_task_title");
            final int _cursorIndexOfInspectionTaskComment = _cursor.getColumnIndexOrThrow("inspection_task_comment");
            final int _cursorIndexOfDueDate = _cursor.getColumnIndexOrThrow("due_date");
            final int _cursorIndexOfInspectionTaskPhoto = _cursor.getColumnIndexOrThrow("inspection_task_photo");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAssignTo = _cursor.getColumnIndexOrThrow("assign_to");
            final int _cursorIndexOfInspectionId = _cursor.getColumnIndexOrThrow("inspection_id");
            final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
            final int _cursorIndexOfSeverity = _cursor.getColumnIndexOrThrow("severity");
            final InspectionTask _result;
            // Only the first matching row is used; if several rows share the pair, the rest are
            // ignored.
            if(_cursor.moveToFirst()) {
                _result = new InspectionTask();
                final int _tmpInspectionTaskId;
                _tmpInspectionTaskId = _cursor.getInt(_cursorIndexOfInspectionTaskId);
                _result.setInspectionTaskId(_tmpInspectionTaskId);
                final String _tmpInspectionTaskTitle;
                _tmpInspectionTaskTitle = _cursor.getString(_cursorIndexOfInspectionTaskTitle);
                _result.setInspectionTaskTitle(_tmpInspectionTaskTitle);
                final String _tmpInspectionTaskComment;
                _tmpInspectionTaskComment = _cursor.getString(_cursorIndexOfInspectionTaskComment);
                _result.setInspectionTaskComment(_tmpInspectionTaskComment);
                final Date _tmpDueDate;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfDueDate);
                _tmpDueDate = DateConverter.fromTimestamp(_tmp);
                _result.setDueDate(_tmpDueDate);
                final String _tmpInspectionTaskPhoto;
                _tmpInspectionTaskPhoto = _cursor.getString(_cursorIndexOfInspectionTaskPhoto);
                _result.setInspectionTaskPhoto(_tmpInspectionTaskPhoto);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _result.setStatus(_tmpStatus);
                final String _tmpAssignTo;
                _tmpAssignTo = _cursor.getString(_cursorIndexOfAssignTo);
                _result.setAssignTo(_tmpAssignTo);
                final int _tmpInspectionId;
                _tmpInspectionId = _cursor.getInt(_cursorIndexOfInspectionId);
                _result.setInspectionId(_tmpInspectionId);
                final int _tmpTaskId;
                _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
                _result.setTaskId(_tmpTaskId);
                final String _tmpSeverity;
                _tmpSeverity = _cursor.getString(_cursorIndexOfSeverity);
                _result.setSeverity(_tmpSeverity);
            } else {
                // No matching row gives null, so callers must check the result before use.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<String> getAllAssignTo(int inspectionId) {
        // Returns each distinct non-null assignee of one inspection once. For example, rows with
        // assign_to A, A, null and B give two entries, A and B, in whatever order SQLite yields
        // them.
        final String _sql = "SELECT DISTINCT assign_to FROM inspection_task where assign_to IS NOT NULL AND inspection_id LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, inspectionId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // Index 0 is the right column because the query selects only assign_to.
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
