/*
 * Stores and reads rows of the positionConfig table, using the RoomDatabase given to the
 * constructor for every operation. A single insert adapter and two shared delete statements are
 * made once in the constructor; writes run each statement inside a transaction of their own and
 * commit only on success, rolling back otherwise. Reads run a fresh query, map every cursor row
 * column by column into PositionConfigEntity objects built from publishDate, and close the cursor
 * in a finally block. Each call first runs assertNotSuspendingTransaction, so these are blocking
 * operations.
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

import com.cyvivio.common.database.entity.PositionConfigEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PositionConfigDao_Impl implements PositionConfigDao {
  // Database used by the insert adapter, both shared delete statements and both queries.
  private final RoomDatabase __db;

  // Writes one entity as an INSERT OR REPLACE row; a key or unique conflict overwrites the stored
  // row instead of raising an error.
  private final EntityInsertionAdapter<PositionConfigEntity> __insertionAdapterOfPositionConfigEntity;

  // Delete by publishDate, compiled once and reused across calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteIndexData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllIndexData;

  public PositionConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPositionConfigEntity = new EntityInsertionAdapter<PositionConfigEntity>(__db) {
        @Override
          public String createQuery() {
          // The eight placeholders follow this column order, and the bind method below must use
          // the same positions, for example indexValue at 6 and updateTime at 8.
          return "INSERT OR REPLACE INTO `positionConfig` (`createTime`,`id`,`indexId`,`indexKey`,`indexType`,`indexValue`,`publishDate`,`updateTime`) VALUES (?,?,?,?,?,?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, PositionConfigEntity value) {
          // Nullable String columns are stored as SQL NULL when the getter returns null, since
          // bindString is not given null.
          if (value.getCreateTime() == null) {
            stmt.bindNull(1);
          } else {
            stmt.bindString(1, value.getCreateTime());
          }
          // id and indexId are bound as integers and take no null branch.
          stmt.bindLong(2, value.getId());
          stmt.bindLong(3, value.getIndexId());
          if (value.getIndexKey() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, value.getIndexKey());
          }
          if (value.getIndexType() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, value.getIndexType());
          }
          if (value.getIndexValue() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, value.getIndexValue());
          }
          if (value.getPublishDate() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, value.getPublishDate());
          }
          if (value.getUpdateTime() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, value.getUpdateTime());
          }
        }
      };
    this.__preparedStmtOfDeleteIndexData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQL keywords are case-insensitive, so this lower-case delete behaves like the upper-case
        // ones.
        return "delete from positionConfig where publishDate = ?";
      }
    };
    // Clears every row of the table; no argument is bound.
    this.__preparedStmtOfDeleteAllIndexData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM positionConfig";
      }
    };
  }

  @Override
  public void insertIndexData(PositionConfigEntity positionConfigEntity) {
    // Even one insert runs in a transaction, so a failure leaves no partial change once
    // endTransaction rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPositionConfigEntity.insert(positionConfigEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllIndexData(List<? extends PositionConfigEntity> positionConfigEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities of the list are inserted in a single transaction: all succeed together or, on
      // an exception, all are rolled back; an empty list commits no change.
      __insertionAdapterOfPositionConfigEntity.insert(positionConfigEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteIndexData(String datePublish) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding and released in the finally block, after the
    // transaction ends, so the next call can reuse it.
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIndexData.acquire();
    int _argIndex = 1;
    // A null date is bound as NULL, which never equals any publishDate in SQL, so nothing is
    // deleted.
    if (datePublish == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, datePublish);
    }
    // If executeUpdateDelete throws, setTransactionSuccessful is never reached and endTransaction
    // rolls the delete back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteIndexData.release(_stmt);
    }
  }

  @Override
  public void deleteAllIndexData() {
    __db.assertNotSuspendingTransaction();
    // Acquire, execute, commit and release happen in the same order as the dated delete, without
    // binding.
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllIndexData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllIndexData.release(_stmt);
    }
  }

  @Override
  public List<PositionConfigEntity> getAllIndexData() {
    final String _sql = "SELECT * FROM positionConfig";
    // The query has no placeholders, hence zero arguments; the pooled statement is released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Executes without copying the cursor and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is resolved by name before iterating; if the table lacks a column,
      // getColumnIndexOrThrow throws before any row is read.
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "indexId");
      final int _cursorIndexOfIndexKey = CursorUtil.getColumnIndexOrThrow(_cursor, "indexKey");
      final int _cursorIndexOfIndexType = CursorUtil.getColumnIndexOrThrow(_cursor, "indexType");
      final int _cursorIndexOfIndexValue = CursorUtil.getColumnIndexOrThrow(_cursor, "indexValue");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // Sized from the row count; with no rows the method returns an empty list rather than null.
      final List<PositionConfigEntity> _result = new ArrayList<PositionConfigEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PositionConfigEntity _item;
        final String _tmpPublishDate;
        // publishDate is read before anything else because it is the constructor argument; the
        // remaining columns are set through setters.
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _tmpPublishDate = null;
        } else {
          _tmpPublishDate = _cursor.getString(_cursorIndexOfPublishDate);
        }
        _item = new PositionConfigEntity(_tmpPublishDate);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpIndexId;
        _tmpIndexId = _cursor.getInt(_cursorIndexOfIndexId);
        _item.setIndexId(_tmpIndexId);
        final String _tmpIndexKey;
        if (_cursor.isNull(_cursorIndexOfIndexKey)) {
          _tmpIndexKey = null;
        } else {
          _tmpIndexKey = _cursor.getString(_cursorIndexOfIndexKey);
        }
        _item.setIndexKey(_tmpIndexKey);
        final String _tmpIndexType;
        if (_cursor.isNull(_cursorIndexOfIndexType)) {
          _tmpIndexType = null;
        } else {
          _tmpIndexType = _cursor.getString(_cursorIndexOfIndexType);
        }
        _item.setIndexType(_tmpIndexType);
        final String _tmpIndexValue;
        if (_cursor.isNull(_cursorIndexOfIndexValue)) {
          _tmpIndexValue = null;
        } else {
          _tmpIndexValue = _cursor.getString(_cursorIndexOfIndexValue);
        }
        _item.setIndexValue(_tmpIndexValue);
        final String _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        _item.setUpdateTime(_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PositionConfigEntity getIndexDataByDate(String datePublish) {
    final String _sql = "SELECT * FROM positionConfig where publishDate = ?";
    // One argument slot, for the publishDate placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Passing null binds NULL, which matches no row, so the method then returns null.
    if (datePublish == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, datePublish);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "indexId");
      final int _cursorIndexOfIndexKey = CursorUtil.getColumnIndexOrThrow(_cursor, "indexKey");
      final int _cursorIndexOfIndexType = CursorUtil.getColumnIndexOrThrow(_cursor, "indexType");
      final int _cursorIndexOfIndexValue = CursorUtil.getColumnIndexOrThrow(_cursor, "indexValue");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final PositionConfigEntity _result;
      // Only the first matching row becomes the result; without ORDER BY, which row that is among
      // duplicates of the same date is not defined.
      if(_cursor.moveToFirst()) {
        final String _tmpPublishDate;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _tmpPublishDate = null;
        } else {
          _tmpPublishDate = _cursor.getString(_cursorIndexOfPublishDate);
        }
        _result = new PositionConfigEntity(_tmpPublishDate);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpIndexId;
        _tmpIndexId = _cursor.getInt(_cursorIndexOfIndexId);
        _result.setIndexId(_tmpIndexId);
        final String _tmpIndexKey;
        if (_cursor.isNull(_cursorIndexOfIndexKey)) {
          _tmpIndexKey = null;
        } else {
          _tmpIndexKey = _cursor.getString(_cursorIndexOfIndexKey);
        }
        _result.setIndexKey(_tmpIndexKey);
        final String _tmpIndexType;
        if (_cursor.isNull(_cursorIndexOfIndexType)) {
          _tmpIndexType = null;
        } else {
          _tmpIndexType = _cursor.getString(_cursorIndexOfIndexType);
        }
        _result.setIndexType(_tmpIndexType);
        final String _tmpIndexValue;
        if (_cursor.isNull(_cursorIndexOfIndexValue)) {
          _tmpIndexValue = null;
        } else {
          _tmpIndexValue = _cursor.getString(_cursorIndexOfIndexValue);
        }
        _result.setIndexValue(_tmpIndexValue);
        final String _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        _result.setUpdateTime(_tmpUpdateTime);
      } else {
        // An empty result yields null instead of an empty entity, so callers must handle null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // An empty list: no type converters are declared for this access class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
