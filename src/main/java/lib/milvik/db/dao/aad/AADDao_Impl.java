/*
 * Implements AADDao on Room for the aadinit table of AadInit records. Writes use a reusable insert
 * adapter and two shared delete statements, each inside a transaction that commits only if the
 * statement finishes. Reads run SELECT * and map each cursor row to an AadInit by column name,
 * converting the aadEventItems list through AADConverter. loadAADHistory wraps this mapping in
 * LiveData that re-runs whenever the table changes, while loadAADHistoryList runs it once on the
 * calling thread.
 */
package lib.milvik.db.dao.aad;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import lib.milvik.db.converter.AADConverter;
import lib.milvik.modal.AadInit;

import org.jetbrains.annotations.NotNull;

public final class AADDao_Impl implements AADDao {
  /**
   * All statements and queries run against this database, which also supplies the transaction
   * calls and the invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert statement and the way an AadInit is bound to it, and is reused for every
   * save.
   */
  private final EntityInsertionAdapter<AadInit> __insertionAdapterOfAadInit;

  /**
   * Shared statements are handed out by acquire and must come back through release so they can be
   * reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAADHistory;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public AADDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAadInit = new EntityInsertionAdapter<AadInit>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a row clashing with an existing one on a uniqueness constraint,
        // such as the primary key, replaces the old row instead of failing. Saving the same record
        // twice leaves one row with the newer values.
        return "INSERT OR REPLACE INTO `AadInit`(`aadEventItems`,`chatCancelledStatus`,`countryId`,`customerFeedback`,`customerId`,`doctorReplyEta`,`id`,`createdDate`,`isEmergency`,`status`,`isRead`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AadInit value) {
        // AADConverter turns the event list into text, and a null result is stored as SQL NULL.
        final String _tmp = __aadConverter.aadToString(value.getAadEventItems());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        // SQLite has no boolean type, so flags are stored as 1 or 0. Positions 1 to 11 must follow
        // the column order in createQuery.
        final int _tmp_1 = value.getChatCancelledStatus() ? 1 : 0;
        stmt.bindLong(2, _tmp_1);
        stmt.bindLong(3, value.getCountryId());
        stmt.bindLong(4, value.getCustomerFeedback());
        stmt.bindLong(5, value.getCustomerId());
        stmt.bindLong(6, value.getDoctorReplyEta());
        stmt.bindLong(7, value.getId());
        stmt.bindLong(8, value.getCreatedDate());
        stmt.bindLong(9, value.isEmergency());
        stmt.bindLong(10, value.getStatus());
        final int _tmp_2 = value.isRead() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
      }
    };
    this.__preparedStmtOfDeleteAADHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the rows whose id equals the bound value; an id with no row removes nothing and
        // does not fail.
        final String _query = "DELETE FROM aadinit where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this removes every row but keeps the table.
        final String _query = "DELETE FROM aadinit";
        return _query;
      }
    };
  }

  @Override
  public void saveAADHistory(@NotNull final List<AadInit> aadList) {
    // All rows go in one transaction. If any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back the whole list; an empty list commits with no change.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAadInit.insert(aadList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAADHistory(final long chatId) {
    // The statement is acquired before the transaction and released in finally, so it returns to
    // the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAADHistory.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, chatId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAADHistory.release(_stmt);
    }
  }

  @Override
  public void nukeTable() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      // Uses the same commit-or-roll-back pattern as deleteAADHistory, with nothing to bind.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  @Override
  public LiveData<List<AadInit>> loadAADHistory() {
    final String _sql = "SELECT * FROM aadinit";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs on Room's query executor whenever the LiveData is active and has been
    // invalidated, not on the caller's thread.
    return new ComputableLiveData<List<AadInit>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      public List<AadInit> compute() {
        // The observer is created on the first compute only, so later recomputes do not register
        // it again. The tracker keeps only a weak reference, so the observer can be collected
        // together with this LiveData.
        if (_observer == null) {
          // recompute whenever the aadinit table changes
          _observer = new InvalidationTracker.Observer("aadinit") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the data stale and schedules compute again, so any insert or delete on
              // aadinit, including the ones in this class, pushes a fresh list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once, before the loop. A missing column throws
          // IllegalArgumentException rather than reading the wrong data.
          final int _cursorIndexOfAadEventItems = _cursor.getColumnIndexOrThrow("aadEventItems");
          final int _cursorIndexOfChatCancelledStatus = _cursor.getColumnIndexOrThrow("chatCancelledStatus");
          final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
          final int _cursorIndexOfCustomerFeedback = _cursor.getColumnIndexOrThrow("customerFeedback");
          final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customerId");
          final int _cursorIndexOfDoctorReplyEta = _cursor.getColumnIndexOrThrow("doctorReplyEta");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
          final int _cursorIndexOfIsEmergency = _cursor.getColumnIndexOrThrow("isEmergency");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("isRead");
          // The list is sized from the row count; an empty table gives an empty list, never null.
          final List<AadInit> _result = new ArrayList<AadInit>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AadInit _item;
            final List<AadInit.AadEventItem> _tmpAadEventItems;
            final String _tmp;
            // A NULL column gives a null string, which is passed to AADConverter as it is.
            _tmp = _cursor.getString(_cursorIndexOfAadEventItems);
            _tmpAadEventItems = __aadConverter.stringToAAD(_tmp);
            final boolean _tmpChatCancelledStatus;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfChatCancelledStatus);
            // Any nonzero value reads as true; for example, 1 and 2 both give true.
            _tmpChatCancelledStatus = _tmp_1 != 0;
            final int _tmpCountryId;
            _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
            final int _tmpCustomerFeedback;
            _tmpCustomerFeedback = _cursor.getInt(_cursorIndexOfCustomerFeedback);
            final long _tmpCustomerId;
            _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            final long _tmpDoctorReplyEta;
            _tmpDoctorReplyEta = _cursor.getLong(_cursorIndexOfDoctorReplyEta);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCreatedDate;
            _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
            final int _tmpIsEmergency;
            _tmpIsEmergency = _cursor.getInt(_cursorIndexOfIsEmergency);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final boolean _tmpIsRead;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_2 != 0;
            // Arguments are positional, so their order must match AadInit's constructor.
            // Reordering two of its parameters that share a type would swap values without a
            // compile error.
            _item = new AadInit(_tmpAadEventItems,_tmpChatCancelledStatus,_tmpCountryId,_tmpCustomerFeedback,_tmpCustomerId,_tmpDoctorReplyEta,_tmpId,_tmpCreatedDate,_tmpIsEmergency,_tmpStatus,_tmpIsRead);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor in finally frees it even if mapping throws; the query object is
          // kept for the next recompute.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The query object is returned to Room's pool only when this LiveData is finalized,
        // because every recompute reuses it.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<AadInit> loadAADHistoryList() {
    final String _sql = "SELECT * FROM aadinit";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs synchronously on the calling thread. Room refuses a query on the main thread unless the
    // database was built to allow it, and AppDatabase's builder does not allow it.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAadEventItems = _cursor.getColumnIndexOrThrow("aadEventItems");
      final int _cursorIndexOfChatCancelledStatus = _cursor.getColumnIndexOrThrow("chatCancelledStatus");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfCustomerFeedback = _cursor.getColumnIndexOrThrow("customerFeedback");
      final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customerId");
      final int _cursorIndexOfDoctorReplyEta = _cursor.getColumnIndexOrThrow("doctorReplyEta");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
      final int _cursorIndexOfIsEmergency = _cursor.getColumnIndexOrThrow("isEmergency");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsRead = _cursor.getColumnIndexOrThrow("isRead");
      final List<AadInit> _result = new ArrayList<AadInit>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AadInit _item;
        final List<AadInit.AadEventItem> _tmpAadEventItems;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAadEventItems);
        _tmpAadEventItems = __aadConverter.stringToAAD(_tmp);
        final boolean _tmpChatCancelledStatus;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfChatCancelledStatus);
        _tmpChatCancelledStatus = _tmp_1 != 0;
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        final int _tmpCustomerFeedback;
        _tmpCustomerFeedback = _cursor.getInt(_cursorIndexOfCustomerFeedback);
        final long _tmpCustomerId;
        _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
        final long _tmpDoctorReplyEta;
        _tmpDoctorReplyEta = _cursor.getLong(_cursorIndexOfDoctorReplyEta);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final int _tmpIsEmergency;
        _tmpIsEmergency = _cursor.getInt(_cursorIndexOfIsEmergency);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final boolean _tmpIsRead;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp_2 != 0;
        _item = new AadInit(_tmpAadEventItems,_tmpChatCancelledStatus,_tmpCountryId,_tmpCustomerFeedback,_tmpCustomerId,_tmpDoctorReplyEta,_tmpId,_tmpCreatedDate,_tmpIsEmergency,_tmpStatus,_tmpIsRead);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike in the LiveData version, the query object is released as soon as this single read
      // finishes.
      _statement.release();
    }
  }

  /**
   * Instance field initializers run before the constructor body, so the converter exists before
   * the adapter or any query can use it.
   */
  private final AADConverter __aadConverter = new AADConverter();
}
