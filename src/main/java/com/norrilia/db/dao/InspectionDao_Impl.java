/*
 * Implements InspectionDao on a RoomDatabase by mapping Inspection objects to and from rows of the
 * inspection table. An insertion adapter and a deletion adapter are built once in the constructor,
 * and each write method reuses them inside a transaction. Each read acquires a pooled query, binds
 * its id argument, and copies cursor rows into new Inspection objects. Created and modified dates
 * are converted through DateConverter, and the cursor and query are released in finally.
 */
package com.norrilia.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.norrilia.db.entity.Inspection;
import com.norrilia.util.DateConverter;

import java.util.ArrayList;
import java.util.List;

public class InspectionDao_Impl implements InspectionDao {
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement; it is created once and reused.
   */
  private final EntityInsertionAdapter __insertionAdapterOfInspection;

  /**
   * Deletes by inspection_id alone; the title, dates and other fields of the argument play no
   * part.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfInspection;

  public InspectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInspection = new EntityInsertionAdapter<Inspection>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so SQLite can assign a key for a new inspection
        // when inspection_id is an integer primary key. OR REPLACE removes any existing row with
        // the same key first, so saving an Inspection with id 3 overwrites row 3.
        return "INSERT OR REPLACE INTO `inspection`(`inspection_id`,`inspection_title`,`created_date`,`modified_date`,`template_id`,`inspection_other_fields_value`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Inspection value) {
        // Placeholder positions 1 to 6 must match the column order in createQuery.
        stmt.bindLong(1, value.getInspectionId());
        if (value.getInspectionTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getInspectionTitle());
        }
        final String _tmp;
        // Both dates are converted to strings before binding, and a null conversion is bound as
        // NULL rather than passed to bindString.
        _tmp = DateConverter.dateToTimestamp(value.getCreatedDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = DateConverter.dateToTimestamp(value.getModifiedDate());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        stmt.bindLong(5, value.getTemplateId());
        if (value.getOtherFieldsValue() == null) {
          stmt.bindNull(6);
        } else {
          // The other field values are stored as one string in inspection_other_fields_value.
          stmt.bindString(6, value.getOtherFieldsValue());
        }
      }
    };
    this.__deletionAdapterOfInspection = new EntityDeletionOrUpdateAdapter<Inspection>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `inspection` WHERE `inspection_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Inspection value) {
        stmt.bindLong(1, value.getInspectionId());
      }
    };
  }

  @Override
  public void insertAll(Inspection... inspections) {
    // If any insert throws, the transaction ends in finally without having been marked successful,
    // which rolls back every insert of this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfInspection.insert(inspections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteInspections(Inspection... inspections) {
    __db.beginTransaction();
    try {
      // Each element is deleted in the same transaction, so a failure undoes the deletes already
      // done by this call.
      __deletionAdapterOfInspection.handleMultiple(inspections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAssociatedInspections(List<Inspection> inspections) {
    __db.beginTransaction();
    try {
      // Uses the same adapter and behaves like deleteInspections, but takes a List instead of
      // varargs.
      __deletionAdapterOfInspection.handleMultiple(inspections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Inspection> getAllInspections() {
    // Rows come back highest id first because of ORDER BY inspection_id DESC.
    final String _sql = "SELECT * FROM inspection ORDER BY inspection_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails with IllegalArgumentException if a column is missing, before
      // any row is mapped.
      final int _cursorIndexOfInspectionId = _cursor.getColumnIndexOrThrow("inspection_id");
      final int _cursorIndexOfInspectionTitle = _cursor.getColumnIndexOrThrow("inspection_title");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("created_date");
      final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modified_date");
      final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("template_id");
      final int _cursorIndexOfOtherFieldsValue = _cursor.getColumnIndexOrThrow("inspection_other_fields_value");
      // An empty table gives an empty list, not null.
      final List<Inspection> _result = new ArrayList<Inspection>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Inspection _item;
        _item = new Inspection();
        _item.setInspectionId(_cursor.getInt(_cursorIndexOfInspectionId));
        _item.setInspectionTitle(_cursor.getString(_cursorIndexOfInspectionTitle));
        _item.setCreatedDate(DateConverter.fromTimestamp(_cursor.getString(_cursorIndexOfCreatedDate)));
        _item.setModifiedDate(DateConverter.fromTimestamp(_cursor.getString(_cursorIndexOfModifiedDate)));
        _item.setTemplateId(_cursor.getInt(_cursorIndexOfTemplateId));
        _item.setOtherFieldsValue(_cursor.getString(_cursorIndexOfOtherFieldsValue));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the statement returned to its pool even when row mapping throws;
      // neither may be used after the method returns.
      _statement.release();
    }
  }

  @Override
  public List<Inspection> getAllInspections(int templateId) {
    // LIKE on a bound integer without wildcards acts as equality on its text, so templateId 2
    // matches 2 but not 12. There is no ORDER BY, so row order is unspecified.
    final String _sql = "SELECT * FROM inspection where template_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, templateId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfInspectionId = _cursor.getColumnIndexOrThrow("inspection_id");
      final int _cursorIndexOfInspectionTitle = _cursor.getColumnIndexOrThrow("inspection_title");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("created_date");
      final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modified_date");
      final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("template_id");
      final int _cursorIndexOfOtherFieldsValue = _cursor.getColumnIndexOrThrow("inspection_other_fields_value");
      final List<Inspection> _result = new ArrayList<Inspection>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Inspection _item;
        _item = new Inspection();
        _item.setInspectionId(_cursor.getInt(_cursorIndexOfInspectionId));
        _item.setInspectionTitle(_cursor.getString(_cursorIndexOfInspectionTitle));
        _item.setCreatedDate(DateConverter.fromTimestamp(_cursor.getString(_cursorIndexOfCreatedDate)));
        _item.setModifiedDate(DateConverter.fromTimestamp(_cursor.getString(_cursorIndexOfModifiedDate)));
        _item.setTemplateId(_cursor.getInt(_cursorIndexOfTemplateId));
        _item.setOtherFieldsValue(_cursor.getString(_cursorIndexOfOtherFieldsValue));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Inspection getInspection(int inspectionId) {
    final String _sql = "SELECT * FROM inspection where inspection_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, inspectionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfInspectionId = _cursor.getColumnIndexOrThrow("inspection_id");
      final int _cursorIndexOfInspectionTitle = _cursor.getColumnIndexOrThrow("inspection_title");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("created_date");
      final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modified_date");
      final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("template_id");
      final int _cursorIndexOfOtherFieldsValue = _cursor.getColumnIndexOrThrow("inspection_other_fields_value");
      final Inspection _result;
      // Only the first matching row is mapped; with no match the method returns null, so callers
      // must check for it.
      if(_cursor.moveToFirst()) {
        _result = new Inspection();
        _result.setInspectionId(_cursor.getInt(_cursorIndexOfInspectionId));
        _result.setInspectionTitle(_cursor.getString(_cursorIndexOfInspectionTitle));
        _result.setCreatedDate(DateConverter.fromTimestamp(_cursor.getString(_cursorIndexOfCreatedDate)));
        _result.setModifiedDate(DateConverter.fromTimestamp(_cursor.getString(_cursorIndexOfModifiedDate)));
        _result.setTemplateId(_cursor.getInt(_cursorIndexOfTemplateId));
        _result.setOtherFieldsValue(_cursor.getString(_cursorIndexOfOtherFieldsValue));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
