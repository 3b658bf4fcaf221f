/*
 * Stores TrendIndex records in the trend_index table of a Room database and reads them back.
 * Writes go through one insertion adapter that binds 23 columns by position, and
 * IndexParamConverter turns the three list fields into text. Reads map each column of a row onto a
 * new TrendIndex, and the same converter instance turns that text back into the lists. The three
 * write methods (addAll, add and clear) each run in their own transaction. The two queries take a
 * pooled RoomSQLiteQuery and return it, and close the cursor, in a finally block.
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

import com.cyvivio.common.database.converter.IndexParamConverter;
import com.cyvivio.common.database.entity.TrendIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.valvarex.quote.chart.entity.Group;

public final class TrendIndexDao_Impl implements TrendIndexDao {
  /**
   * The database that all statements, queries and transactions run against. The constructor hands
   * the same instance to the insertion adapter and to the clear statement.
   */
  private final RoomDatabase __db;

  /**
   * Supplies the INSERT OR REPLACE SQL and the per-row binding that both add and addAll use, so
   * the two write paths cannot drift apart in column order.
   */
  private final EntityInsertionAdapter<TrendIndex> __insertionAdapterOfTrendIndex;

  /**
   * A single converter instance serves the writes in bind and the reads in both query methods.
   * What is written is therefore always parsed by the matching from-method of the same converter.
   */
  private final IndexParamConverter __indexParamConverter = new IndexParamConverter();

  /**
   * Holds the compiled DELETE statement. The acquire/release pair in clear lets repeated calls
   * reuse it instead of compiling the SQL each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * The adapter and the shared statement only produce their SQL through createQuery when first
   * needed. Building them once here means every later call reuses the same objects.
   */
  public TrendIndexDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrendIndex = new EntityInsertionAdapter<TrendIndex>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts with the table's primary key or a unique
        // constraint overwrite the old row instead of throwing. Adding the same record twice
        // leaves one row with the later values. The 23 placeholders line up by position with bind
        // indices 1 to 23 below. Moving a column name here without moving its bind call would
        // write values into the wrong columns.
        return "INSERT OR REPLACE INTO `trend_index` (`groupName`,`parentName`,`id`,`idTW`,`desc`,`name`,`kind`,`password`,`hotkey`,`flag`,`content`,`help`,`paramhelp`,`time`,`often`,`protectedStr`,`indexStockType`,`effectiveTime`,`xday`,`permitUser`,`defaultParamList`,`paramList`,`lineList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrendIndex value) {
        // Each nullable String field is checked first because bindString rejects null. A missing
        // value is stored as SQL NULL, so it stays distinct from an empty string.
        if (value.groupName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.groupName);
        }
        if (value.parentName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.parentName);
        }
        if (value.id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.id);
        }
        if (value.idTW == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.idTW);
        }
        if (value.desc == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.desc);
        }
        if (value.name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.name);
        }
        if (value.kind == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.kind);
        }
        if (value.password == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.password);
        }
        if (value.hotkey == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.hotkey);
        }
        if (value.flag == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.flag);
        }
        if (value.content == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.content);
        }
        if (value.help == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.help);
        }
        if (value.paramhelp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.paramhelp);
        }
        if (value.time == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.time);
        }
        if (value.often == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.often);
        }
        if (value.protectedStr == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.protectedStr);
        }
        if (value.indexStockType == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.indexStockType);
        }
        if (value.effectiveTime == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.effectiveTime);
        }
        if (value.xday == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.xday);
        }
        if (value.permitUser == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.permitUser);
        }
        // The three list fields are stored as text produced by the converter. Whatever the
        // converter returns as null is written as SQL NULL rather than passed to bindString.
        final String _tmp = __indexParamConverter.toDefaultParamListString(value.defaultParamList);
        if (_tmp == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp);
        }
        final String _tmp_1 = __indexParamConverter.toParamListString(value.paramList);
        if (_tmp_1 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_1);
        }
        final String _tmp_2 = __indexParamConverter.toLineListString(value.lineList);
        if (_tmp_2 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_2);
        }
      }
    };
    // The DELETE has no WHERE clause and no placeholders, so clear removes every row of
    // trend_index.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trend_index";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole batch in one transaction. If insert throws on any element,
   * setTransactionSuccessful is skipped, and endTransaction rolls back every row of the batch,
   * including those already inserted. An empty list simply commits an empty transaction.
   */
  @Override
  public void addAll(List<? extends TrendIndex> it) {
    // Fails fast if this blocking call is made while a suspending Room transaction is open on the
    // thread. Without this check, the call could deadlock or escape that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrendIndex.insert(it);
      // The transaction is only marked successful once the whole insert has returned. The finally
      // block then either commits or, after an exception, rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes a single row with the same transaction pattern and the same replace-on-conflict rule as
   * addAll.
   */
  @Override
  public void add(TrendIndex it) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrendIndex.insert(it);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The statement is acquired before the transaction begins. It is released after endTransaction
   * in the finally block, so it goes back to the shared slot even when the delete throws.
   */
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows that executeUpdateDelete returns is not used. Clearing an empty
      // table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Returns the first row whose id column equals symbol, or null when no row matches.
   */
  @Override
  public TrendIndex getTrendIndexById(final String symbol) {
    final String _sql = "SELECT * FROM trend_index WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null symbol is bound as SQL NULL. Because id = NULL is never true in SQL, a null symbol
    // always gives a null result rather than the rows whose id is NULL.
    if (symbol == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, symbol);
    }
    __db.assertNotSuspendingTransaction();
    // Passing false and null uses the cursor as returned, with no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if the table lacks one of these 23 columns, so a schema that drops a column fails
      // here and not in the middle of a row.
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentName");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdTW = CursorUtil.getColumnIndexOrThrow(_cursor, "idTW");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfHotkey = CursorUtil.getColumnIndexOrThrow(_cursor, "hotkey");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfHelp = CursorUtil.getColumnIndexOrThrow(_cursor, "help");
      final int _cursorIndexOfParamhelp = CursorUtil.getColumnIndexOrThrow(_cursor, "paramhelp");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfOften = CursorUtil.getColumnIndexOrThrow(_cursor, "often");
      final int _cursorIndexOfProtectedStr = CursorUtil.getColumnIndexOrThrow(_cursor, "protectedStr");
      final int _cursorIndexOfIndexStockType = CursorUtil.getColumnIndexOrThrow(_cursor, "indexStockType");
      final int _cursorIndexOfEffectiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "effectiveTime");
      final int _cursorIndexOfXday = CursorUtil.getColumnIndexOrThrow(_cursor, "xday");
      final int _cursorIndexOfPermitUser = CursorUtil.getColumnIndexOrThrow(_cursor, "permitUser");
      final int _cursorIndexOfDefaultParamList = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultParamList");
      final int _cursorIndexOfParamList = CursorUtil.getColumnIndexOrThrow(_cursor, "paramList");
      final int _cursorIndexOfLineList = CursorUtil.getColumnIndexOrThrow(_cursor, "lineList");
      final TrendIndex _result;
      // Only the first row is mapped. If several rows share the id, the rest are ignored, and
      // since the query has no ORDER BY, which one comes first is up to SQLite.
      if(_cursor.moveToFirst()) {
        _result = new TrendIndex();
        // Each column is checked with isNull before getString, so a SQL NULL stays a Java null on
        // the record rather than becoming some other value.
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _result.groupName = null;
        } else {
          _result.groupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        if (_cursor.isNull(_cursorIndexOfParentName)) {
          _result.parentName = null;
        } else {
          _result.parentName = _cursor.getString(_cursorIndexOfParentName);
        }
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfIdTW)) {
          _result.idTW = null;
        } else {
          _result.idTW = _cursor.getString(_cursorIndexOfIdTW);
        }
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _result.desc = null;
        } else {
          _result.desc = _cursor.getString(_cursorIndexOfDesc);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfKind)) {
          _result.kind = null;
        } else {
          _result.kind = _cursor.getString(_cursorIndexOfKind);
        }
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _result.password = null;
        } else {
          _result.password = _cursor.getString(_cursorIndexOfPassword);
        }
        if (_cursor.isNull(_cursorIndexOfHotkey)) {
          _result.hotkey = null;
        } else {
          _result.hotkey = _cursor.getString(_cursorIndexOfHotkey);
        }
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _result.flag = null;
        } else {
          _result.flag = _cursor.getString(_cursorIndexOfFlag);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfHelp)) {
          _result.help = null;
        } else {
          _result.help = _cursor.getString(_cursorIndexOfHelp);
        }
        if (_cursor.isNull(_cursorIndexOfParamhelp)) {
          _result.paramhelp = null;
        } else {
          _result.paramhelp = _cursor.getString(_cursorIndexOfParamhelp);
        }
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _result.time = null;
        } else {
          _result.time = _cursor.getString(_cursorIndexOfTime);
        }
        if (_cursor.isNull(_cursorIndexOfOften)) {
          _result.often = null;
        } else {
          _result.often = _cursor.getString(_cursorIndexOfOften);
        }
        if (_cursor.isNull(_cursorIndexOfProtectedStr)) {
          _result.protectedStr = null;
        } else {
          _result.protectedStr = _cursor.getString(_cursorIndexOfProtectedStr);
        }
        if (_cursor.isNull(_cursorIndexOfIndexStockType)) {
          _result.indexStockType = null;
        } else {
          _result.indexStockType = _cursor.getString(_cursorIndexOfIndexStockType);
        }
        if (_cursor.isNull(_cursorIndexOfEffectiveTime)) {
          _result.effectiveTime = null;
        } else {
          _result.effectiveTime = _cursor.getString(_cursorIndexOfEffectiveTime);
        }
        if (_cursor.isNull(_cursorIndexOfXday)) {
          _result.xday = null;
        } else {
          _result.xday = _cursor.getString(_cursorIndexOfXday);
        }
        if (_cursor.isNull(_cursorIndexOfPermitUser)) {
          _result.permitUser = null;
        } else {
          _result.permitUser = _cursor.getString(_cursorIndexOfPermitUser);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDefaultParamList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDefaultParamList);
        }
        // The converter receives null when the column is SQL NULL. The list it builds from that,
        // or from a stored string, is what ends up on the record.
        _result.defaultParamList = __indexParamConverter.fromDefaultParamListString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfParamList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfParamList);
        }
        _result.paramList = __indexParamConverter.fromParamListString(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLineList)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfLineList);
        }
        _result.lineList = __indexParamConverter.fromLineListString(_tmp_2);
      } else {
        // A missing id yields null rather than an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the whole table. An empty table gives an empty list, never null.
   */
  @Override
  public List<TrendIndex> getAll() {
    final String _sql = "SELECT * FROM trend_index";
    // The 0 tells the pool this SQL has no placeholders, so nothing is bound before the query
    // runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentName");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdTW = CursorUtil.getColumnIndexOrThrow(_cursor, "idTW");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfHotkey = CursorUtil.getColumnIndexOrThrow(_cursor, "hotkey");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfHelp = CursorUtil.getColumnIndexOrThrow(_cursor, "help");
      final int _cursorIndexOfParamhelp = CursorUtil.getColumnIndexOrThrow(_cursor, "paramhelp");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfOften = CursorUtil.getColumnIndexOrThrow(_cursor, "often");
      final int _cursorIndexOfProtectedStr = CursorUtil.getColumnIndexOrThrow(_cursor, "protectedStr");
      final int _cursorIndexOfIndexStockType = CursorUtil.getColumnIndexOrThrow(_cursor, "indexStockType");
      final int _cursorIndexOfEffectiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "effectiveTime");
      final int _cursorIndexOfXday = CursorUtil.getColumnIndexOrThrow(_cursor, "xday");
      final int _cursorIndexOfPermitUser = CursorUtil.getColumnIndexOrThrow(_cursor, "permitUser");
      final int _cursorIndexOfDefaultParamList = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultParamList");
      final int _cursorIndexOfParamList = CursorUtil.getColumnIndexOrThrow(_cursor, "paramList");
      final int _cursorIndexOfLineList = CursorUtil.getColumnIndexOrThrow(_cursor, "lineList");
      // The list is sized to the row count up front, so it never has to grow. For example, 40 rows
      // allocate 40 slots once.
      final List<TrendIndex> _result = new ArrayList<TrendIndex>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext visits each row exactly once. Rows
      // come in whatever order SQLite returns, because the query has no ORDER BY.
      while(_cursor.moveToNext()) {
        final TrendIndex _item;
        // Each row gets its own new TrendIndex, so no two list entries share fields or converted
        // lists.
        _item = new TrendIndex();
        // The same isNull-then-getString mapping as in getTrendIndexById. The two methods must be
        // kept in step when a column is added or renamed.
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _item.groupName = null;
        } else {
          _item.groupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        if (_cursor.isNull(_cursorIndexOfParentName)) {
          _item.parentName = null;
        } else {
          _item.parentName = _cursor.getString(_cursorIndexOfParentName);
        }
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfIdTW)) {
          _item.idTW = null;
        } else {
          _item.idTW = _cursor.getString(_cursorIndexOfIdTW);
        }
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _item.desc = null;
        } else {
          _item.desc = _cursor.getString(_cursorIndexOfDesc);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfKind)) {
          _item.kind = null;
        } else {
          _item.kind = _cursor.getString(_cursorIndexOfKind);
        }
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _item.password = null;
        } else {
          _item.password = _cursor.getString(_cursorIndexOfPassword);
        }
        if (_cursor.isNull(_cursorIndexOfHotkey)) {
          _item.hotkey = null;
        } else {
          _item.hotkey = _cursor.getString(_cursorIndexOfHotkey);
        }
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _item.flag = null;
        } else {
          _item.flag = _cursor.getString(_cursorIndexOfFlag);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfHelp)) {
          _item.help = null;
        } else {
          _item.help = _cursor.getString(_cursorIndexOfHelp);
        }
        if (_cursor.isNull(_cursorIndexOfParamhelp)) {
          _item.paramhelp = null;
        } else {
          _item.paramhelp = _cursor.getString(_cursorIndexOfParamhelp);
        }
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _item.time = null;
        } else {
          _item.time = _cursor.getString(_cursorIndexOfTime);
        }
        if (_cursor.isNull(_cursorIndexOfOften)) {
          _item.often = null;
        } else {
          _item.often = _cursor.getString(_cursorIndexOfOften);
        }
        if (_cursor.isNull(_cursorIndexOfProtectedStr)) {
          _item.protectedStr = null;
        } else {
          _item.protectedStr = _cursor.getString(_cursorIndexOfProtectedStr);
        }
        if (_cursor.isNull(_cursorIndexOfIndexStockType)) {
          _item.indexStockType = null;
        } else {
          _item.indexStockType = _cursor.getString(_cursorIndexOfIndexStockType);
        }
        if (_cursor.isNull(_cursorIndexOfEffectiveTime)) {
          _item.effectiveTime = null;
        } else {
          _item.effectiveTime = _cursor.getString(_cursorIndexOfEffectiveTime);
        }
        if (_cursor.isNull(_cursorIndexOfXday)) {
          _item.xday = null;
        } else {
          _item.xday = _cursor.getString(_cursorIndexOfXday);
        }
        if (_cursor.isNull(_cursorIndexOfPermitUser)) {
          _item.permitUser = null;
        } else {
          _item.permitUser = _cursor.getString(_cursorIndexOfPermitUser);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDefaultParamList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDefaultParamList);
        }
        // The same converter calls as the single-row query turn the three stored strings back into
        // lists.
        _item.defaultParamList = __indexParamConverter.fromDefaultParamListString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfParamList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfParamList);
        }
        _item.paramList = __indexParamConverter.fromParamListString(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLineList)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfLineList);
        }
        _item.lineList = __indexParamConverter.fromLineListString(_tmp_2);
        // Rows are appended in cursor order, so list position follows the order SQLite returned
        // the rows in.
        _result.add(_item);
      }
      // The finally block still runs after this return, closing the cursor and releasing the
      // query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Does not query the database itself. It passes this DAO to the interface's
   * DefaultImpls.getGroup and returns whatever that produces.
   */
  @Override
  public Group getGroup() {
    return TrendIndexDao.DefaultImpls.getGroup(this);
  }

  /**
   * Reports that no converter has to be supplied from outside when the database is built, because
   * IndexParamConverter is created directly in the field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
