/*
 * Keeps feature index records in the marketFeatureIndex table and lets callers replace, delete and
 * read them, either by publish date or all at once. Inserts share one INSERT OR REPLACE adapter.
 * Deletes use two shared compiled statements, one filtered by publishDate and one unfiltered, and
 * each runs inside its own transaction. Reads build each entity from its publishDate and then fill
 * the other seven fields through setters, turning NULL text columns into null. All methods run on
 * the calling thread and first check that no suspending transaction is active.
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

import com.cyvivio.common.database.entity.MarketFeatureEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The database handle, the adapter and both delete statements are created once in the constructor
 * and reused by every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MarketFeatureDao_Impl implements MarketFeatureDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MarketFeatureEntity> __insertionAdapterOfMarketFeatureEntity;

  // Deletes the rows for a single publishDate; the date is bound on each call in deleteIndexData.
  private final SharedSQLiteStatement __preparedStmtOfDeleteIndexData;

  // Deletes every row and takes no argument; used by deleteAllIndexData.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllIndexData;

  public MarketFeatureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMarketFeatureEntity = new EntityInsertionAdapter<MarketFeatureEntity>(__db) {
      @Override
      public String createQuery() {
        // Eight placeholders, which bind fills by index 1 to 8 in exactly this column order.
        return "INSERT OR REPLACE INTO `marketFeatureIndex` (`createTime`,`id`,`indexId`,`indexKey`,`indexType`,`indexValue`,`publishDate`,`updateTime`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarketFeatureEntity value) {
        // A null createTime is stored as SQL NULL; each text field below follows the same rule.
        if (value.getCreateTime() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCreateTime());
        }
        // id and indexId are bound as integers with no null check; every other column is text and
        // may be NULL.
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
        final String _query = "DELETE FROM marketFeatureIndex WHERE publishDate = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllIndexData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM marketFeatureIndex";
        return _query;
      }
    };
  }

  // Inserts a single entity in its own transaction. An entity that collides with an existing row
  // on a primary or unique key replaces that row.
  @Override
  public void insertIndexData(MarketFeatureEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMarketFeatureEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllIndexData(List<? extends MarketFeatureEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMarketFeatureEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteIndexData(String publishDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIndexData.acquire();
    int _argIndex = 1;
    if (publishDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, publishDate);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction inside the finally, so the shared statement is returned even
      // if the delete throws.
      __preparedStmtOfDeleteIndexData.release(_stmt);
    }
  }

  @Override
  public void deleteAllIndexData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllIndexData.acquire();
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
  public List<MarketFeatureEntity> getAllIndexData() {
    final String _sql = "SELECT * FROM marketFeatureIndex";
    // Zero argument slots, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
      final List<MarketFeatureEntity> _result = new ArrayList<MarketFeatureEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MarketFeatureEntity _item;
        final String _tmpPublishDate;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _tmpPublishDate = null;
        } else {
          _tmpPublishDate = _cursor.getString(_cursorIndexOfPublishDate);
        }
        // The entity is built from publishDate alone, so every other field must be copied in with
        // a setter. A column added to the table but not set here would not be filled from the row.
        _item = new MarketFeatureEntity(_tmpPublishDate);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        // id and indexId are read with getInt and no isNull check, mirroring how bind writes them
        // without a null branch.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setIndexId(_cursor.getInt(_cursorIndexOfIndexId));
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MarketFeatureEntity getIndexDataByDate(String publishDate) {
    final String _sql = "SELECT * FROM marketFeatureIndex WHERE publishDate = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (publishDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, publishDate);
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
      final MarketFeatureEntity _result;
      // moveToFirst is false when nothing matched, and that leads to the null result.
      if(_cursor.moveToFirst()) {
        final String _tmpPublishDate;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _tmpPublishDate = null;
        } else {
          _tmpPublishDate = _cursor.getString(_cursorIndexOfPublishDate);
        }
        _result = new MarketFeatureEntity(_tmpPublishDate);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setIndexId(_cursor.getInt(_cursorIndexOfIndexId));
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Every column is either an integer or text, so the list of required type converters is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
