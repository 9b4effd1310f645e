/*
 * Implements OtherFieldsDao over the other_fields table. The constructor builds an upsert adapter
 * and a key-only delete adapter, and the two write methods wrap them in a transaction. The two
 * read methods map cursor columns by name into OtherFields objects, closing the cursor and
 * releasing the pooled query in finally. The is_selected column holds the integer 1 or 0 and is
 * read back as a boolean.
 */
package com.norrilia.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.norrilia.db.entity.OtherFields;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class OtherFieldsDao_Impl implements OtherFieldsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfOtherFields;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfOtherFields;

  public OtherFieldsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOtherFields = new EntityInsertionAdapter<OtherFields>(__db) {
      @Override
      public String createQuery() {
        // Unlike the task upsert, the id is bound as given with no nullif, so an id of 0 is
        // written as the key value 0.
        return "INSERT OR REPLACE INTO `other_fields`(`other_field_id`,`other_field_title`,`is_selected`,`field_value`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OtherFields value) {
        stmt.bindLong(1, value.getOtherFieldId());
        if (value.getOtherFieldTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOtherFieldTitle());
        }
        final int _tmp;
        // Booleans go into SQLite as 1 for true and 0 for false.
        _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getFieldValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFieldValue());
        }
      }
    };
    this.__deletionAdapterOfOtherFields = new EntityDeletionOrUpdateAdapter<OtherFields>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `other_fields` WHERE `other_field_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OtherFields value) {
        stmt.bindLong(1, value.getOtherFieldId());
      }
    };
  }

  @Override
  public void insertAll(OtherFields... fields) {
    // One transaction per call: an exception partway through the batch rolls back every row of the
    // call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOtherFields.insert(fields);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOtherFields(OtherFields... fields) {
    __db.beginTransaction();
    try {
      // Deletes by other_field_id only; ids with no row remove nothing and raise no error.
      __deletionAdapterOfOtherFields.handleMultiple(fields);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<OtherFields> getAllOtherFields() {
    final String _sql = "SELECT * FROM other_fields";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOtherFieldId = _cursor.getColumnIndexOrThrow("other_field_id");
      final int _cursorIndexOfOtherFieldTitle = _cursor.getColumnIndexOrThrow("other_field_title");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("is_selected");
      final int _cursorIndexOfFieldValue = _cursor.getColumnIndexOrThrow("field_value");
      // Sized to the row count. An empty table yields an empty list, never null.
      final List<OtherFields> _result = new ArrayList<OtherFields>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OtherFields _item;
        final int _tmpOtherFieldId;
        _tmpOtherFieldId = _cursor.getInt(_cursorIndexOfOtherFieldId);
        final String _tmpOtherFieldTitle;
        _tmpOtherFieldTitle = _cursor.getString(_cursorIndexOfOtherFieldTitle);
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        // Any nonzero stored value reads as true, not only 1.
        _tmpIsSelected = _tmp != 0;
        // The constructor takes the id, title and flag. field_value is not a constructor argument,
        // so it is set just after, and that step must be kept when editing this mapping.
        _item = new OtherFields(_tmpOtherFieldId,_tmpOtherFieldTitle,_tmpIsSelected);
        final String _tmpFieldValue;
        _tmpFieldValue = _cursor.getString(_cursorIndexOfFieldValue);
        _item.setFieldValue(_tmpFieldValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public OtherFields getOtherFields(int otherFieldId) {
    // A bound number with no wildcard makes LIKE match only the same id: 3 matches 3 but not 13.
    final String _sql = "SELECT * FROM other_fields where other_field_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, otherFieldId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOtherFieldId = _cursor.getColumnIndexOrThrow("other_field_id");
      final int _cursorIndexOfOtherFieldTitle = _cursor.getColumnIndexOrThrow("other_field_title");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("is_selected");
      final int _cursorIndexOfFieldValue = _cursor.getColumnIndexOrThrow("field_value");
      final OtherFields _result;
      // Only the first row is read; no matching row gives null.
      if(_cursor.moveToFirst()) {
        final int _tmpOtherFieldId;
        _tmpOtherFieldId = _cursor.getInt(_cursorIndexOfOtherFieldId);
        final String _tmpOtherFieldTitle;
        _tmpOtherFieldTitle = _cursor.getString(_cursorIndexOfOtherFieldTitle);
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        _result = new OtherFields(_tmpOtherFieldId,_tmpOtherFieldTitle,_tmpIsSelected);
        final String _tmpFieldValue;
        _tmpFieldValue = _cursor.getString(_cursorIndexOfFieldValue);
        _result.setFieldValue(_tmpFieldValue);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement runs even when mapping throws, so the
      // pooled query always goes back for reuse.
      _cursor.close();
      _statement.release();
    }
  }
}
