/*
 * Implements the doctor DAO on a RoomDatabase. The constructor builds a reusable insert adapter
 * and a shared DELETE statement, and each method borrows a statement, runs it and hands it back in
 * a finally block. insertAll binds the thirteen fields of each entity by position into the INSERT
 * OR REPLACE text. loadDoctorForDoctorId matches cursor columns by name and rebuilds at most one
 * entity through its setters. Writes only commit when they reach setTransactionSuccessful before
 * endTransaction.
 */
package lib.milvik.db.dao.consultation;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import lib.milvik.db.entity.consultation.CNDoctorEntity;

/**
 * DAO for the cn_doctor_details table, in the form Room generates. Every write runs in its own
 * transaction.
 */
@SuppressWarnings("unchecked")
public final class CNDoctorDao_Impl implements CNDoctorDao {
  /**
   * Database that all three methods run against; it also owns the transactions that insertAll and
   * nukeTable open.
   */
  private final RoomDatabase __db;

  /**
   * Created once in the constructor and reused by every insertAll call; for each entity in the
   * list it calls bind() and then runs the insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCNDoctorEntity;

  /**
   * Kept for the lifetime of the DAO so the DELETE text is reused; every acquire() must be matched
   * by a release().
   */
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public CNDoctorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCNDoctorEntity = new EntityInsertionAdapter<CNDoctorEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row with the same primary key. The placeholders follow the
        // column order, and bind() fills them by that position.
        return "INSERT OR REPLACE INTO `cn_doctor_details`(`userId`,`createdDate`,`createdBy`,`updatedDate`,`updatedBy`,`userStatus`,`userEmail`,`userName`,`userFirstName`,`userLastName`,`userAvailability`,`userMobile`,`fullName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CNDoctorEntity value) {
        // Positions are 1-based and must match the column list in createQuery: userId is the first
        // column, so it binds at 1, and fullName, the thirteenth, binds at 13.
        stmt.bindLong(1, value.getUserId());
        stmt.bindLong(2, value.getCreatedDate());
        stmt.bindLong(3, value.getCreatedBy());
        stmt.bindLong(4, value.getUpdatedDate());
        stmt.bindLong(5, value.getUpdatedBy());
        stmt.bindLong(6, value.getUserStatus());
        // bindString rejects null, so each nullable text field is checked first and bound as SQL
        // NULL instead; for example, a doctor with no email stores NULL at position 7.
        if (value.getUserEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserEmail());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserName());
        }
        if (value.getUserFirstName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserFirstName());
        }
        if (value.getUserLastName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserLastName());
        }
        // SQLite has no boolean type, so availability is stored as 1 or 0; loadDoctorForDoctorId
        // reads it back with != 0, so true round-trips through 1, and any nonzero stored value
        // reads as true.
        final int _tmp_userAvailability;
        _tmp_userAvailability = value.isUserAvailability() ? 1 : 0;
        stmt.bindLong(11, _tmp_userAvailability);
        if (value.getUserMobile() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserMobile());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFullName());
        }
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cn_doctor_details";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<? extends CNDoctorEntity> list) {
    // The whole list goes in one transaction: a failing row rolls back every row of this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCNDoctorEntity.insert(list);
      // Reached only when every row went in; if insert throws, this line is skipped and
      // endTransaction rolls back. An empty list commits an empty transaction.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    // Acquired before the transaction and released after endTransaction in finally, so the shared
    // statement is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so an already empty table is not treated as an
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  @Override
  public CNDoctorEntity loadDoctorForDoctorId(final long doctorId) {
    final String _sql = "SELECT * FROM cn_doctor_details WHERE userId = ?";
    // Takes a pooled query object with room for one argument; release() in finally returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, doctorId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name once, so the order in which SELECT * returns them does not
      // matter; a missing column throws here instead of mapping the wrong field.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
      final int _cursorIndexOfUpdatedDate = _cursor.getColumnIndexOrThrow("updatedDate");
      final int _cursorIndexOfUpdatedBy = _cursor.getColumnIndexOrThrow("updatedBy");
      final int _cursorIndexOfUserStatus = _cursor.getColumnIndexOrThrow("userStatus");
      final int _cursorIndexOfUserEmail = _cursor.getColumnIndexOrThrow("userEmail");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfUserFirstName = _cursor.getColumnIndexOrThrow("userFirstName");
      final int _cursorIndexOfUserLastName = _cursor.getColumnIndexOrThrow("userLastName");
      final int _cursorIndexOfUserAvailability = _cursor.getColumnIndexOrThrow("userAvailability");
      final int _cursorIndexOfUserMobile = _cursor.getColumnIndexOrThrow("userMobile");
      final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("fullName");
      final CNDoctorEntity _result;
      // No row gives null.
      if(_cursor.moveToFirst()) {
        // Only the first row is mapped: the query has no LIMIT or ORDER BY, so if several rows
        // share the user id, the query does not fix which one comes back.
        final CNDoctorEntity _item = new CNDoctorEntity();
        _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _item.setCreatedDate(_cursor.getLong(_cursorIndexOfCreatedDate));
        _item.setCreatedBy(_cursor.getLong(_cursorIndexOfCreatedBy));
        _item.setUpdatedDate(_cursor.getLong(_cursorIndexOfUpdatedDate));
        _item.setUpdatedBy(_cursor.getLong(_cursorIndexOfUpdatedBy));
        _item.setUserStatus(_cursor.getInt(_cursorIndexOfUserStatus));
        _item.setUserEmail(_cursor.getString(_cursorIndexOfUserEmail));
        _item.setUserName(_cursor.getString(_cursorIndexOfUserName));
        _item.setUserFirstName(_cursor.getString(_cursorIndexOfUserFirstName));
        _item.setUserLastName(_cursor.getString(_cursorIndexOfUserLastName));
        _item.setUserAvailability(_cursor.getInt(_cursorIndexOfUserAvailability) != 0);
        _item.setUserMobile(_cursor.getString(_cursorIndexOfUserMobile));
        _item.setFullName(_cursor.getString(_cursorIndexOfFullName));
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including a throw from getColumnIndexOrThrow, so neither the cursor
      // nor the pooled query is left open.
      _cursor.close();
      _statement.release();
    }
  }
}
