/*
 * Stores and reads rows of the lhbFunds table, each keyed by a market id and code and holding
 * counts, amounts and two 64-bit timestamps. addAll writes a batch through an insertion adapter
 * inside one transaction, clear empties the table with a reusable DELETE, and get returns every
 * row for a market id and code as LHBFundsEntity objects filled field by field. All methods block
 * on the caller's thread and share the RoomDatabase passed to the constructor.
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

import com.cyvivio.common.database.entity.LHBFundsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed implementation of LHBFundsDao; its entity fields are read and written directly
 * rather than through getters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LHBFundsDao_Impl implements LHBFundsDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<LHBFundsEntity> __insertionAdapterOfLHBFundsEntity;

    // One compiled DELETE reused by every call to clear.
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public LHBFundsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLHBFundsEntity = new EntityInsertionAdapter<LHBFundsEntity>(__db) {
            @Override
            public String createQuery() {
                // Thirteen placeholders line up with bind indices 1 to 13; a row that clashes with
                // an existing key replaces the stored one.
                return "INSERT OR REPLACE INTO `lhbFunds` (`marketId`,`code`,`days`,`orgBuy`,`orgSell`,`orgBuyCount`,`orgSellCount`,`time`,`xwBuyAmount`,`xwSellAmount`,`yzBuyAmount`,`yzSellAmount`,`utcTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LHBFundsEntity value) {
                // Only code gets a null check; the rest are bound directly, counts and times with
                // bindLong and amounts with bindDouble.
                stmt.bindLong(1, value.marketId);
                if (value.code == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.code);
                }
                stmt.bindLong(3, value.days);
                stmt.bindDouble(4, value.orgBuy);
                stmt.bindDouble(5, value.orgSell);
                stmt.bindLong(6, value.orgBuyCount);
                stmt.bindLong(7, value.orgSellCount);
                // time and utcTime are both stored as 64-bit integers and read back with getLong,
                // so no digits are lost.
                stmt.bindLong(8, value.time);
                stmt.bindDouble(9, value.xwBuyAmount);
                stmt.bindDouble(10, value.xwSellAmount);
                stmt.bindDouble(11, value.yzBuyAmount);
                stmt.bindDouble(12, value.yzSellAmount);
                stmt.bindLong(13, value.utcTime);
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM lhbFunds";
                return _query;
            }
        };
    }

    @Override
    public void addAll(List<? extends LHBFundsEntity> values) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLHBFundsEntity.insert(values);
            // The batch commits only if every insert succeeded; otherwise endTransaction rolls it
            // all back, and an empty list commits with no rows.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released after it in the finally, so the shared
        // statement is returned even on failure.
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
    public List<LHBFundsEntity> get(int marketId, String code) {
        // A null code binds NULL, which matches no row in SQL, so the result is an empty list.
        final String _sql = "SELECT * FROM lhbFunds WHERE marketId = ? AND code = ?";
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
        // false means the cursor is not copied and null means the query cannot be cancelled; the
        // cursor is closed in the finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column index is resolved once before the loop, and each lookup throws if that
            // column is missing from the result.
            final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
            final int _cursorIndexOfOrgBuy = CursorUtil.getColumnIndexOrThrow(_cursor, "orgBuy");
            final int _cursorIndexOfOrgSell = CursorUtil.getColumnIndexOrThrow(_cursor, "orgSell");
            final int _cursorIndexOfOrgBuyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "orgBuyCount");
            final int _cursorIndexOfOrgSellCount = CursorUtil.getColumnIndexOrThrow(_cursor, "orgSellCount");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfXwBuyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "xwBuyAmount");
            final int _cursorIndexOfXwSellAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "xwSellAmount");
            final int _cursorIndexOfYzBuyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "yzBuyAmount");
            final int _cursorIndexOfYzSellAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "yzSellAmount");
            final int _cursorIndexOfUtcTime = CursorUtil.getColumnIndexOrThrow(_cursor, "utcTime");
            // Capacity comes from the row count; when no rows match, the result is an empty list,
            // never null.
            final List<LHBFundsEntity> _result = new ArrayList<LHBFundsEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LHBFundsEntity _item;
                // A new entity is built for each row, so the returned items share no instances.
                _item = new LHBFundsEntity();
                _item.marketId = _cursor.getInt(_cursorIndexOfMarketId);
                if (_cursor.isNull(_cursorIndexOfCode)) {
                    _item.code = null;
                } else {
                    _item.code = _cursor.getString(_cursorIndexOfCode);
                }
                _item.days = _cursor.getInt(_cursorIndexOfDays);
                _item.orgBuy = _cursor.getDouble(_cursorIndexOfOrgBuy);
                _item.orgSell = _cursor.getDouble(_cursorIndexOfOrgSell);
                _item.orgBuyCount = _cursor.getInt(_cursorIndexOfOrgBuyCount);
                _item.orgSellCount = _cursor.getInt(_cursorIndexOfOrgSellCount);
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                _item.xwBuyAmount = _cursor.getDouble(_cursorIndexOfXwBuyAmount);
                _item.xwSellAmount = _cursor.getDouble(_cursorIndexOfXwSellAmount);
                _item.yzBuyAmount = _cursor.getDouble(_cursorIndexOfYzBuyAmount);
                _item.yzSellAmount = _cursor.getDouble(_cursorIndexOfYzSellAmount);
                _item.utcTime = _cursor.getLong(_cursorIndexOfUtcTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query run on every exit path.
            _cursor.close();
            _statement.release();
        }
    }

    // Empty list: this DAO needs no converters from the database.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
