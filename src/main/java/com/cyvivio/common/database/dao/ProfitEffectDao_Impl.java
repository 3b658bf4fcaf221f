/*
 * Stores and reads ProfitEffect rows in the profit_effect SQLite table through a RoomDatabase,
 * implementing ProfitEffectDao with bulk insert, full delete and full read. The constructor builds
 * two reusable statements tied to the shared database: an insertion adapter whose bind step maps
 * each ProfitEffect getter to one of twelve placeholders, and a delete statement. addAll and clear
 * each run inside their own transaction. getAll walks a cursor and rebuilds each object through
 * the twelve-argument constructor, in the same column order the insert uses.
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

import com.cyvivio.app.main.api.entity.ProfitEffect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProfitEffectDao_Impl implements ProfitEffectDao {
  /**
   * Shared database handle that every method uses for transactions and queries.
   */
  private final RoomDatabase __db;

  /**
   * Compiles its insert once per database handle and reuses it for each element passed to addAll.
   */
  private final EntityInsertionAdapter<ProfitEffect> __insertionAdapterOfProfitEffect;

  /**
   * Holds one reusable DELETE statement; clear must pair each acquire with a release so that later
   * calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ProfitEffectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfitEffect = new EntityInsertionAdapter<ProfitEffect>(__db) {
      @Override
      public String createQuery() {
        // The column list order fixes the placeholder numbers used by bind below, so adding or
        // moving a column means renumbering every bind index to match. OR REPLACE makes a row that
        // collides with an existing row's unique or primary key overwrite that row instead of
        // failing the batch.
        return "INSERT OR REPLACE INTO `profit_effect` (`trade_day`,`lim_up_count`,`lim_down_count`,`profit_effect_1`,`lim_up_broken_c`,`lim_down_broken_c`,`profit_effect_2`,`fall_r_over_5p_c`,`lim_up_top_depth`,`lim_up_top_sec_depth`,`lim_up_count_ma3`,`lim_up_count_ma3_dev`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfitEffect value) {
        // trade_day is bound as a plain long with no null branch, while every other column is a
        // boxed value that may be null.
        stmt.bindLong(1, value.getTrade_day());
        // Null boxed values go in as SQL NULL rather than being unboxed, which would throw a
        // NullPointerException. For example, a null lim_up_count binds NULL at index 2 and reads
        // back as null in getAll, not 0.
        if (value.getLim_up_count() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getLim_up_count());
        }
        if (value.getLim_down_count() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getLim_down_count());
        }
        if (value.getProfit_effect_1() == null) {
          stmt.bindNull(4);
        } else {
          // The ratio-like columns use bindDouble and the counts and depths use bindLong, where
          // the Integer is unboxed and widened to long.
          stmt.bindDouble(4, value.getProfit_effect_1());
        }
        if (value.getLim_up_broken_c() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getLim_up_broken_c());
        }
        if (value.getLim_down_broken_c() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getLim_down_broken_c());
        }
        if (value.getProfit_effect_2() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getProfit_effect_2());
        }
        if (value.getFall_r_over_5p_c() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getFall_r_over_5p_c());
        }
        if (value.getLim_up_top_depth() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getLim_up_top_depth());
        }
        if (value.getLim_up_top_sec_depth() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getLim_up_top_sec_depth());
        }
        if (value.getLim_up_count_ma3() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getLim_up_count_ma3());
        }
        if (value.getLim_up_count_ma3_dev() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getLim_up_count_ma3_dev());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM profit_effect";
        return _query;
      }
    };
  }

  @Override
  public void addAll(final List<ProfitEffect> list) {
    // Fails fast if called from inside a suspending transaction, where this blocking form is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the list one element at a time with the shared statement. Because this runs in one
      // transaction, a failure on any element rolls back the whole batch, and an empty list
      // commits nothing.
      __insertionAdapterOfProfitEffect.insert(list);
      // Reached only if every insert succeeded; without it, endTransaction would roll the inserts
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement is returned
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row of profit_effect; the affected-row count it returns is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<ProfitEffect> getAll() {
    final String _sql = "SELECT * FROM profit_effect";
    // Pooled query object with zero bind arguments; it must be released after the cursor is
    // closed, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passes no cancellation signal and asks for no cursor copy, so rows are read straight from
    // this cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop, so the result does not depend
      // on the table's column order. A missing column throws here instead of letting the loop read
      // wrong data.
      final int _cursorIndexOfTradeDay = CursorUtil.getColumnIndexOrThrow(_cursor, "trade_day");
      final int _cursorIndexOfLimUpCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lim_up_count");
      final int _cursorIndexOfLimDownCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lim_down_count");
      final int _cursorIndexOfProfitEffect1 = CursorUtil.getColumnIndexOrThrow(_cursor, "profit_effect_1");
      final int _cursorIndexOfLimUpBrokenC = CursorUtil.getColumnIndexOrThrow(_cursor, "lim_up_broken_c");
      final int _cursorIndexOfLimDownBrokenC = CursorUtil.getColumnIndexOrThrow(_cursor, "lim_down_broken_c");
      final int _cursorIndexOfProfitEffect2 = CursorUtil.getColumnIndexOrThrow(_cursor, "profit_effect_2");
      final int _cursorIndexOfFallROver5pC = CursorUtil.getColumnIndexOrThrow(_cursor, "fall_r_over_5p_c");
      final int _cursorIndexOfLimUpTopDepth = CursorUtil.getColumnIndexOrThrow(_cursor, "lim_up_top_depth");
      final int _cursorIndexOfLimUpTopSecDepth = CursorUtil.getColumnIndexOrThrow(_cursor, "lim_up_top_sec_depth");
      final int _cursorIndexOfLimUpCountMa3 = CursorUtil.getColumnIndexOrThrow(_cursor, "lim_up_count_ma3");
      final int _cursorIndexOfLimUpCountMa3Dev = CursorUtil.getColumnIndexOrThrow(_cursor, "lim_up_count_ma3_dev");
      // Sized from the row count so the list does not grow while it fills; an empty table yields
      // an empty list, never null.
      final List<ProfitEffect> _result = new ArrayList<ProfitEffect>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProfitEffect _item;
        final long _tmpTrade_day;
        // Read without a null check to match the long field. Each nullable column below tests
        // isNull first, so NULL becomes null instead of 0 or 0.0.
        _tmpTrade_day = _cursor.getLong(_cursorIndexOfTradeDay);
        final Integer _tmpLim_up_count;
        if (_cursor.isNull(_cursorIndexOfLimUpCount)) {
          _tmpLim_up_count = null;
        } else {
          _tmpLim_up_count = _cursor.getInt(_cursorIndexOfLimUpCount);
        }
        final Integer _tmpLim_down_count;
        if (_cursor.isNull(_cursorIndexOfLimDownCount)) {
          _tmpLim_down_count = null;
        } else {
          _tmpLim_down_count = _cursor.getInt(_cursorIndexOfLimDownCount);
        }
        final Double _tmpProfit_effect_1;
        if (_cursor.isNull(_cursorIndexOfProfitEffect1)) {
          _tmpProfit_effect_1 = null;
        } else {
          _tmpProfit_effect_1 = _cursor.getDouble(_cursorIndexOfProfitEffect1);
        }
        final Integer _tmpLim_up_broken_c;
        if (_cursor.isNull(_cursorIndexOfLimUpBrokenC)) {
          _tmpLim_up_broken_c = null;
        } else {
          _tmpLim_up_broken_c = _cursor.getInt(_cursorIndexOfLimUpBrokenC);
        }
        final Integer _tmpLim_down_broken_c;
        if (_cursor.isNull(_cursorIndexOfLimDownBrokenC)) {
          _tmpLim_down_broken_c = null;
        } else {
          _tmpLim_down_broken_c = _cursor.getInt(_cursorIndexOfLimDownBrokenC);
        }
        final Double _tmpProfit_effect_2;
        if (_cursor.isNull(_cursorIndexOfProfitEffect2)) {
          _tmpProfit_effect_2 = null;
        } else {
          _tmpProfit_effect_2 = _cursor.getDouble(_cursorIndexOfProfitEffect2);
        }
        final Integer _tmpFall_r_over_5p_c;
        if (_cursor.isNull(_cursorIndexOfFallROver5pC)) {
          _tmpFall_r_over_5p_c = null;
        } else {
          _tmpFall_r_over_5p_c = _cursor.getInt(_cursorIndexOfFallROver5pC);
        }
        final Integer _tmpLim_up_top_depth;
        if (_cursor.isNull(_cursorIndexOfLimUpTopDepth)) {
          _tmpLim_up_top_depth = null;
        } else {
          _tmpLim_up_top_depth = _cursor.getInt(_cursorIndexOfLimUpTopDepth);
        }
        final Integer _tmpLim_up_top_sec_depth;
        if (_cursor.isNull(_cursorIndexOfLimUpTopSecDepth)) {
          _tmpLim_up_top_sec_depth = null;
        } else {
          _tmpLim_up_top_sec_depth = _cursor.getInt(_cursorIndexOfLimUpTopSecDepth);
        }
        final Double _tmpLim_up_count_ma3;
        if (_cursor.isNull(_cursorIndexOfLimUpCountMa3)) {
          _tmpLim_up_count_ma3 = null;
        } else {
          _tmpLim_up_count_ma3 = _cursor.getDouble(_cursorIndexOfLimUpCountMa3);
        }
        final Double _tmpLim_up_count_ma3_dev;
        if (_cursor.isNull(_cursorIndexOfLimUpCountMa3Dev)) {
          _tmpLim_up_count_ma3_dev = null;
        } else {
          _tmpLim_up_count_ma3_dev = _cursor.getDouble(_cursorIndexOfLimUpCountMa3Dev);
        }
        // The argument order must match the ProfitEffect constructor, and it follows the same
        // column order as the insert query.
        _item = new ProfitEffect(_tmpTrade_day,_tmpLim_up_count,_tmpLim_down_count,_tmpProfit_effect_1,_tmpLim_up_broken_c,_tmpLim_down_broken_c,_tmpProfit_effect_2,_tmpFall_r_over_5p_c,_tmpLim_up_top_depth,_tmpLim_up_top_sec_depth,_tmpLim_up_count_ma3,_tmpLim_up_count_ma3_dev);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed on both normal return and exception, after which the query is released back to its
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty because all twelve columns map directly to SQLite integer or real types, so no type
    // converters are needed.
    return Collections.emptyList();
  }
}
