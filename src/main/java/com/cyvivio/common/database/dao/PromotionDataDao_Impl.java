/*
 * Persists PromotionData rows in the promotion_data table and reads them back filtered by market
 * and code, implementing PromotionDataDao over a RoomDatabase. The constructor prepares an
 * insertion adapter that binds four fields per object, plus a reusable delete statement. addAll
 * and clear wrap their writes in a transaction. getAll binds its two arguments into a
 * parameterized select and rebuilds objects from the cursor.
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

import com.cyvivio.app.main.api.entity.PromotionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PromotionDataDao_Impl implements PromotionDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PromotionData> __insertionAdapterOfPromotionData;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public PromotionDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPromotionData = new EntityInsertionAdapter<PromotionData>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order here defines bind indexes 1 to 4. INSERT OR REPLACE overwrites a row
        // that conflicts on a unique or primary key instead of aborting the batch.
        return "INSERT OR REPLACE INTO `promotion_data` (`market`,`code`,`date`,`lim_up_top_depth`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PromotionData value) {
        // market is an int and is always bound, while code, date and lim_up_top_depth may be null
        // and bind SQL NULL in that case.
        stmt.bindLong(1, value.getMarket());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDate());
        }
        if (value.getLim_up_top_depth() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getLim_up_top_depth());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM promotion_data";
        return _query;
      }
    };
  }

  @Override
  public void addAll(final List<PromotionData> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements go in within one transaction, so a failure partway through rolls back every
      // row of this call.
      __insertionAdapterOfPromotionData.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it, so the shared delete statement is
    // returned for reuse even when the delete throws.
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
  public List<PromotionData> getAll(final int market, final String code) {
    final String _sql = "SELECT * FROM promotion_data WHERE market = ? AND code = ?";
    // Two bind slots: market at 1 and code at 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, market);
    _argIndex = 2;
    // A null code binds NULL, and because code = NULL is never true in SQL, the query then returns
    // an empty list rather than rows with a null code.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfLimUpTopDepth = CursorUtil.getColumnIndexOrThrow(_cursor, "lim_up_top_depth");
      final List<PromotionData> _result = new ArrayList<PromotionData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PromotionData _item;
        final int _tmpMarket;
        // Read as an int without a null check, matching the always-bound market column, while
        // code, date and depth keep NULL as null.
        _tmpMarket = _cursor.getInt(_cursorIndexOfMarket);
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
        final Integer _tmpLim_up_top_depth;
        if (_cursor.isNull(_cursorIndexOfLimUpTopDepth)) {
          _tmpLim_up_top_depth = null;
        } else {
          _tmpLim_up_top_depth = _cursor.getInt(_cursorIndexOfLimUpTopDepth);
        }
        // The constructor argument order is market, code, date, depth, matching the insert column
        // order.
        _item = new PromotionData(_tmpMarket,_tmpCode,_tmpDate,_tmpLim_up_top_depth);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty list because every column is an SQLite integer or text type, so no converters are
    // required.
    return Collections.emptyList();
  }
}
