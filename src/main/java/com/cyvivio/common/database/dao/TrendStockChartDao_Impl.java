/*
 * Stores and reads stock chart rows in the Room table trendStockCharts, converting the
 * trendDataSet value to and from a string column with one TrendDataConverter. The constructor
 * prepares one insertion adapter and two reusable delete statements bound to the database. Each
 * write runs inside a transaction that commits only when setTransactionSuccessful is reached
 * before endTransaction. Both queries bind their filters, copy each cursor row column by column
 * into a TrendStockChartEntity, and close the cursor and release the query even when reading
 * throws.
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

import com.cyvivio.common.database.converter.TrendDataConverter;
import com.cyvivio.common.database.entity.TrendStockChartEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrendStockChartDao_Impl implements TrendStockChartDao {
  // Database that every transaction and statement here runs against; the adapter and both shared
  // statements are created against this same instance in the constructor.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TrendStockChartEntity> __insertionAdapterOfTrendStockChartEntity;

  // One converter instance used by bind and by both queries, so the string written for
  // trendDataSet is parsed by the same converter that produced it.
  private final TrendDataConverter __trendDataConverter = new TrendDataConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  public TrendStockChartDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, a new row that conflicts with an existing one on a unique or
    // primary-key constraint deletes the old row instead of failing the insert.
    this.__insertionAdapterOfTrendStockChartEntity = new EntityInsertionAdapter<TrendStockChartEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `trendStockCharts` (`date`,`trendDataSet`,`marketId`,`code`,`yesterdayClose`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrendStockChartEntity value) {
        if (value.getDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDate());
        }
        final String _tmp;
        // A null result from the converter is stored as SQL NULL rather than as text.
        _tmp = __trendDataConverter.objectToString(value.getTrendDataSet());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // marketId is a primitive bound as a long, so it never needs a null check.
        stmt.bindLong(3, value.getMarketId());
        if (value.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode());
        }
        if (value.getYesterdayClose() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getYesterdayClose());
        }
      }
    };
    // A shared statement is compiled once and then reused between acquire and release calls
    // instead of being rebuilt on every delete.
    this.__preparedStmtOfDeleteData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from trendStockCharts where date = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trendStockCharts";
        return _query;
      }
    };
  }

  @Override
  public void insertData(final TrendStockChartEntity data) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrendStockChartEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllData(final List<? extends TrendStockChartEntity> dataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so one failing row rolls back the whole list; an empty
      // list commits without writing anything.
      __insertionAdapterOfTrendStockChartEntity.insert(dataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(final String date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData.acquire();
    int _argIndex = 1;
    // In SQL, date = NULL is never true, so passing null here deletes no rows.
    if (date == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, date);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction and inside finally, so the statement is returned for
      // reuse even when the delete throws.
      __preparedStmtOfDeleteData.release(_stmt);
    }
  }

  @Override
  public void deleteAllData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllData.release(_stmt);
    }
  }

  @Override
  public List<TrendStockChartEntity> getAllData(final int marketId, final String code) {
    // A null code binds NULL, and code = NULL matches nothing, so the result is an empty list;
    // with no ORDER BY, row order is not guaranteed.
    final String _sql = "SELECT * FROM trendStockCharts WHERE marketId = ? and code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, marketId);
    _argIndex = 2;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // if the table lacks a column.
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTrendDataSet = CursorUtil.getColumnIndexOrThrow(_cursor, "trendDataSet");
      final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfYesterdayClose = CursorUtil.getColumnIndexOrThrow(_cursor, "yesterdayClose");
      // The initial capacity is the cursor's row count, so adding rows does not grow the list.
      final List<TrendStockChartEntity> _result = new ArrayList<TrendStockChartEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrendStockChartEntity _item;
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        // date is passed to the constructor, while every other column is applied through a setter.
        _item = new TrendStockChartEntity(_tmpDate);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTrendDataSet)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTrendDataSet);
        }
        _item.setTrendDataSet(__trendDataConverter.stringToObject(_tmp));
        final int _tmpMarketId;
        _tmpMarketId = _cursor.getInt(_cursorIndexOfMarketId);
        _item.setMarketId(_tmpMarketId);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final String _tmpYesterdayClose;
        if (_cursor.isNull(_cursorIndexOfYesterdayClose)) {
          _tmpYesterdayClose = null;
        } else {
          _tmpYesterdayClose = _cursor.getString(_cursorIndexOfYesterdayClose);
        }
        _item.setYesterdayClose(_tmpYesterdayClose);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen on the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TrendStockChartEntity getDataByDate(final String date, final int marketId,
      final String code) {
    // Looks up a single chart by date, market and code; null date or code binds NULL and so
    // matches no row.
    final String _sql = "SELECT * FROM trendStockCharts WHERE date = ? and marketId = ? and code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, marketId);
    _argIndex = 3;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTrendDataSet = CursorUtil.getColumnIndexOrThrow(_cursor, "trendDataSet");
      final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfYesterdayClose = CursorUtil.getColumnIndexOrThrow(_cursor, "yesterdayClose");
      final TrendStockChartEntity _result;
      // Only the first row is read: when several rows match, the rest are ignored, and when none
      // match the method returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _result = new TrendStockChartEntity(_tmpDate);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTrendDataSet)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTrendDataSet);
        }
        _result.setTrendDataSet(__trendDataConverter.stringToObject(_tmp));
        final int _tmpMarketId;
        _tmpMarketId = _cursor.getInt(_cursorIndexOfMarketId);
        _result.setMarketId(_tmpMarketId);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _result.setCode(_tmpCode);
        final String _tmpYesterdayClose;
        if (_cursor.isNull(_cursorIndexOfYesterdayClose)) {
          _tmpYesterdayClose = null;
        } else {
          _tmpYesterdayClose = _cursor.getString(_cursorIndexOfYesterdayClose);
        }
        _result.setYesterdayClose(_tmpYesterdayClose);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists no converter classes to be supplied from outside, since the one converter used here is
  // created in this class's own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
