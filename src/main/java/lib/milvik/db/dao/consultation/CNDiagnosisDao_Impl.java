/*
 * Implements CNDiagnosisDao on a RoomDatabase. Inserts bind each diagnosis to the seven columns of
 * cn_diagnosis_details, the delete-all reuses one shared statement, and the lookup by
 * consultationId runs synchronously on the caller's thread. Nothing here observes invalidation, so
 * new rows are seen only when the lookup is called again.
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

import lib.milvik.db.entity.consultation.CNDiagnosisEntity;

/**
 * DAO for the cn_diagnosis_details table, in the form Room generates. Every write runs in its own
 * transaction.
 */
@SuppressWarnings("unchecked")
public final class CNDiagnosisDao_Impl implements CNDiagnosisDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCNDiagnosisEntity;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public CNDiagnosisDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCNDiagnosisEntity = new EntityInsertionAdapter<CNDiagnosisEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row with the same primary key. The placeholders follow the
        // column order, and bind() fills them by that position.
        return "INSERT OR REPLACE INTO `cn_diagnosis_details`(`id`,`consultationId`,`diagnosis`,`icdCode`,`icdName`,`status`,`statusId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CNDiagnosisEntity value) {
        // Columns 1, 2, 6 and 7 come from primitive getters and never bind NULL. Columns 3 to 5
        // are text and bind NULL when the value is absent.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getConsultationId());
        if (value.getDiagnosis() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDiagnosis());
        }
        if (value.getIcdCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIcdCode());
        }
        if (value.getIcdName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcdName());
        }
        stmt.bindLong(6, value.getStatus());
        stmt.bindLong(7, value.getStatusId());
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cn_diagnosis_details";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<? extends CNDiagnosisEntity> list) {
    // The whole list goes in one transaction: a failing row rolls back every row of this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCNDiagnosisEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    // Acquired before the try and released in the finally, so the shared statement goes back even
    // when the delete throws.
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
  public List<CNDiagnosisEntity> loadDiagnosisDetailsForConsultationId(final long consultationId) {
    // The id is bound as a parameter, not written into the SQL text. For example, consultationId
    // 42 binds at position 1 and selects only rows whose consultationId is 42.
    final String _sql = "SELECT * FROM cn_diagnosis_details WHERE consultationId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, consultationId);
    // The query runs at once on the calling thread, outside any transaction.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfConsultationId = _cursor.getColumnIndexOrThrow("consultationId");
      final int _cursorIndexOfDiagnosis = _cursor.getColumnIndexOrThrow("diagnosis");
      final int _cursorIndexOfIcdCode = _cursor.getColumnIndexOrThrow("icdCode");
      final int _cursorIndexOfIcdName = _cursor.getColumnIndexOrThrow("icdName");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("statusId");
      // Sized to the row count; an unknown consultationId gives an empty list.
      final List<CNDiagnosisEntity> _result = new ArrayList<CNDiagnosisEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CNDiagnosisEntity _item = new CNDiagnosisEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setConsultationId(_cursor.getLong(_cursorIndexOfConsultationId));
        // Text columns read null for NULL cells, while the numeric getters return 0 for them.
        _item.setDiagnosis(_cursor.getString(_cursorIndexOfDiagnosis));
        _item.setIcdCode(_cursor.getString(_cursorIndexOfIcdCode));
        _item.setIcdName(_cursor.getString(_cursorIndexOfIcdName));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setStatusId(_cursor.getInt(_cursorIndexOfStatusId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor close and the statement release sit in the finally, so an exception during
      // a column lookup still frees both.
      _cursor.close();
      // No LiveData keeps the statement, so it is released at once.
      _statement.release();
    }
  }
}
