/*
 * Implements the consultation-request DAO on a RoomDatabase. The constructor prepares an insert
 * adapter and a shared DELETE statement. insertAll binds the twenty fields of each request by
 * position and commits the batch as one transaction, and nukeTable empties the table. The load
 * does not filter cn_request_details directly. It joins through cn_main_details, finds the
 * consultation by its id and follows its consultationRequestId to the request row, then maps that
 * row by column name.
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

import lib.milvik.db.entity.consultation.CNRequestDetailsEntity;

/**
 * DAO for the cn_request_details table, in the form Room generates. Every write runs in its own
 * transaction.
 */
@SuppressWarnings("unchecked")
public final class CNRequestDetailsDao_Impl implements CNRequestDetailsDao {
  /**
   * Database that every method runs on; the write methods open and close their transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by every insertAll call to bind and insert each request in turn.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCNRequestDetailsEntity;

  /**
   * Shared DELETE statement for nukeTable; acquire() and release() must pair up around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public CNRequestDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCNRequestDetailsEntity = new EntityInsertionAdapter<CNRequestDetailsEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row with the same primary key. The placeholders follow the
        // column order, and bind() fills them by that position.
        return "INSERT OR REPLACE INTO `cn_request_details`(`id`,`agentId`,`forCustomerId`,`userId`,`policyId`,`dispositionType`,`infantAge2`,`consultationReason`,`remarks`,`status`,`isEmergency`,`emergencyType`,`callDropReason`,`doctorId`,`callOnDate`,`retryCount`,`priority`,`declinedDoctorIds`,`statusId`,`priorityId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CNRequestDetailsEntity value) {
        // Twenty 1-based placeholders in column-list order: id is 1, consultationReason 8,
        // declinedDoctorIds 18, statusId 19 and priorityId 20; one shift would store every later
        // field in the wrong column.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAgentId());
        stmt.bindLong(3, value.getForCustomerId());
        stmt.bindLong(4, value.getUserId());
        stmt.bindLong(5, value.getPolicyId());
        stmt.bindLong(6, value.getDispositionType());
        // Numeric fields such as infantAge2 are non-null and always bind a number, so 0 is stored
        // as 0, not NULL.
        stmt.bindLong(7, value.getInfantAge2());
        // bindString rejects null, so nullable text fields are checked first and stored as SQL
        // NULL; a request with no reason stores NULL at 8.
        if (value.getConsultationReason() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getConsultationReason());
        }
        if (value.getRemarks() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRemarks());
        }
        stmt.bindLong(10, value.getStatus());
        // isEmergency is an int field, so it binds its number directly with no 1/0 conversion, and
        // reads back with getInt.
        stmt.bindLong(11, value.getIsEmergency());
        if (value.getEmergencyType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEmergencyType());
        }
        if (value.getCallDropReason() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCallDropReason());
        }
        stmt.bindLong(14, value.getDoctorId());
        stmt.bindLong(15, value.getCallOnDate());
        stmt.bindLong(16, value.getRetryCount());
        stmt.bindLong(17, value.getPriority());
        // declinedDoctorIds is one text value and is stored as given; nothing here splits or
        // checks what it holds.
        if (value.getDeclinedDoctorIds() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDeclinedDoctorIds());
        }
        stmt.bindLong(19, value.getStatusId());
        stmt.bindLong(20, value.getPriorityId());
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cn_request_details";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<? extends CNRequestDetailsEntity> list) {
    // The whole list goes in one transaction: a failing row rolls back every row of this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCNRequestDetailsEntity.insert(list);
      // Reached only if every insert succeeded; otherwise endTransaction rolls back the whole
      // batch. An empty list commits with no rows.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    // Acquired outside the transaction and released in finally after endTransaction, so the
    // statement is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  @Override
  public CNRequestDetailsEntity loadRequestDetailsForConsultationId(final long consultationId) {
    // Selecting only r.* keeps cn_main_details columns out of the cursor, so the name lookup for
    // "id" below finds the request id, not the consultation's own id. A consultation with no main
    // row, or one whose consultationRequestId matches no stored request, yields null.
    final String _sql = "SELECT r.* FROM cn_request_details r INNER JOIN cn_main_details m ON m.consultationRequestId = r.id WHERE m.id = ? LIMIT 1";
    // Pooled query with one argument slot, filled with the consultation id and returned to the
    // pool in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, consultationId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // All twenty indexes are resolved by name before any row is read; a missing column throws
      // here instead of mapping the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAgentId = _cursor.getColumnIndexOrThrow("agentId");
      final int _cursorIndexOfForCustomerId = _cursor.getColumnIndexOrThrow("forCustomerId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfPolicyId = _cursor.getColumnIndexOrThrow("policyId");
      final int _cursorIndexOfDispositionType = _cursor.getColumnIndexOrThrow("dispositionType");
      final int _cursorIndexOfInfantAge2 = _cursor.getColumnIndexOrThrow("infantAge2");
      final int _cursorIndexOfConsultationReason = _cursor.getColumnIndexOrThrow("consultationReason");
      final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("remarks");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsEmergency = _cursor.getColumnIndexOrThrow("isEmergency");
      final int _cursorIndexOfEmergencyType = _cursor.getColumnIndexOrThrow("emergencyType");
      final int _cursorIndexOfCallDropReason = _cursor.getColumnIndexOrThrow("callDropReason");
      final int _cursorIndexOfDoctorId = _cursor.getColumnIndexOrThrow("doctorId");
      final int _cursorIndexOfCallOnDate = _cursor.getColumnIndexOrThrow("callOnDate");
      final int _cursorIndexOfRetryCount = _cursor.getColumnIndexOrThrow("retryCount");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfDeclinedDoctorIds = _cursor.getColumnIndexOrThrow("declinedDoctorIds");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("statusId");
      final int _cursorIndexOfPriorityId = _cursor.getColumnIndexOrThrow("priorityId");
      final CNRequestDetailsEntity _result;
      // No row gives null.
      if(_cursor.moveToFirst()) {
        // Fields are copied through setters, so the entity needs a no-argument constructor and a
        // setter for each of the twenty columns.
        final CNRequestDetailsEntity _item = new CNRequestDetailsEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setAgentId(_cursor.getLong(_cursorIndexOfAgentId));
        _item.setForCustomerId(_cursor.getLong(_cursorIndexOfForCustomerId));
        _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _item.setPolicyId(_cursor.getLong(_cursorIndexOfPolicyId));
        _item.setDispositionType(_cursor.getInt(_cursorIndexOfDispositionType));
        _item.setInfantAge2(_cursor.getInt(_cursorIndexOfInfantAge2));
        _item.setConsultationReason(_cursor.getString(_cursorIndexOfConsultationReason));
        _item.setRemarks(_cursor.getString(_cursorIndexOfRemarks));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setIsEmergency(_cursor.getInt(_cursorIndexOfIsEmergency));
        _item.setEmergencyType(_cursor.getString(_cursorIndexOfEmergencyType));
        _item.setCallDropReason(_cursor.getString(_cursorIndexOfCallDropReason));
        // doctorId and callOnDate are read as longs, matching the bindLong calls at positions 14
        // and 15 in bind().
        _item.setDoctorId(_cursor.getLong(_cursorIndexOfDoctorId));
        _item.setCallOnDate(_cursor.getLong(_cursorIndexOfCallOnDate));
        _item.setRetryCount(_cursor.getInt(_cursorIndexOfRetryCount));
        _item.setPriority(_cursor.getInt(_cursorIndexOfPriority));
        _item.setDeclinedDoctorIds(_cursor.getString(_cursorIndexOfDeclinedDoctorIds));
        _item.setStatusId(_cursor.getInt(_cursorIndexOfStatusId));
        _item.setPriorityId(_cursor.getInt(_cursorIndexOfPriorityId));
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including a throw during mapping, so the cursor is closed and the
      // pooled query released.
      _cursor.close();
      _statement.release();
    }
  }
}
