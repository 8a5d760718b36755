/*
 * Implements CNDetailsDao on a RoomDatabase. Inserts use a prepared statement bound column by
 * column, the delete-all reuses one shared statement, and the read is wrapped in
 * ComputableLiveData. The read runs on the database's query executor and registers an invalidation
 * observer on cn_main_details, so writes to that table through this database make it recompute and
 * emit the whole table again. Each entity is built with setters from cursor columns looked up by
 * name.
 */
package lib.milvik.db.dao.consultation;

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

import lib.milvik.db.entity.consultation.CNDetailsEntity;

/**
 * DAO for the cn_main_details table, in the form Room generates. Every write runs in its own
 * transaction.
 */
@SuppressWarnings("unchecked")
public final class CNDetailsDao_Impl implements CNDetailsDao {
  private final RoomDatabase __db;

  /**
   * Raw type. Its insert(list) executes the statement once for each element, with bind() filling
   * the placeholders for that element.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCNDetailsEntity;

  /**
   * The DELETE is compiled once and lent out; every acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public CNDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCNDetailsEntity = new EntityInsertionAdapter<CNDetailsEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row with the same primary key. The placeholders follow the
        // column order, and bind() fills them by that position.
        return "INSERT OR REPLACE INTO `cn_main_details`(`id`,`createdDate`,`createdBy`,`updatedDate`,`updatedBy`,`consultationRequestId`,`doctorId`,`forCustomerId`,`userId`,`forPolicyId`,`status`,`onlyHealthAdvice`,`consultationNotes`,`medicationNotes`,`communicationConsent`,`addressability`,`consultationMessage`,`statusId`,`refreshDateAndTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CNDetailsEntity value) {
        // Positions 1 to 12 take primitive getters, so these columns never receive NULL. Position
        // n matches the nth column name in createQuery; for example, 6 is consultationRequestId.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCreatedDate());
        stmt.bindLong(3, value.getCreatedBy());
        stmt.bindLong(4, value.getUpdatedDate());
        stmt.bindLong(5, value.getUpdatedBy());
        stmt.bindLong(6, value.getConsultationRequestId());
        stmt.bindLong(7, value.getDoctorId());
        stmt.bindLong(8, value.getForCustomerId());
        stmt.bindLong(9, value.getUserId());
        stmt.bindLong(10, value.getForPolicyId());
        stmt.bindLong(11, value.getStatus());
        stmt.bindLong(12, value.getOnlyHealthAdvice());
        // Nullable text columns bind NULL explicitly, because bindString would reject a null
        // value.
        if (value.getConsultationNotes() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getConsultationNotes());
        }
        if (value.getMedicationNotes() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMedicationNotes());
        }
        stmt.bindLong(15, value.getCommunicationConsent());
        if (value.getAddressability() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAddressability());
        }
        if (value.getConsultationMessage() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getConsultationMessage());
        }
        // statusId and refreshDateAndTime come from primitive getters again, so they need no null
        // branch.
        stmt.bindLong(18, value.getStatusId());
        stmt.bindLong(19, value.getRefreshDateAndTime());
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row is removed, and the table itself stays.
        final String _query = "DELETE FROM cn_main_details";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<? extends CNDetailsEntity> list) {
    // The whole list goes in one transaction: a failing row rolls back every row of this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCNDetailsEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    // Acquired before the try and released in the finally, so the shared statement goes back even
    // if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      // The delete is committed only if setTransactionSuccessful is reached; after an exception,
      // endTransaction rolls it back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  @Override
  public LiveData<List<CNDetailsEntity>> loadListOfConsultationNotes() {
    final String _sql = "SELECT * FROM cn_main_details";
    // Bound once and held for the life of the LiveData; released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute() runs on the query executor when the LiveData becomes active and again after each
    // invalidate(), never on the thread that called this method.
    return new ComputableLiveData<List<CNDetailsEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CNDetailsEntity> compute() {
        // Registered on the first compute; the tracker holds it weakly, so this field keeps it.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("cn_main_details") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate() marks the data stale and schedules a new compute, which queries the
              // table afresh.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Every compute opens a new cursor, and the finally closes it even when a column lookup
        // throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so a table
          // lacking any of these 19 names fails the read instead of yielding default values.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
          final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
          final int _cursorIndexOfUpdatedDate = _cursor.getColumnIndexOrThrow("updatedDate");
          final int _cursorIndexOfUpdatedBy = _cursor.getColumnIndexOrThrow("updatedBy");
          final int _cursorIndexOfConsultationRequestId = _cursor.getColumnIndexOrThrow("consultationRequestId");
          final int _cursorIndexOfDoctorId = _cursor.getColumnIndexOrThrow("doctorId");
          final int _cursorIndexOfForCustomerId = _cursor.getColumnIndexOrThrow("forCustomerId");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfForPolicyId = _cursor.getColumnIndexOrThrow("forPolicyId");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfOnlyHealthAdvice = _cursor.getColumnIndexOrThrow("onlyHealthAdvice");
          final int _cursorIndexOfConsultationNotes = _cursor.getColumnIndexOrThrow("consultationNotes");
          final int _cursorIndexOfMedicationNotes = _cursor.getColumnIndexOrThrow("medicationNotes");
          final int _cursorIndexOfCommunicationConsent = _cursor.getColumnIndexOrThrow("communicationConsent");
          final int _cursorIndexOfAddressability = _cursor.getColumnIndexOrThrow("addressability");
          final int _cursorIndexOfConsultationMessage = _cursor.getColumnIndexOrThrow("consultationMessage");
          final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("statusId");
          final int _cursorIndexOfRefreshDateAndTime = _cursor.getColumnIndexOrThrow("refreshDateAndTime");
          // Sized to the row count; an empty table emits an empty list, not null.
          final List<CNDetailsEntity> _result = new ArrayList<CNDetailsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CNDetailsEntity _item = new CNDetailsEntity();
            // On Android's SQLite cursor, getLong and getInt return 0 for a NULL cell, so a NULL
            // numeric column reads back as 0.
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setCreatedDate(_cursor.getLong(_cursorIndexOfCreatedDate));
            _item.setCreatedBy(_cursor.getLong(_cursorIndexOfCreatedBy));
            _item.setUpdatedDate(_cursor.getLong(_cursorIndexOfUpdatedDate));
            _item.setUpdatedBy(_cursor.getLong(_cursorIndexOfUpdatedBy));
            _item.setConsultationRequestId(_cursor.getLong(_cursorIndexOfConsultationRequestId));
            _item.setDoctorId(_cursor.getLong(_cursorIndexOfDoctorId));
            _item.setForCustomerId(_cursor.getLong(_cursorIndexOfForCustomerId));
            _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
            _item.setForPolicyId(_cursor.getLong(_cursorIndexOfForPolicyId));
            // These four flag-like columns are bound with bindLong but read with getInt, matching
            // the entity's int setters.
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.setOnlyHealthAdvice(_cursor.getInt(_cursorIndexOfOnlyHealthAdvice));
            // getString returns null for a NULL cell, the reverse of the null binding in bind().
            _item.setConsultationNotes(_cursor.getString(_cursorIndexOfConsultationNotes));
            _item.setMedicationNotes(_cursor.getString(_cursorIndexOfMedicationNotes));
            _item.setCommunicationConsent(_cursor.getInt(_cursorIndexOfCommunicationConsent));
            _item.setAddressability(_cursor.getString(_cursorIndexOfAddressability));
            _item.setConsultationMessage(_cursor.getString(_cursorIndexOfConsultationMessage));
            _item.setStatusId(_cursor.getInt(_cursorIndexOfStatusId));
            _item.setRefreshDateAndTime(_cursor.getLong(_cursorIndexOfRefreshDateAndTime));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
