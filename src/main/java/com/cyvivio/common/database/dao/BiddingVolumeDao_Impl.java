/*
 * Room data access for the bidding_volume table, one BiddingVolumeEntity per row, holding a market
 * id, a code and a list of BiddingVolumeBean that BiddingVolumeConverter serializes to text.
 * Writes use a cached insertion adapter or a shared DELETE statement, each inside its own
 * transaction on the shared RoomDatabase. Reads build a pooled query, map the first cursor row
 * back into an entity, and release both the cursor and the query in finally. The same converter
 * instance writes the text on insert and parses it on read, so both directions must agree on its
 * format.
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

import com.cyvivio.app.main.market.entity.BiddingVolumeBean;
import com.cyvivio.common.database.converter.BiddingVolumeConverter;
import com.cyvivio.common.database.entity.BiddingVolumeEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BiddingVolumeDao_Impl implements BiddingVolumeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BiddingVolumeEntity> __insertionAdapterOfBiddingVolumeEntity;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final BiddingVolumeConverter __biddingVolumeConverter = new BiddingVolumeConverter();

  public BiddingVolumeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes a row that conflicts with an existing one on a unique key overwrite
    // it instead of failing.
    this.__insertionAdapterOfBiddingVolumeEntity = new EntityInsertionAdapter<BiddingVolumeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `bidding_volume` (`marketId`,`code`,`list`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BiddingVolumeEntity value) {
        // Bind positions 1 to 3 follow the column order in the INSERT text; changing one side
        // without the other would write values into the wrong columns.
        stmt.bindLong(1, value.getMarketId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        // The list is turned into text first, and a null result is stored as SQL NULL.
        final String _tmp = __biddingVolumeConverter.objectToString(value.getList());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bidding_volume";
        return _query;
      }
    };
  }

  @Override
  public void addBiddingVolume(BiddingVolumeEntity data) {
    __db.assertNotSuspendingTransaction();
    // If setTransactionSuccessful is not reached before endTransaction, the insert is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBiddingVolumeEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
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
  public BiddingVolumeEntity getBiddingVolume(int marketId, String code) {
    final String _sql = "SELECT * FROM bidding_volume WHERE marketId = ? AND code = ?";
    // Acquired with room for two arguments to match the two placeholders; it is released in the
    // finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, marketId);
    _argIndex = 2;
    // A null code binds SQL NULL, and because "code = NULL" is never true in SQL, the query then
    // matches no row and the method returns null.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter; a missing
      // column throws.
      final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfList = CursorUtil.getColumnIndexOrThrow(_cursor, "list");
      final BiddingVolumeEntity _result;
      // Only the first matching row is read; with no match the result is null.
      if(_cursor.moveToFirst()) {
        final int _tmpMarketId;
        _tmpMarketId = _cursor.getInt(_cursorIndexOfMarketId);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final List<BiddingVolumeBean> _tmpList;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfList);
        }
        _tmpList = __biddingVolumeConverter.stringToObject(_tmp);
        _result = new BiddingVolumeEntity(_tmpMarketId,_tmpCode,_tmpList);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No converter has to be supplied from outside, since BiddingVolumeConverter is created
  // directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
