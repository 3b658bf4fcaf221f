/*
 * Stores and reads per-market daily factor rows in the market_factor table through Room. Writes go
 * through one insertion adapter that binds the ten entity fields in column order, and each call
 * runs in its own transaction. clear empties the table with a shared compiled DELETE. The three
 * readers bind their arguments into a pooled query, then walk the cursor by column name and
 * rebuild each entity through its ten-argument constructor, turning SQL NULL into null for every
 * boxed field. Every method runs on the calling thread and first checks that no suspending
 * transaction is active.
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

import com.cyvivio.app.main.market.entity.MarketFactorEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The database handle, the insertion adapter and the DELETE statement are all built once in the
 * constructor and reused for the lifetime of the object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MarketFactorDao_Impl implements MarketFactorDao {
  // Every query, transaction and statement below runs on this database, and both the adapter and
  // the shared statement are bound to it as well.
  private final RoomDatabase __db;

  // Serves both add and addAll. Its SQL uses INSERT OR REPLACE, so a row that collides with an
  // existing row on a primary or unique key replaces that row instead of failing.
  private final EntityInsertionAdapter<MarketFactorEntity> __insertionAdapterOfMarketFactorEntity;

  // The DELETE used by clear. It is acquired before use and released afterwards so that later
  // calls can reuse the same compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Only creates the adapter and statement objects here; the SQL is compiled and run when a DAO
  // method first uses them.
  public MarketFactorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMarketFactorEntity = new EntityInsertionAdapter<MarketFactorEntity>(__db) {
      @Override
      public String createQuery() {
        // The ten placeholders match the column list one to one, so bind must use indexes 1 to 10
        // in this same order. Adding or moving a column means changing both together.
        return "INSERT OR REPLACE INTO `market_factor` (`market`,`tradeDay`,`advancer`,`limitUpQuantity`,`limitDownQuantity`,`limitPerformanceYesterday`,`oneHundredDayHighs`,`numberOfPlates`,`largeStockNumber`,`marketName`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarketFactorEntity value) {
        // market and tradeDay are bound without a null check; the remaining eight fields are
        // nullable and take the null branch when absent.
        stmt.bindLong(1, value.getMarket());
        stmt.bindLong(2, value.getTradeDay());
        // Each nullable field is written as SQL NULL when absent and otherwise unboxed. For
        // example, an advancer of null stores NULL while 12 stores the integer 12, and the readers
        // turn that NULL back into null through isNull.
        if (value.getAdvancer() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getAdvancer());
        }
        if (value.getLimitUpQuantity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getLimitUpQuantity());
        }
        if (value.getLimitDownQuantity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getLimitDownQuantity());
        }
        if (value.getLimitPerformanceYesterday() == null) {
          stmt.bindNull(6);
        } else {
          // This is the only floating-point column and is bound as a double; every other numeric
          // field goes in as an integer.
          stmt.bindDouble(6, value.getLimitPerformanceYesterday());
        }
        if (value.getOneHundredDayHighs() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getOneHundredDayHighs());
        }
        if (value.getNumberOfPlates() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getNumberOfPlates());
        }
        if (value.getLargeStockNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getLargeStockNumber());
        }
        if (value.getMarketName() == null) {
          stmt.bindNull(10);
        } else {
          // marketName is the only text column in the row.
          stmt.bindString(10, value.getMarketName());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM market_factor";
        return _query;
      }
    };
  }

  @Override
  public void addAll(List<MarketFactorEntity> tasks) {
    // Inserts the whole list in one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls every row back. An empty list commits a transaction that
    // changes nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes its statement once per entity in the list.
      __insertionAdapterOfMarketFactorEntity.insert(tasks);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure; without it the transaction would stay open on this
      // thread.
      __db.endTransaction();
    }
  }

  @Override
  public void add(MarketFactorEntity task) {
    // Uses the same transaction pattern as addAll for a single entity. Because of the replace
    // rule, a second call with an entity that collides on a unique key leaves one row holding the
    // second call's values.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMarketFactorEntity.insert(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction opens and handed back in the finally after the
    // transaction closes, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in the table regardless of market; the count of affected rows is
      // ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returning the statement here lets later clear calls reuse it.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<MarketFactorEntity> get(int market) {
    final String _sql = "SELECT * FROM market_factor WHERE market = ?";
    // Takes a pooled query object sized for one argument; the finally below releases it back to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int market is widened to long for binding, so 3 binds as 3 with no change in value.
    _statement.bindLong(_argIndex, market);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name, not by position, so their order in the table does not matter.
      // However, each of these ten names must exist, or getColumnIndexOrThrow throws before any
      // row is read.
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfTradeDay = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeDay");
      final int _cursorIndexOfAdvancer = CursorUtil.getColumnIndexOrThrow(_cursor, "advancer");
      final int _cursorIndexOfLimitUpQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "limitUpQuantity");
      final int _cursorIndexOfLimitDownQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "limitDownQuantity");
      final int _cursorIndexOfLimitPerformanceYesterday = CursorUtil.getColumnIndexOrThrow(_cursor, "limitPerformanceYesterday");
      final int _cursorIndexOfOneHundredDayHighs = CursorUtil.getColumnIndexOrThrow(_cursor, "oneHundredDayHighs");
      final int _cursorIndexOfNumberOfPlates = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfPlates");
      final int _cursorIndexOfLargeStockNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "largeStockNumber");
      final int _cursorIndexOfMarketName = CursorUtil.getColumnIndexOrThrow(_cursor, "marketName");
      // Pre-sized from the row count so the list does not grow while filling; zero rows yields an
      // empty list.
      final List<MarketFactorEntity> _result = new ArrayList<MarketFactorEntity>(_cursor.getCount());
      // The cursor starts before the first row, so this loop visits each row exactly once and
      // stops after the last.
      while(_cursor.moveToNext()) {
        final MarketFactorEntity _item;
        final int _tmpMarket;
        // market and tradeDay are read directly with no isNull check, matching how bind writes
        // them without a null branch.
        _tmpMarket = _cursor.getInt(_cursorIndexOfMarket);
        final long _tmpTradeDay;
        _tmpTradeDay = _cursor.getLong(_cursorIndexOfTradeDay);
        final Integer _tmpAdvancer;
        // Each boxed column is checked with isNull first, because getInt alone cannot express a
        // missing value. A NULL written by bind therefore comes back as null rather than as a
        // number.
        if (_cursor.isNull(_cursorIndexOfAdvancer)) {
          _tmpAdvancer = null;
        } else {
          _tmpAdvancer = _cursor.getInt(_cursorIndexOfAdvancer);
        }
        final Integer _tmpLimitUpQuantity;
        if (_cursor.isNull(_cursorIndexOfLimitUpQuantity)) {
          _tmpLimitUpQuantity = null;
        } else {
          _tmpLimitUpQuantity = _cursor.getInt(_cursorIndexOfLimitUpQuantity);
        }
        final Integer _tmpLimitDownQuantity;
        if (_cursor.isNull(_cursorIndexOfLimitDownQuantity)) {
          _tmpLimitDownQuantity = null;
        } else {
          _tmpLimitDownQuantity = _cursor.getInt(_cursorIndexOfLimitDownQuantity);
        }
        final Double _tmpLimitPerformanceYesterday;
        if (_cursor.isNull(_cursorIndexOfLimitPerformanceYesterday)) {
          _tmpLimitPerformanceYesterday = null;
        } else {
          _tmpLimitPerformanceYesterday = _cursor.getDouble(_cursorIndexOfLimitPerformanceYesterday);
        }
        final Integer _tmpOneHundredDayHighs;
        if (_cursor.isNull(_cursorIndexOfOneHundredDayHighs)) {
          _tmpOneHundredDayHighs = null;
        } else {
          _tmpOneHundredDayHighs = _cursor.getInt(_cursorIndexOfOneHundredDayHighs);
        }
        final Integer _tmpNumberOfPlates;
        if (_cursor.isNull(_cursorIndexOfNumberOfPlates)) {
          _tmpNumberOfPlates = null;
        } else {
          _tmpNumberOfPlates = _cursor.getInt(_cursorIndexOfNumberOfPlates);
        }
        final Integer _tmpLargeStockNumber;
        if (_cursor.isNull(_cursorIndexOfLargeStockNumber)) {
          _tmpLargeStockNumber = null;
        } else {
          _tmpLargeStockNumber = _cursor.getInt(_cursorIndexOfLargeStockNumber);
        }
        final String _tmpMarketName;
        if (_cursor.isNull(_cursorIndexOfMarketName)) {
          _tmpMarketName = null;
        } else {
          _tmpMarketName = _cursor.getString(_cursorIndexOfMarketName);
        }
        // The argument order must match the entity constructor. Swapping two Integer arguments
        // would still compile but would put values into the wrong fields.
        _item = new MarketFactorEntity(_tmpMarket,_tmpTradeDay,_tmpAdvancer,_tmpLimitUpQuantity,_tmpLimitDownQuantity,_tmpLimitPerformanceYesterday,_tmpOneHundredDayHighs,_tmpNumberOfPlates,_tmpLargeStockNumber,_tmpMarketName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released whether mapping succeeds or a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MarketFactorEntity> get(int market, long startDay, long endDay) {
    final String _sql = "SELECT * FROM market_factor WHERE market = ? AND tradeDay >= ? AND tradeDay <= ?";
    // Three argument slots, bound in the same order as the three placeholders: market, then
    // startDay, then endDay.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, market);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startDay);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endDay);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfTradeDay = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeDay");
      final int _cursorIndexOfAdvancer = CursorUtil.getColumnIndexOrThrow(_cursor, "advancer");
      final int _cursorIndexOfLimitUpQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "limitUpQuantity");
      final int _cursorIndexOfLimitDownQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "limitDownQuantity");
      final int _cursorIndexOfLimitPerformanceYesterday = CursorUtil.getColumnIndexOrThrow(_cursor, "limitPerformanceYesterday");
      final int _cursorIndexOfOneHundredDayHighs = CursorUtil.getColumnIndexOrThrow(_cursor, "oneHundredDayHighs");
      final int _cursorIndexOfNumberOfPlates = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfPlates");
      final int _cursorIndexOfLargeStockNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "largeStockNumber");
      final int _cursorIndexOfMarketName = CursorUtil.getColumnIndexOrThrow(_cursor, "marketName");
      final List<MarketFactorEntity> _result = new ArrayList<MarketFactorEntity>(_cursor.getCount());
      // Each row is mapped field by field exactly as in the single-argument get.
      while(_cursor.moveToNext()) {
        final MarketFactorEntity _item;
        final int _tmpMarket;
        _tmpMarket = _cursor.getInt(_cursorIndexOfMarket);
        final long _tmpTradeDay;
        _tmpTradeDay = _cursor.getLong(_cursorIndexOfTradeDay);
        final Integer _tmpAdvancer;
        if (_cursor.isNull(_cursorIndexOfAdvancer)) {
          _tmpAdvancer = null;
        } else {
          _tmpAdvancer = _cursor.getInt(_cursorIndexOfAdvancer);
        }
        final Integer _tmpLimitUpQuantity;
        if (_cursor.isNull(_cursorIndexOfLimitUpQuantity)) {
          _tmpLimitUpQuantity = null;
        } else {
          _tmpLimitUpQuantity = _cursor.getInt(_cursorIndexOfLimitUpQuantity);
        }
        final Integer _tmpLimitDownQuantity;
        if (_cursor.isNull(_cursorIndexOfLimitDownQuantity)) {
          _tmpLimitDownQuantity = null;
        } else {
          _tmpLimitDownQuantity = _cursor.getInt(_cursorIndexOfLimitDownQuantity);
        }
        final Double _tmpLimitPerformanceYesterday;
        if (_cursor.isNull(_cursorIndexOfLimitPerformanceYesterday)) {
          _tmpLimitPerformanceYesterday = null;
        } else {
          _tmpLimitPerformanceYesterday = _cursor.getDouble(_cursorIndexOfLimitPerformanceYesterday);
        }
        final Integer _tmpOneHundredDayHighs;
        if (_cursor.isNull(_cursorIndexOfOneHundredDayHighs)) {
          _tmpOneHundredDayHighs = null;
        } else {
          _tmpOneHundredDayHighs = _cursor.getInt(_cursorIndexOfOneHundredDayHighs);
        }
        final Integer _tmpNumberOfPlates;
        if (_cursor.isNull(_cursorIndexOfNumberOfPlates)) {
          _tmpNumberOfPlates = null;
        } else {
          _tmpNumberOfPlates = _cursor.getInt(_cursorIndexOfNumberOfPlates);
        }
        final Integer _tmpLargeStockNumber;
        if (_cursor.isNull(_cursorIndexOfLargeStockNumber)) {
          _tmpLargeStockNumber = null;
        } else {
          _tmpLargeStockNumber = _cursor.getInt(_cursorIndexOfLargeStockNumber);
        }
        final String _tmpMarketName;
        if (_cursor.isNull(_cursorIndexOfMarketName)) {
          _tmpMarketName = null;
        } else {
          _tmpMarketName = _cursor.getString(_cursorIndexOfMarketName);
        }
        _item = new MarketFactorEntity(_tmpMarket,_tmpTradeDay,_tmpAdvancer,_tmpLimitUpQuantity,_tmpLimitDownQuantity,_tmpLimitPerformanceYesterday,_tmpOneHundredDayHighs,_tmpNumberOfPlates,_tmpLargeStockNumber,_tmpMarketName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MarketFactorEntity getSingle(int market) {
    final String _sql = "SELECT * FROM market_factor WHERE market = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, market);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfTradeDay = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeDay");
      final int _cursorIndexOfAdvancer = CursorUtil.getColumnIndexOrThrow(_cursor, "advancer");
      final int _cursorIndexOfLimitUpQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "limitUpQuantity");
      final int _cursorIndexOfLimitDownQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "limitDownQuantity");
      final int _cursorIndexOfLimitPerformanceYesterday = CursorUtil.getColumnIndexOrThrow(_cursor, "limitPerformanceYesterday");
      final int _cursorIndexOfOneHundredDayHighs = CursorUtil.getColumnIndexOrThrow(_cursor, "oneHundredDayHighs");
      final int _cursorIndexOfNumberOfPlates = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfPlates");
      final int _cursorIndexOfLargeStockNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "largeStockNumber");
      final int _cursorIndexOfMarketName = CursorUtil.getColumnIndexOrThrow(_cursor, "marketName");
      final MarketFactorEntity _result;
      // moveToFirst is false on an empty result, and that is the only path to a null return.
      if(_cursor.moveToFirst()) {
        final int _tmpMarket;
        _tmpMarket = _cursor.getInt(_cursorIndexOfMarket);
        final long _tmpTradeDay;
        _tmpTradeDay = _cursor.getLong(_cursorIndexOfTradeDay);
        final Integer _tmpAdvancer;
        if (_cursor.isNull(_cursorIndexOfAdvancer)) {
          _tmpAdvancer = null;
        } else {
          _tmpAdvancer = _cursor.getInt(_cursorIndexOfAdvancer);
        }
        final Integer _tmpLimitUpQuantity;
        if (_cursor.isNull(_cursorIndexOfLimitUpQuantity)) {
          _tmpLimitUpQuantity = null;
        } else {
          _tmpLimitUpQuantity = _cursor.getInt(_cursorIndexOfLimitUpQuantity);
        }
        final Integer _tmpLimitDownQuantity;
        if (_cursor.isNull(_cursorIndexOfLimitDownQuantity)) {
          _tmpLimitDownQuantity = null;
        } else {
          _tmpLimitDownQuantity = _cursor.getInt(_cursorIndexOfLimitDownQuantity);
        }
        final Double _tmpLimitPerformanceYesterday;
        if (_cursor.isNull(_cursorIndexOfLimitPerformanceYesterday)) {
          _tmpLimitPerformanceYesterday = null;
        } else {
          _tmpLimitPerformanceYesterday = _cursor.getDouble(_cursorIndexOfLimitPerformanceYesterday);
        }
        final Integer _tmpOneHundredDayHighs;
        if (_cursor.isNull(_cursorIndexOfOneHundredDayHighs)) {
          _tmpOneHundredDayHighs = null;
        } else {
          _tmpOneHundredDayHighs = _cursor.getInt(_cursorIndexOfOneHundredDayHighs);
        }
        final Integer _tmpNumberOfPlates;
        if (_cursor.isNull(_cursorIndexOfNumberOfPlates)) {
          _tmpNumberOfPlates = null;
        } else {
          _tmpNumberOfPlates = _cursor.getInt(_cursorIndexOfNumberOfPlates);
        }
        final Integer _tmpLargeStockNumber;
        if (_cursor.isNull(_cursorIndexOfLargeStockNumber)) {
          _tmpLargeStockNumber = null;
        } else {
          _tmpLargeStockNumber = _cursor.getInt(_cursorIndexOfLargeStockNumber);
        }
        final String _tmpMarketName;
        if (_cursor.isNull(_cursorIndexOfMarketName)) {
          _tmpMarketName = null;
        } else {
          _tmpMarketName = _cursor.getString(_cursorIndexOfMarketName);
        }
        _result = new MarketFactorEntity(_tmpMarket,_tmpTradeDay,_tmpAdvancer,_tmpLimitUpQuantity,_tmpLimitDownQuantity,_tmpLimitPerformanceYesterday,_tmpOneHundredDayHighs,_tmpNumberOfPlates,_tmpLargeStockNumber,_tmpMarketName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The table holds only integers, one double and one string, all of which map directly to SQLite
  // types, so the list of required type converters is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
