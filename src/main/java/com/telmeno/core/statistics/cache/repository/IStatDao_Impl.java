/*
 * Room-backed implementation of IStatDao that stores Stat rows in a RoomDatabase. An insertion
 * adapter writes each Stat as seven bound columns. Two shared no-argument statements are reused
 * across calls, one query returns Stat objects, another returns a count, and two statements take a
 * variable number of placeholders bound from a string list. Every write runs in its own
 * transaction, and every method first calls assertNotSuspendingTransaction. All SQL text and
 * column names come from decoded strings.
 */
package com.telmeno.core.statistics.cache.repository;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

public final class IStatDao_Impl implements IStatDao {
    /**
     * Database that every statement, query and transaction here runs against.
     */
    private final RoomDatabase __db;

    /**
     * Binds a Stat into the insert statement whose SQL comes from createQuery. Both
     * insertWaitUpload overloads use it.
     */
    private final EntityInsertionAdapter<Stat> __insertionAdapterOfStat;

    /**
     * Reusable statement with no arguments, acquired and released around each deleteSuccess call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteSuccess;

    /**
     * Reusable statement with no arguments, acquired and released around each updateUnSuccess
     * call.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateUnSuccess;

    public IStatDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStat = new EntityInsertionAdapter<Stat>(__db) {
            @Override
            public String createQuery() {
                long init$start = System.currentTimeMillis();
                try {
                    return StringDecoder.decode("");
                } finally {
                    long init$end = System.currentTimeMillis();
                    if (init$end-init$start>1659433025944L) {
                        System.out.println(init$end-init$start+"");
                    }
                }
            }

            // Fills the seven placeholders in column order: 1 id, 2 sessionId, 3 eventName, 4
            // content, 5 statCacheTime, 6 uploadEnable, 7 uploadSuccess. The three strings bind
            // SQL NULL when null. The two booleans are stored as 1 or 0, so a Stat with
            // uploadEnable true and uploadSuccess false binds 1 at index 6 and 0 at index 7.
            @Override
            public void bind(SupportSQLiteStatement bind$stmt, Stat bind$value) {
                long bind$startTime = System.currentTimeMillis();
                bind$stmt.bindLong(1, bind$value.id);
                if (bind$value.sessionId == null) {
                    bind$stmt.bindNull(2);
                } else {
                    bind$stmt.bindString(2, bind$value.sessionId);
                }
                if (bind$value.eventName == null) {
                    bind$stmt.bindNull(3);
                } else {
                    bind$stmt.bindString(3, bind$value.eventName);
                }
                if (bind$value.content == null) {
                    bind$stmt.bindNull(4);
                } else {
                    bind$stmt.bindString(4, bind$value.content);
                }
                bind$stmt.bindLong(5, bind$value.statCacheTime);
                final int _tmp;
                _tmp = bind$value.uploadEnable ? 1 : 0;
                bind$stmt.bindLong(6, _tmp);
                final int _tmp8;
                _tmp8 = bind$value.uploadSuccess ? 1 : 0;
                bind$stmt.bindLong(7, _tmp8);
                // Unlike the other methods, this timing is not in a finally block, so nothing is
                // printed if a bind call throws.
                long bind$endTime = System.currentTimeMillis();
                if (bind$endTime-bind$startTime>1659433025944L) {
                    System.out.println(bind$endTime-bind$startTime+"");
                }
            }
        };
        this.__preparedStmtOfDeleteSuccess = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                long createQuery$startTime = System.currentTimeMillis();
                StringDecoder.decode("");
                try {
                    return StringDecoder.decode("");
                } finally {
                    long createQuery$endTime = System.currentTimeMillis();
                    if (createQuery$endTime-createQuery$startTime>1659433025944L) {
                        System.out.println(createQuery$endTime-createQuery$startTime+"");
                    }
                }
            }
        };
        this.__preparedStmtOfUpdateUnSuccess = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                long createQuery$startTime = System.currentTimeMillis();
                StringDecoder.decode("");
                try {
                    return StringDecoder.decode("");
                } finally {
                    long createQuery$endTime = System.currentTimeMillis();
                    if (createQuery$endTime-createQuery$startTime>1659433025944L) {
                        System.out.println(createQuery$endTime-createQuery$startTime+"");
                    }
                }
            }
        };
    }

    /**
     * Runs the shared statement inside a transaction. setTransactionSuccessful is reached only
     * when executeUpdateDelete returns, so if it throws, endTransaction ends the transaction
     * without committing. The statement is released after endTransaction so a later acquire can
     * reuse it.
     */
    @Override
    public void deleteSuccess() {
        long deleteSuccess$startTime = System.currentTimeMillis();
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSuccess.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteSuccess.release(_stmt);
            long deleteSuccess$endTime = System.currentTimeMillis();
            if (deleteSuccess$endTime-deleteSuccess$startTime>1659433025945L) {
                System.out.println(deleteSuccess$endTime-deleteSuccess$startTime+"");
            }
        }
    }

    /**
     * Runs a fixed query with no arguments and maps every cursor row to a new Stat. Column
     * positions are looked up by name once, before the loop. getColumnIndexOrThrow throws if the
     * result lacks any of the seven columns. A result with no rows gives an empty list, never
     * null.
     */
    @Override
    public List<Stat> getWaitUpload() {
        long getWaitUpload$startTime = System.currentTimeMillis();
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfStatCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfUploadEnable = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            // Capacity is set from the row count, so the list does not grow while it fills.
            final List<Stat> _result = new ArrayList<Stat>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Stat _item;
                _item = new Stat();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
                _item.eventName = _cursor.getString(_cursorIndexOfEventName);
                _item.content = _cursor.getString(_cursorIndexOfContent);
                _item.statCacheTime = _cursor.getLong(_cursorIndexOfStatCacheTime);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfUploadEnable);
                // Reads the stored integers back as booleans: 0 is false and any other value is
                // true. This matches the 1 or 0 written in bind.
                _item.uploadEnable = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfUploadSuccess);
                _item.uploadSuccess = _tmp_1 != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even when mapping throws. Releasing
            // returns the RoomSQLiteQuery for reuse, so it must not be touched afterwards.
            _cursor.close();
            _statement.release();
            long getWaitUpload$endTime = System.currentTimeMillis();
            if (getWaitUpload$endTime-getWaitUpload$startTime>1659433025945L) {
                System.out.println(getWaitUpload$endTime-getWaitUpload$startTime+"");
            }
        }
    }

    /**
     * Reads the first column of the first row as an int. If the query returns no rows, the method
     * returns 0 instead of throwing.
     */
    @Override
    public int getWaitUploadCount() {
        long getWaitUploadCount$startTime = System.currentTimeMillis();
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
            long getWaitUploadCount$endTime = System.currentTimeMillis();
            if (getWaitUploadCount$endTime-getWaitUploadCount$startTime>1659433025945L) {
                System.out.println(getWaitUploadCount$endTime-getWaitUploadCount$startTime+"");
            }
        }
    }

    /**
     * Inserts one Stat in its own transaction, bound through the adapter's bind.
     */
    @Override
    public void insertWaitUpload(Stat oneStat) {
        long insertWaitUpload$startTime = System.currentTimeMillis();
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfStat.insert(oneStat);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            long insertWaitUpload$endTime = System.currentTimeMillis();
            if (insertWaitUpload$endTime-insertWaitUpload$startTime>1659433025945L) {
                System.out.println(insertWaitUpload$endTime-insertWaitUpload$startTime+"");
            }
        }
    }

    /**
     * Builds the SQL on each call: a decoded prefix, one ? placeholder per list entry, then a
     * decoded suffix. A list of three strings gives three placeholders, bound at indexes 1 to 3.
     * Null entries bind SQL NULL. A null list throws NullPointerException at content.size() before
     * the database is touched.
     */
    @Override
    public void updateIsUpload(List<String> content) {
        long updateIsUpload$startTime = System.currentTimeMillis();
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(StringDecoder.decode(""));
        StringUtil.appendPlaceholders(_stringBuilder, content.size());
        _stringBuilder.append(StringDecoder.decode(""));
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // SQLite argument indexes start at 1, not 0.
        int _argIndex = 1;
        for (String _item : content) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The transaction covers only execution. Compiling and binding happen before it begins, so
        // a bind failure never opens a transaction.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            long updateIsUpload$endTime = System.currentTimeMillis();
            if (updateIsUpload$endTime-updateIsUpload$startTime>1659433025945L) {
                System.out.println(updateIsUpload$endTime-updateIsUpload$startTime+"");
            }
        }
    }

    /**
     * Same acquire, transaction and release order as deleteSuccess, using the other shared
     * statement.
     */
    @Override
    public void updateUnSuccess() {
        long updateUnSuccess$startTime = System.currentTimeMillis();
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnSuccess.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateUnSuccess.release(_stmt);
            long updateUnSuccess$endTime = System.currentTimeMillis();
            if (updateUnSuccess$endTime-updateUnSuccess$startTime>1659433025945L) {
                System.out.println(updateUnSuccess$endTime-updateUnSuccess$startTime+"");
            }
        }
    }

    /**
     * Builds, binds and runs its statement the same way as updateIsUpload, with its own decoded
     * prefix and suffix around the placeholders.
     */
    @Override
    public void uploadSuccess(List<String> content) {
        long uploadSuccess$startTime = System.currentTimeMillis();
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(StringDecoder.decode(""));
        StringUtil.appendPlaceholders(_stringBuilder, content.size());
        _stringBuilder.append(StringDecoder.decode(""));
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : content) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            long uploadSuccess$endTime = System.currentTimeMillis();
            if (uploadSuccess$endTime-uploadSuccess$startTime>1659433025945L) {
                System.out.println(uploadSuccess$endTime-uploadSuccess$startTime+"");
            }
        }
    }

    /**
     * Inserts the whole list in one transaction. If any row throws, setTransactionSuccessful is
     * skipped and none of the list is committed.
     */
    @Override
    public void insertWaitUpload(List<Stat> oneStat) {
        long insertWaitUpload$startTime = System.currentTimeMillis();
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfStat.insert(oneStat);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            long insertWaitUpload$endTime = System.currentTimeMillis();
            if (insertWaitUpload$endTime-insertWaitUpload$startTime>1659433025945L) {
                System.out.println(insertWaitUpload$endTime-insertWaitUpload$startTime+"");
            }
        }
    }
}
