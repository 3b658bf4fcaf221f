/*
 * Caches IndexStockSortEntity rows keyed by market and code in the index_stock_sort table. add
 * writes a single entity in its own transaction, clear empties the table, and get looks up a row
 * by market and code and rebuilds the entity field by field. The history_float_share field is
 * stored as text: the shared IndexStockSortConverter turns it into a string on write and back into
 * an object on read, so both directions must agree.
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

import com.cyvivio.common.database.converter.IndexStockSortConverter;
import com.cyvivio.common.database.entity.IndexStockSortEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IndexStockSortDao_Impl implements IndexStockSortDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IndexStockSortEntity> __insertionAdapterOfIndexStockSortEntity;

  // Created with the DAO and used by both the insert binding and get to translate
  // history_float_share to and from text.
  private final IndexStockSortConverter __indexStockSortConverter = new IndexStockSortConverter();

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public IndexStockSortDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIndexStockSortEntity = new EntityInsertionAdapter<IndexStockSortEntity>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders map to bind indices 1 to 7; a row that clashes with an existing key
        // replaces the old one.
        return "INSERT OR REPLACE INTO `index_stock_sort` (`market_id`,`code`,`name`,`net_profit_yoy`,`tot_income_yoy`,`history_float_share`,`circ_market_value`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IndexStockSortEntity value) {
        stmt.bindLong(1, value.market_id);
        if (value.code == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.code);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        stmt.bindDouble(4, value.net_profit_yoy);
        stmt.bindDouble(5, value.tot_income_yoy);
        // The converter's string result may be null, which is then bound as SQL NULL instead of
        // text.
        final String _tmp = __indexStockSortConverter.objectToString(value.history_float_share);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        stmt.bindDouble(7, value.circ_market_value);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM index_stock_sort";
        return _query;
      }
    };
  }

  @Override
  public void add(IndexStockSortEntity value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single entity is written in its own transaction; if the insert throws,
      // setTransactionSuccessful is skipped and nothing is kept.
      __insertionAdapterOfIndexStockSortEntity.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared DELETE is acquired before the transaction and released after it in the finally,
    // so it is returned on every path.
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
  public IndexStockSortEntity get(int market, String code) {
    final String _sql = "SELECT * FROM index_stock_sort WHERE market_id = ? AND code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, market);
    _argIndex = 2;
    // A null code binds NULL, which equals nothing in SQL, so get returns null for it.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "market_id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNetProfitYoy = CursorUtil.getColumnIndexOrThrow(_cursor, "net_profit_yoy");
      final int _cursorIndexOfTotIncomeYoy = CursorUtil.getColumnIndexOrThrow(_cursor, "tot_income_yoy");
      final int _cursorIndexOfHistoryFloatShare = CursorUtil.getColumnIndexOrThrow(_cursor, "history_float_share");
      final int _cursorIndexOfCircMarketValue = CursorUtil.getColumnIndexOrThrow(_cursor, "circ_market_value");
      final IndexStockSortEntity _result;
      // Only the first matching row is read: further rows are ignored, and no match yields null.
      if(_cursor.moveToFirst()) {
        _result = new IndexStockSortEntity();
        _result.market_id = _cursor.getInt(_cursorIndexOfMarketId);
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _result.code = null;
        } else {
          _result.code = _cursor.getString(_cursorIndexOfCode);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        _result.net_profit_yoy = _cursor.getFloat(_cursorIndexOfNetProfitYoy);
        _result.tot_income_yoy = _cursor.getFloat(_cursorIndexOfTotIncomeYoy);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfHistoryFloatShare)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfHistoryFloatShare);
        }
        // The stored text, possibly null, goes back through the same converter that produced it in
        // bind.
        _result.history_float_share = __indexStockSortConverter.stringToObject(_tmp);
        _result.circ_market_value = _cursor.getDouble(_cursorIndexOfCircMarketValue);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed whether the read succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty list: the database supplies no converter instances, and the converter used here is
  // created as a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
