/*
 * Implements the follow-up DAO on a RoomDatabase. The constructor builds an insert adapter and a
 * shared DELETE statement that stay in use for the life of the object. insertAll binds the eleven
 * fields of each entity by position and commits them as one transaction. nukeTable borrows the
 * shared statement and returns it in finally. loadFollowUpNotesForConsultationId runs a LIMIT 1
 * query and maps the row, if there is one, by column name.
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

import lib.milvik.db.entity.consultation.CNFollowUpDetailsEntity;

/**
 * DAO for the cn_followup_details table, in the form Room generates. Every write runs in its own
 * transaction.
 */
@SuppressWarnings("unchecked")
public final class CNFollowUpDetailsDao_Impl implements CNFollowUpDetailsDao {
  /**
   * Database that every method queries and whose transactions the write methods open and close.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by every insertAll call to bind and insert each entity in turn.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCNFollowUpDetailsEntity;

  /**
   * Shared DELETE statement; nukeTable pairs acquire() with release() around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public CNFollowUpDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCNFollowUpDetailsEntity = new EntityInsertionAdapter<CNFollowUpDetailsEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row with the same primary key. The placeholders follow the
        // column order, and bind() fills them by that position.
        return "INSERT OR REPLACE INTO `cn_followup_details`(`id`,`consultationId`,`followedTreatment`,`conditionImproved`,`recommendation`,`outcome`,`outcomeComment`,`customerSatisfactionScore`,`notes`,`status`,`statusId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CNFollowUpDetailsEntity value) {
        // Placeholders are 1-based and follow the column list: id is 1 and consultationId 2, and
        // statusId, the last of eleven, is 11.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getConsultationId());
        // followedTreatment and conditionImproved are ints, not booleans, so they bind as plain
        // numbers with no 1/0 conversion.
        stmt.bindLong(3, value.getFollowedTreatment());
        stmt.bindLong(4, value.getConditionImproved());
        // bindString rejects null, so nullable text is checked first and stored as SQL NULL; a
        // follow-up with no recommendation stores NULL at 5.
        if (value.getRecommendation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRecommendation());
        }
        if (value.getOutcome() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOutcome());
        }
        if (value.getOutcomeComment() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOutcomeComment());
        }
        // The score is a non-null int and always binds a number; a score of 0 is stored as 0, not
        // NULL.
        stmt.bindLong(8, value.getCustomerSatisfactionScore());
        if (value.getNotes() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNotes());
        }
        stmt.bindLong(10, value.getStatus());
        stmt.bindLong(11, value.getStatusId());
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cn_followup_details";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<? extends CNFollowUpDetailsEntity> list) {
    // The whole list goes in one transaction: a failing row rolls back every row of this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCNFollowUpDetailsEntity.insert(list);
      // Skipped when any insert throws, and endTransaction then rolls back; an empty list commits
      // with no rows written.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    // Acquired outside the transaction and released in finally after endTransaction, so the shared
    // statement is handed back even if the delete fails.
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
  public CNFollowUpDetailsEntity loadFollowUpNotesForConsultationId(final long consultationId) {
    // LIMIT 1 lets SQLite stop at the first match; with several follow-ups for one consultation,
    // which comes first is not fixed, since there is no ORDER BY.
    final String _sql = "SELECT * FROM cn_followup_details WHERE consultationId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, consultationId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are found by name before any row is read; an absent column throws instead of
      // filling the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfConsultationId = _cursor.getColumnIndexOrThrow("consultationId");
      final int _cursorIndexOfFollowedTreatment = _cursor.getColumnIndexOrThrow("followedTreatment");
      final int _cursorIndexOfConditionImproved = _cursor.getColumnIndexOrThrow("conditionImproved");
      final int _cursorIndexOfRecommendation = _cursor.getColumnIndexOrThrow("recommendation");
      final int _cursorIndexOfOutcome = _cursor.getColumnIndexOrThrow("outcome");
      final int _cursorIndexOfOutcomeComment = _cursor.getColumnIndexOrThrow("outcomeComment");
      final int _cursorIndexOfCustomerSatisfactionScore = _cursor.getColumnIndexOrThrow("customerSatisfactionScore");
      final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("statusId");
      final CNFollowUpDetailsEntity _result;
      // No row gives null.
      if(_cursor.moveToFirst()) {
        // Fields are copied one by one through setters, so the entity needs a no-argument
        // constructor and one setter for each column.
        final CNFollowUpDetailsEntity _item = new CNFollowUpDetailsEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setConsultationId(_cursor.getLong(_cursorIndexOfConsultationId));
        _item.setFollowedTreatment(_cursor.getInt(_cursorIndexOfFollowedTreatment));
        _item.setConditionImproved(_cursor.getInt(_cursorIndexOfConditionImproved));
        _item.setRecommendation(_cursor.getString(_cursorIndexOfRecommendation));
        _item.setOutcome(_cursor.getString(_cursorIndexOfOutcome));
        _item.setOutcomeComment(_cursor.getString(_cursorIndexOfOutcomeComment));
        _item.setCustomerSatisfactionScore(_cursor.getInt(_cursorIndexOfCustomerSatisfactionScore));
        _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setStatusId(_cursor.getInt(_cursorIndexOfStatusId));
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, so the cursor is closed and the pooled query returned even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
