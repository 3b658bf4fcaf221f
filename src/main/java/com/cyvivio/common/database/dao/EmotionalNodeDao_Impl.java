/*
 * Room data access for the emotional_node table, where each EmotionalNodeEntity row holds a code,
 * a date string, a market number and a list of integer tags stored as text through
 * EmotionalNodeConverter. addAll writes a whole list inside one transaction, clear empties the
 * table with a shared DELETE statement, and get returns every row for a market and code.
 * Statements and cursors are released in finally blocks. The converter is used in both directions,
 * so stored tags must be text its stringToObject can read.
 */
package com.cyvivio.common.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvivio.common.database.converter.EmotionalNodeConverter;
import com.cyvivio.common.database.entity.EmotionalNodeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EmotionalNodeDao_Impl implements EmotionalNodeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EmotionalNodeEntity> __insertionAdapterOfEmotionalNodeEntity;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final EmotionalNodeConverter __emotionalNodeConverter = new EmotionalNodeConverter();

  public EmotionalNodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE lets a re-inserted row with the same unique key replace the old one
    // instead of failing.
    this.__insertionAdapterOfEmotionalNodeEntity = new EntityInsertionAdapter<EmotionalNodeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `emotional_node` (`code`,`date`,`market`,`tags`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmotionalNodeEntity value) {
        // Positions 1 to 4 follow the column list in createQuery: code, date, market, tags.
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        stmt.bindLong(3, value.getMarket());
        // A null result from the converter is stored as SQL NULL in the tags column.
        final String _tmp = __emotionalNodeConverter.objectToString(value.getTags());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM emotional_node";
        return _query;
      }
    };
  }

  @Override
  public void addAll(List<EmotionalNodeEntity> entities) {
    __db.assertNotSuspendingTransaction();
    // All entities go in through one transaction. If any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back the whole list, so none are kept. An empty list
    // commits with no change.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmotionalNodeEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is returned even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<EmotionalNodeEntity> get(int market, String code) {
    final String _sql = "SELECT * FROM emotional_node WHERE market = ? AND code = ?";
    // Two arguments match the two placeholders; the query object is pooled and released in the
    // finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, market);
    _argIndex = 2;
    // A null code binds SQL NULL, which "code = ?" never matches, so the result is then an empty
    // list.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name rather than by position in SELECT *; a missing column throws.
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      // Sized to the cursor's row count up front. With no match the loop never runs and an empty
      // list, not null, is returned.
      final List<EmotionalNodeEntity> _result = new ArrayList<EmotionalNodeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EmotionalNodeEntity _item;
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final int _tmpMarket;
        _tmpMarket = _cursor.getInt(_cursorIndexOfMarket);
        final List<Integer> _tmpTags;
        final String _tmp;
        // A NULL tags column is passed to the converter as null.
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTags);
        }
        _tmpTags = __emotionalNodeConverter.stringToObject(_tmp);
        _item = new EmotionalNodeEntity(_tmpCode,_tmpDate,_tmpMarket,_tmpTags);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No converter has to be supplied from outside, since EmotionalNodeConverter is created
  // directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
