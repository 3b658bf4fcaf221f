/*
 * Stores and reads cached rows of the index_params table through Room. addAll writes a batch
 * through an insertion adapter that maps each IndexParamsCacheData to 28 bound parameters.
 * deleteAllData empties the table through a reusable DELETE statement. getAllData reads back every
 * row for one market and code, rebuilding each object column by column. All three methods share
 * the one RoomDatabase passed to the constructor, each write runs in its own transaction, and the
 * column order in the INSERT, the bind indices and the constructor arguments in getAllData must
 * stay aligned.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.valvarex.quote.chart.entity.IndexParamsCacheData;

/**
 * Room-backed implementation of IndexParamsCacheDao; every public method blocks and runs on the
 * caller's thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IndexParamsCacheDao_Impl implements IndexParamsCacheDao {
  // Database that every statement here is compiled against and every transaction is opened on; the
  // adapter and shared statement below are built from this same instance.
  private final RoomDatabase __db;

  // Compiles the INSERT once and reuses it for each entity, calling bind once per row.
  private final EntityInsertionAdapter<IndexParamsCacheData> __insertionAdapterOfIndexParamsCacheData;

  // Holds one compiled DELETE that deleteAllData acquires and releases, so repeated clears do not
  // recompile the SQL.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  public IndexParamsCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIndexParamsCacheData = new EntityInsertionAdapter<IndexParamsCacheData>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that clashes with an existing key or unique constraint is
        // replaced rather than raising an error; the 28 placeholders match bind indices 1 to 28 in
        // the listed column order.
        return "INSERT OR REPLACE INTO `index_params` (`Name`,`Name_T`,`Market`,`Code`,`Time`,`TrendInstensity`,`AvgRiseRate`,`SysSuperIn`,`SysBigIn`,`SysBigOut`,`SysMidIn`,`SysMidOut`,`SysSmallIn`,`SysSmallOut`,`SysSuperOut`,`CoreBlockCount`,`LimitUpCount`,`HoldRate`,`HoldRateLast`,`HotMoneyNetAmtBuy`,`HotMoneyNetAmtSell`,`XW_BuyAoumt`,`XW_SellAmount`,`DayStype`,`JG_SellAmount`,`JG_BuyAmount`,`JG_BuyNumber`,`JG_SellNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IndexParamsCacheData value) {
        // Only the three String columns get a null check and can be stored as SQL NULL; every
        // other value is bound directly with no null check.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getName_T() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName_T());
        }
        // Whole-number fields go through bindLong, widened to 64 bits, and fractional ones through
        // bindDouble; for example, a Market of 1 is bound as the long 1 at index 3.
        stmt.bindLong(3, value.getMarket());
        if (value.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode());
        }
        stmt.bindLong(5, value.getTime());
        stmt.bindLong(6, value.getTrendInstensity());
        stmt.bindDouble(7, value.getAvgRiseRate());
        stmt.bindDouble(8, value.getSysSuperIn());
        stmt.bindDouble(9, value.getSysBigIn());
        stmt.bindDouble(10, value.getSysBigOut());
        stmt.bindDouble(11, value.getSysMidIn());
        stmt.bindDouble(12, value.getSysMidOut());
        stmt.bindDouble(13, value.getSysSmallIn());
        stmt.bindDouble(14, value.getSysSmallOut());
        stmt.bindDouble(15, value.getSysSuperOut());
        stmt.bindLong(16, value.getCoreBlockCount());
        stmt.bindLong(17, value.getLimitUpCount());
        stmt.bindDouble(18, value.getHoldRate());
        stmt.bindDouble(19, value.getHoldRateLast());
        stmt.bindDouble(20, value.getHotMoneyNetAmtBuy());
        stmt.bindDouble(21, value.getHotMoneyNetAmtSell());
        stmt.bindDouble(22, value.getXW_BuyAoumt());
        stmt.bindDouble(23, value.getXW_SellAmount());
        stmt.bindLong(24, value.getDayStype());
        stmt.bindDouble(25, value.getJG_SellAmount());
        stmt.bindDouble(26, value.getJG_BuyAmount());
        stmt.bindDouble(27, value.getJG_BuyNumber());
        stmt.bindDouble(28, value.getJG_SellNumber());
      }
    };
    // Deletes every row with no WHERE clause; the SQL text is fixed, so one compiled copy can be
    // shared across calls.
    this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM index_params";
        return _query;
      }
    };
  }

  @Override
  public void addAll(List<IndexParamsCacheData> params) {
    // Room check that fails fast if a suspending transaction is active, because this method
    // blocks.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts each list element in turn with the reused statement; an empty list just commits an
      // empty transaction.
      __insertionAdapterOfIndexParamsCacheData.insert(params);
      // Marking success before endTransaction is what commits; if any insert throws, this step is
      // skipped and endTransaction rolls back the whole batch, so a list is stored all or nothing.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllData() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the finally after endTransaction, so the
    // shared statement goes back to its pool even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows, which is discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllData.release(_stmt);
    }
  }

  @Override
  public List<IndexParamsCacheData> getAllData(int market, String code) {
    // CODE matches the Code column because SQLite column names are case-insensitive; a null code
    // binds NULL, and NULL = NULL is not true in SQL, so that call returns an empty list.
    final String _sql = "SELECT * FROM index_params WHERE Market = ? AND CODE = ?";
    // Takes a pooled query object with two argument slots; it must be released in the finally
    // below to return to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Slots are numbered from 1: getAllData(1, "X1") binds 1 to Market and "X1" to CODE.
    _statement.bindLong(_argIndex, market);
    _argIndex = 2;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory and null means the query cannot be cancelled; the
    // cursor stays open until the finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and each lookup throws if
      // the result lacks that column, so a schema mismatch surfaces here rather than as wrong
      // values.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfNameT = CursorUtil.getColumnIndexOrThrow(_cursor, "Name_T");
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "Market");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
      final int _cursorIndexOfTrendInstensity = CursorUtil.getColumnIndexOrThrow(_cursor, "TrendInstensity");
      final int _cursorIndexOfAvgRiseRate = CursorUtil.getColumnIndexOrThrow(_cursor, "AvgRiseRate");
      final int _cursorIndexOfSysSuperIn = CursorUtil.getColumnIndexOrThrow(_cursor, "SysSuperIn");
      final int _cursorIndexOfSysBigIn = CursorUtil.getColumnIndexOrThrow(_cursor, "SysBigIn");
      final int _cursorIndexOfSysBigOut = CursorUtil.getColumnIndexOrThrow(_cursor, "SysBigOut");
      final int _cursorIndexOfSysMidIn = CursorUtil.getColumnIndexOrThrow(_cursor, "SysMidIn");
      final int _cursorIndexOfSysMidOut = CursorUtil.getColumnIndexOrThrow(_cursor, "SysMidOut");
      final int _cursorIndexOfSysSmallIn = CursorUtil.getColumnIndexOrThrow(_cursor, "SysSmallIn");
      final int _cursorIndexOfSysSmallOut = CursorUtil.getColumnIndexOrThrow(_cursor, "SysSmallOut");
      final int _cursorIndexOfSysSuperOut = CursorUtil.getColumnIndexOrThrow(_cursor, "SysSuperOut");
      final int _cursorIndexOfCoreBlockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "CoreBlockCount");
      final int _cursorIndexOfLimitUpCount = CursorUtil.getColumnIndexOrThrow(_cursor, "LimitUpCount");
      final int _cursorIndexOfHoldRate = CursorUtil.getColumnIndexOrThrow(_cursor, "HoldRate");
      final int _cursorIndexOfHoldRateLast = CursorUtil.getColumnIndexOrThrow(_cursor, "HoldRateLast");
      final int _cursorIndexOfHotMoneyNetAmtBuy = CursorUtil.getColumnIndexOrThrow(_cursor, "HotMoneyNetAmtBuy");
      final int _cursorIndexOfHotMoneyNetAmtSell = CursorUtil.getColumnIndexOrThrow(_cursor, "HotMoneyNetAmtSell");
      final int _cursorIndexOfXWBuyAoumt = CursorUtil.getColumnIndexOrThrow(_cursor, "XW_BuyAoumt");
      final int _cursorIndexOfXWSellAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "XW_SellAmount");
      final int _cursorIndexOfDayStype = CursorUtil.getColumnIndexOrThrow(_cursor, "DayStype");
      final int _cursorIndexOfJGSellAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "JG_SellAmount");
      final int _cursorIndexOfJGBuyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "JG_BuyAmount");
      final int _cursorIndexOfJGBuyNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "JG_BuyNumber");
      final int _cursorIndexOfJGSellNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "JG_SellNumber");
      // getCount sizes the list to the row count, so the list does not regrow while it is filled.
      final List<IndexParamsCacheData> _result = new ArrayList<IndexParamsCacheData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IndexParamsCacheData _item;
        final String _tmpName;
        // Nullable text columns check isNull first, so a NULL cell becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpName_T;
        if (_cursor.isNull(_cursorIndexOfNameT)) {
          _tmpName_T = null;
        } else {
          _tmpName_T = _cursor.getString(_cursorIndexOfNameT);
        }
        final int _tmpMarket;
        _tmpMarket = _cursor.getInt(_cursorIndexOfMarket);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final int _tmpTrendInstensity;
        _tmpTrendInstensity = _cursor.getInt(_cursorIndexOfTrendInstensity);
        final double _tmpAvgRiseRate;
        _tmpAvgRiseRate = _cursor.getDouble(_cursorIndexOfAvgRiseRate);
        final double _tmpSysSuperIn;
        _tmpSysSuperIn = _cursor.getDouble(_cursorIndexOfSysSuperIn);
        final double _tmpSysBigIn;
        _tmpSysBigIn = _cursor.getDouble(_cursorIndexOfSysBigIn);
        final double _tmpSysBigOut;
        _tmpSysBigOut = _cursor.getDouble(_cursorIndexOfSysBigOut);
        final double _tmpSysMidIn;
        _tmpSysMidIn = _cursor.getDouble(_cursorIndexOfSysMidIn);
        final double _tmpSysMidOut;
        _tmpSysMidOut = _cursor.getDouble(_cursorIndexOfSysMidOut);
        final double _tmpSysSmallIn;
        _tmpSysSmallIn = _cursor.getDouble(_cursorIndexOfSysSmallIn);
        final double _tmpSysSmallOut;
        _tmpSysSmallOut = _cursor.getDouble(_cursorIndexOfSysSmallOut);
        final double _tmpSysSuperOut;
        _tmpSysSuperOut = _cursor.getDouble(_cursorIndexOfSysSuperOut);
        final int _tmpCoreBlockCount;
        _tmpCoreBlockCount = _cursor.getInt(_cursorIndexOfCoreBlockCount);
        final int _tmpLimitUpCount;
        _tmpLimitUpCount = _cursor.getInt(_cursorIndexOfLimitUpCount);
        final double _tmpHoldRate;
        _tmpHoldRate = _cursor.getDouble(_cursorIndexOfHoldRate);
        final double _tmpHoldRateLast;
        _tmpHoldRateLast = _cursor.getDouble(_cursorIndexOfHoldRateLast);
        final double _tmpHotMoneyNetAmtBuy;
        _tmpHotMoneyNetAmtBuy = _cursor.getDouble(_cursorIndexOfHotMoneyNetAmtBuy);
        final double _tmpHotMoneyNetAmtSell;
        _tmpHotMoneyNetAmtSell = _cursor.getDouble(_cursorIndexOfHotMoneyNetAmtSell);
        final double _tmpXW_BuyAoumt;
        _tmpXW_BuyAoumt = _cursor.getDouble(_cursorIndexOfXWBuyAoumt);
        final double _tmpXW_SellAmount;
        _tmpXW_SellAmount = _cursor.getDouble(_cursorIndexOfXWSellAmount);
        final int _tmpDayStype;
        _tmpDayStype = _cursor.getInt(_cursorIndexOfDayStype);
        final double _tmpJG_SellAmount;
        _tmpJG_SellAmount = _cursor.getDouble(_cursorIndexOfJGSellAmount);
        final double _tmpJG_BuyAmount;
        _tmpJG_BuyAmount = _cursor.getDouble(_cursorIndexOfJGBuyAmount);
        final double _tmpJG_BuyNumber;
        _tmpJG_BuyNumber = _cursor.getDouble(_cursorIndexOfJGBuyNumber);
        final double _tmpJG_SellNumber;
        _tmpJG_SellNumber = _cursor.getDouble(_cursorIndexOfJGSellNumber);
        // Arguments are passed by position in the same order as the INSERT columns; a field added
        // to the entity must be added here, in the INSERT and in bind, at matching positions.
        _item = new IndexParamsCacheData(_tmpName,_tmpName_T,_tmpMarket,_tmpCode,_tmpTime,_tmpTrendInstensity,_tmpAvgRiseRate,_tmpSysSuperIn,_tmpSysBigIn,_tmpSysBigOut,_tmpSysMidIn,_tmpSysMidOut,_tmpSysSmallIn,_tmpSysSmallOut,_tmpSysSuperOut,_tmpCoreBlockCount,_tmpLimitUpCount,_tmpHoldRate,_tmpHoldRateLast,_tmpHotMoneyNetAmtBuy,_tmpHotMoneyNetAmtSell,_tmpXW_BuyAoumt,_tmpXW_SellAmount,_tmpDayStype,_tmpJG_SellAmount,_tmpJG_BuyAmount,_tmpJG_BuyNumber,_tmpJG_SellNumber);
        _result.add(_item);
      }
      // Never null: when no rows match, the result is an empty list.
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen on every path, including an
      // exception while reading.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty list: this DAO needs no type converters from the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
