/*
 * Implements ActionDao against a RoomDatabase by turning Action objects into rows of the actions
 * table and back. One insertion adapter and one deletion adapter are built once in the
 * constructor, and the write methods reuse them, each inside a transaction on the shared database.
 * Read methods acquire a pooled query, bind its arguments, copy cursor rows into new Action
 * objects, and release both cursor and query in finally. Due dates pass through DateConverter in
 * both directions, and the completion flag is stored as an integer.
 */
package com.norrilia.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.norrilia.db.entity.Action;
import com.norrilia.util.DateConverter;

import java.util.ArrayList;
import java.util.List;

public class ActionDao_Impl implements ActionDao {
  /**
   * Shared database; every write and query goes through it, and the transactions begin and end on
   * it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor; holds the INSERT OR REPLACE statement and the field binding for
   * Action.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAction;

  /**
   * Deletes by action_id only; every other field of the passed Action is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAction;

  public ActionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAction = new EntityInsertionAdapter<Action>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an action id of 0 as NULL, so when action_id is an integer primary
        // key, an Action whose id is still 0 gets a key assigned by SQLite instead of landing on
        // row 0. OR REPLACE deletes any existing row with the same key before inserting, so
        // re-inserting an Action with id 5 overwrites row 5.
        return "INSERT OR REPLACE INTO `actions`(`action_id`,`action_title`,`action_comment`,`action_status`,`due_date`,`assign_to`,`inspection_id`,`inspection_task_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Action value) {
        // Positions 1 to 8 follow the column list in createQuery; reordering one side without the
        // other stores values in the wrong columns.
        stmt.bindLong(1, value.getActionId());
        // Nullable strings have to go through bindNull, so each one is checked before binding.
        if (value.getActionTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getActionTitle());
        }
        if (value.getActionComment() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getActionComment());
        }
        final int _tmp;
        // Completion is stored as 1 or 0 in action_status; reads treat any nonzero value as
        // complete.
        _tmp = value.isActionComplete() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final String _tmp_1;
        // The due date is converted to its string form first, and a null result is bound as NULL
        // rather than passed to bindString.
        _tmp_1 = DateConverter.dateToTimestamp(value.getDueDate());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        if (value.getAssignTo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAssignTo());
        }
        stmt.bindLong(7, value.getInspectionId());
        stmt.bindLong(8, value.getInspectionTaskId());
      }
    };
    this.__deletionAdapterOfAction = new EntityDeletionOrUpdateAdapter<Action>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `actions` WHERE `action_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Action value) {
        // The single placeholder is the action_id; an Action that is not in the table deletes
        // nothing.
        stmt.bindLong(1, value.getActionId());
      }
    };
  }

  @Override
  public void insertAll(Action... actions) {
    // Beginning, marking success and ending in finally make the batch atomic: if any row's bind or
    // insert throws, setTransactionSuccessful is skipped and endTransaction rolls back every row
    // of the call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAction.insert(actions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteActions(Action... actions) {
    __db.beginTransaction();
    try {
      // Runs the delete once per element inside the same transaction, so a failure undoes the
      // earlier deletes of this call.
      __deletionAdapterOfAction.handleMultiple(actions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAssociatedActions(List<Action> actions) {
    __db.beginTransaction();
    try {
      // The List overload shares the adapter with deleteActions and behaves the same apart from
      // its argument type.
      __deletionAdapterOfAction.handleMultiple(actions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Action> getAllActions() {
    final String _sql = "SELECT * FROM actions";
    // acquire takes a pooled statement sized for 0 arguments; release in finally hands it back, so
    // it must not be used after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks a column, so a
      // schema mismatch fails here before any row is read.
      final int _cursorIndexOfActionId = _cursor.getColumnIndexOrThrow("action_id");
      final int _cursorIndexOfActionTitle = _cursor.getColumnIndexOrThrow("action_title");
      final int _cursorIndexOfActionComment = _cursor.getColumnIndexOrThrow("action_comment");
      final int _cursorIndexOfActionStatus = _cursor.getColumnIndexOrThrow("action_status");
      final int _cursorIndexOfDueDate = _cursor.getColumnIndexOrThrow("due_date");
      final int _cursorIndexOfAssignTo = _cursor.getColumnIndexOrThrow("assign_to");
      final int _cursorIndexOfInspectionId = _cursor.getColumnIndexOrThrow("inspection_id");
      final int _cursorIndexOfInspectionTaskId = _cursor.getColumnIndexOrThrow("inspection_task_id");
      // Capacity is the row count; with no rows the method returns an empty list, never null.
      final List<Action> _result = new ArrayList<Action>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Action _item;
        _item = new Action();
        _item.setActionId(_cursor.getInt(_cursorIndexOfActionId));
        _item.setActionTitle(_cursor.getString(_cursorIndexOfActionTitle));
        _item.setActionComment(_cursor.getString(_cursorIndexOfActionComment));
        final boolean _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActionStatus) != 0;
        _item.setActionComplete(_tmp);
        _item.setDueDate(DateConverter.fromTimestamp(_cursor.getString(_cursorIndexOfDueDate)));
        _item.setAssignTo(_cursor.getString(_cursorIndexOfAssignTo));
        _item.setInspectionId(_cursor.getInt(_cursorIndexOfInspectionId));
        _item.setInspectionTaskId(_cursor.getInt(_cursorIndexOfInspectionTaskId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement frees both even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Action> getActions(int inspectionId, int inspectionTaskId) {
    // LIKE on a bound integer with no wildcard characters matches only the same text, so for ids
    // it behaves as equality: inspectionId 7 matches 7 but not 17.
    final String _sql = "SELECT * FROM actions where inspection_id LIKE ? AND inspection_task_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, inspectionId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, inspectionTaskId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfActionId = _cursor.getColumnIndexOrThrow("action_id");
      final int _cursorIndexOfActionTitle = _cursor.getColumnIndexOrThrow("action_title");
      final int _cursorIndexOfActionComment = _cursor.getColumnIndexOrThrow("action_comment");
      final int _cursorIndexOfActionStatus = _cursor.getColumnIndexOrThrow("action_status");
      final int _cursorIndexOfDueDate = _cursor.getColumnIndexOrThrow("due_date");
      final int _cursorIndexOfAssignTo = _cursor.getColumnIndexOrThrow("assign_to");
      final int _cursorIndexOfInspectionId = _cursor.getColumnIndexOrThrow("inspection_id");
      final int _cursorIndexOfInspectionTaskId = _cursor.getColumnIndexOrThrow("inspection_task_id");
      final List<Action> _result = new ArrayList<Action>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Action _item;
        _item = new Action();
        _item.setActionId(_cursor.getInt(_cursorIndexOfActionId));
        _item.setActionTitle(_cursor.getString(_cursorIndexOfActionTitle));
        _item.setActionComment(_cursor.getString(_cursorIndexOfActionComment));
        final boolean _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActionStatus) != 0;
        _item.setActionComplete(_tmp);
        _item.setDueDate(DateConverter.fromTimestamp(_cursor.getString(_cursorIndexOfDueDate)));
        _item.setAssignTo(_cursor.getString(_cursorIndexOfAssignTo));
        _item.setInspectionId(_cursor.getInt(_cursorIndexOfInspectionId));
        _item.setInspectionTaskId(_cursor.getInt(_cursorIndexOfInspectionTaskId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Action> getActions(int inspectionId) {
    // There is no task filter here, so every action of the inspection comes back, in unspecified
    // order because there is no ORDER BY.
    final String _sql = "SELECT * FROM actions where inspection_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, inspectionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfActionId = _cursor.getColumnIndexOrThrow("action_id");
      final int _cursorIndexOfActionTitle = _cursor.getColumnIndexOrThrow("action_title");
      final int _cursorIndexOfActionComment = _cursor.getColumnIndexOrThrow("action_comment");
      final int _cursorIndexOfActionStatus = _cursor.getColumnIndexOrThrow("action_status");
      final int _cursorIndexOfDueDate = _cursor.getColumnIndexOrThrow("due_date");
      final int _cursorIndexOfAssignTo = _cursor.getColumnIndexOrThrow("assign_to");
      final int _cursorIndexOfInspectionId = _cursor.getColumnIndexOrThrow("inspection_id");
      final int _cursorIndexOfInspectionTaskId = _cursor.getColumnIndexOrThrow("inspection_task_id");
      final List<Action> _result = new ArrayList<Action>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Action _item;
        _item = new Action();
        _item.setActionId(_cursor.getInt(_cursorIndexOfActionId));
        _item.setActionTitle(_cursor.getString(_cursorIndexOfActionTitle));
        _item.setActionComment(_cursor.getString(_cursorIndexOfActionComment));
        final boolean _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActionStatus) != 0;
        _item.setActionComplete(_tmp);
        _item.setDueDate(DateConverter.fromTimestamp(_cursor.getString(_cursorIndexOfDueDate)));
        _item.setAssignTo(_cursor.getString(_cursorIndexOfAssignTo));
        _item.setInspectionId(_cursor.getInt(_cursorIndexOfInspectionId));
        _item.setInspectionTaskId(_cursor.getInt(_cursorIndexOfInspectionTaskId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllAssignTo(int inspectionId) {
    // DISTINCT with IS NOT NULL yields each non-null assignee once, and the single result column
    // is read at index 0.
    final String _sql = "SELECT DISTINCT assign_to FROM actions where assign_to IS NOT NULL AND inspection_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, inspectionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getNumberOfTimesAssignTo(int inspectionId, String assignTo) {
    // COUNT(assign_to) counts only rows whose assign_to is non-null. LIKE against a string treats
    // % and _ as wildcards and, in SQLite, ignores ASCII case, so "Sam" also counts rows stored as
    // "sam".
    final String _sql = "SELECT COUNT(assign_to) FROM actions where inspection_id LIKE ? AND assign_to LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, inspectionId);
    _argIndex = 2;
    // A null assignTo binds NULL, and LIKE NULL is never true, so the count comes out 0.
    if (assignTo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assignTo);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT returns one row even when nothing matches, so the else branch returning 0 is only a
      // fallback.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
