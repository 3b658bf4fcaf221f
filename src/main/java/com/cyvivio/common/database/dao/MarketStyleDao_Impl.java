/*
 * Stores and reads rows of the marketStyleIndex table through the RoomDatabase passed to the
 * constructor. The constructor prepares one insert adapter and two reusable delete statements;
 * each write method then wraps its statement in its own transaction, committing only when the
 * statement finishes without throwing. The two read methods build a one-off query, walk the cursor
 * and copy every column into MarketStyleEntity objects, building each from publishDate and filling
 * the rest through setters. Every method first checks assertNotSuspendingTransaction, so all of
 * them are blocking calls.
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

import com.cyvivio.common.database.entity.MarketStyleEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MarketStyleDao_Impl implements MarketStyleDao {
  // Database that every adapter, shared statement and query in this class runs against.
  private final RoomDatabase __db;

  // Turns one entity into an INSERT OR REPLACE row, so a new row that clashes with an existing key
  // or unique constraint replaces the old row instead of failing.
  private final EntityInsertionAdapter<MarketStyleEntity> __insertionAdapterOfMarketStyleEntity;

  // Reusable delete keyed on publishDate; acquire and release let later calls share one compiled
  // statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteIndexData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllIndexData;

  public MarketStyleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMarketStyleEntity = new EntityInsertionAdapter<MarketStyleEntity>(__db) {
        @Override
          public String createQuery() {
          // Placeholder order must match the bind positions below, for example publishDate is the
          // seventh column and is bound at position 7; reordering one side without the other
          // stores values in the wrong columns.
          return "INSERT OR REPLACE INTO `marketStyleIndex` (`createTime`,`id`,`indexId`,`indexKey`,`indexType`,`indexValue`,`publishDate`,`updateTime`) VALUES (?,?,?,?,?,?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, MarketStyleEntity value) {
          // Each nullable String column is checked first and written as SQL NULL when absent,
          // because bindString is not given null.
          if (value.getCreateTime() == null) {
            stmt.bindNull(1);
          } else {
            stmt.bindString(1, value.getCreateTime());
          }
          // id and indexId go in as integers with no null branch.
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
        return "DELETE FROM marketStyleIndex WHERE publishDate = ?";
      }
    };
    // Deletes every row of the table, with no parameters to bind.
    this.__preparedStmtOfDeleteAllIndexData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM marketStyleIndex";
      }
    };
  }

  @Override
  public void insertIndexData(MarketStyleEntity marketStyleEntity) {
    // The single-row insert still opens a transaction so that a failed insert is rolled back by
    // endTransaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMarketStyleEntity.insert(marketStyleEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllIndexData(List<? extends MarketStyleEntity> marketStyleEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so either every row is stored or, if any
      // insert throws, none is; an empty list commits no change.
      __insertionAdapterOfMarketStyleEntity.insert(marketStyleEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteIndexData(String datePublish) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before binding and handed back in the finally block so the
    // next call can reuse it.
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIndexData.acquire();
    int _argIndex = 1;
    // A null date binds NULL, and since publishDate = NULL is never true in SQL, a null argument
    // deletes no rows.
    if (datePublish == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, datePublish);
    }
    // Binding happens before the transaction begins; if executeUpdateDelete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction has ended.
      __preparedStmtOfDeleteIndexData.release(_stmt);
    }
  }

  @Override
  public void deleteAllIndexData() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, execute, commit, release order as the dated delete, with nothing to bind.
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
  public List<MarketStyleEntity> getAllIndexData() {
    final String _sql = "SELECT * FROM marketStyleIndex";
    // Zero bind arguments, since the query has no placeholders; the statement is released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column makes
      // getColumnIndexOrThrow throw here, so a renamed column fails at once rather than reading
      // wrong data.
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "indexId");
      final int _cursorIndexOfIndexKey = CursorUtil.getColumnIndexOrThrow(_cursor, "indexKey");
      final int _cursorIndexOfIndexType = CursorUtil.getColumnIndexOrThrow(_cursor, "indexType");
      final int _cursorIndexOfIndexValue = CursorUtil.getColumnIndexOrThrow(_cursor, "indexValue");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<MarketStyleEntity> _result = new ArrayList<MarketStyleEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MarketStyleEntity _item;
        final String _tmpPublishDate;
        // publishDate is read first because the entity is constructed from it; the other seven
        // columns are copied through setters afterwards.
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _tmpPublishDate = null;
        } else {
          _tmpPublishDate = _cursor.getString(_cursorIndexOfPublishDate);
        }
        _item = new MarketStyleEntity(_tmpPublishDate);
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
      // The cursor is closed and the query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MarketStyleEntity getIndexDataByDate(String datePublish) {
    final String _sql = "SELECT * FROM marketStyleIndex WHERE publishDate = ?";
    // One bind argument for the single publishDate placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in the delete, a null date matches nothing in SQL, so the method then returns null.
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
      final MarketStyleEntity _result;
      // Only the first row is mapped; with no ORDER BY, if several rows share the date, which one
      // comes first is not fixed and the rest are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpPublishDate;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _tmpPublishDate = null;
        } else {
          _tmpPublishDate = _cursor.getString(_cursorIndexOfPublishDate);
        }
        _result = new MarketStyleEntity(_tmpPublishDate);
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
        // No matching row gives null, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, meaning no type converters are declared for this access class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
