/*
 * Implements the prescription DAO on a RoomDatabase. Unlike the single-row loads in its sibling
 * DAOs, the query here returns every matching row as a list. insertAll binds the thirteen fields
 * of each entity by position, with boxed Double fields for dosage and quantity that may be null.
 * The list is committed as one transaction. nukeTable borrows a shared DELETE statement and
 * returns it in finally. The load maps columns by name and turns stored NULLs in the two numeric
 * fields back into null values.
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

import lib.milvik.db.entity.consultation.CNMedicalPrescriptionEntity;

/**
 * DAO for the cn_medical_prescription_details table, in the form Room generates. Every write runs in its own
 * transaction.
 */
@SuppressWarnings("unchecked")
public final class CNMedicalPrescriptionDao_Impl implements CNMedicalPrescriptionDao {
  /**
   * Database that all methods run against; the write methods open and close their transactions on
   * it.
   */
  private final RoomDatabase __db;

  /**
   * Created once and reused by each insertAll call, binding and inserting one entity at a time.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCNMedicalPrescriptionEntity;

  /**
   * Shared DELETE statement kept for the life of the DAO; each use pairs acquire() with release().
   */
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public CNMedicalPrescriptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCNMedicalPrescriptionEntity = new EntityInsertionAdapter<CNMedicalPrescriptionEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row with the same primary key. The placeholders follow the
        // column order, and bind() fills them by that position.
        return "INSERT OR REPLACE INTO `cn_medical_prescription_details`(`id`,`consultationId`,`medicineName`,`duration`,`durationUnit`,`dosage`,`dosageUnit`,`quantity`,`quantityUnit`,`quantityFreq`,`recommendation`,`status`,`statusId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CNMedicalPrescriptionEntity value) {
        // Positions are 1-based in column-list order: medicineName is 3, dosage 6, quantity 8, and
        // statusId, the thirteenth, 13.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getConsultationId());
        if (value.getMedicineName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMedicineName());
        }
        // duration is a plain int and always binds a number; its unit is separate text at position
        // 5.
        stmt.bindLong(4, value.getDuration());
        if (value.getDurationUnit() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDurationUnit());
        }
        // dosage is a boxed Double: checking for null before bindDouble avoids unboxing null and
        // keeps an unknown dosage as NULL rather than 0.0.
        if (value.getDosage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getDosage());
        }
        if (value.getDosageUnit() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDosageUnit());
        }
        // quantity follows the same rule as dosage: a null Double is stored as NULL, and a value
        // such as 2.0 is bound as that double.
        if (value.getQuantity() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getQuantity());
        }
        if (value.getQuantityUnit() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getQuantityUnit());
        }
        if (value.getQuantityFreq() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getQuantityFreq());
        }
        if (value.getRecommendation() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRecommendation());
        }
        stmt.bindLong(12, value.getStatus());
        stmt.bindLong(13, value.getStatusId());
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cn_medical_prescription_details";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<? extends CNMedicalPrescriptionEntity> list) {
    // The whole list goes in one transaction: a failing row rolls back every row of this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCNMedicalPrescriptionEntity.insert(list);
      // Skipped when any row fails, and endTransaction then rolls back the whole batch; an empty
      // list commits nothing.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    // Taken before the transaction and handed back in finally after endTransaction, so a failed
    // delete still releases it.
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
  public List<CNMedicalPrescriptionEntity> loadMedicalPrescriptionForConsultationId(final long consultationId) {
    // No LIMIT: every line of the consultation is returned, in whatever order SQLite yields, since
    // there is no ORDER BY.
    final String _sql = "SELECT * FROM cn_medical_prescription_details WHERE consultationId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, consultationId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each index is resolved by name once, before the loop, and reused for every row; a missing
      // column throws here.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfConsultationId = _cursor.getColumnIndexOrThrow("consultationId");
      final int _cursorIndexOfMedicineName = _cursor.getColumnIndexOrThrow("medicineName");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfDurationUnit = _cursor.getColumnIndexOrThrow("durationUnit");
      final int _cursorIndexOfDosage = _cursor.getColumnIndexOrThrow("dosage");
      final int _cursorIndexOfDosageUnit = _cursor.getColumnIndexOrThrow("dosageUnit");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
      final int _cursorIndexOfQuantityUnit = _cursor.getColumnIndexOrThrow("quantityUnit");
      final int _cursorIndexOfQuantityFreq = _cursor.getColumnIndexOrThrow("quantityFreq");
      final int _cursorIndexOfRecommendation = _cursor.getColumnIndexOrThrow("recommendation");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("statusId");
      // Presized from the row count; a consultation with no rows gives an empty list, never null.
      final List<CNMedicalPrescriptionEntity> _result = new ArrayList<CNMedicalPrescriptionEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once; three
      // matching rows add three entities.
      while(_cursor.moveToNext()) {
        final CNMedicalPrescriptionEntity _item = new CNMedicalPrescriptionEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setConsultationId(_cursor.getLong(_cursorIndexOfConsultationId));
        _item.setMedicineName(_cursor.getString(_cursorIndexOfMedicineName));
        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _item.setDurationUnit(_cursor.getString(_cursorIndexOfDurationUnit));
        // getDouble cannot return null, so isNull is checked first, so a stored NULL comes back as
        // a null Double while a stored 2.5 comes back as 2.5.
        final Double _tmpDosage;
        if (_cursor.isNull(_cursorIndexOfDosage)) {
          _tmpDosage = null;
        } else {
          _tmpDosage = _cursor.getDouble(_cursorIndexOfDosage);
        }
        _item.setDosage(_tmpDosage);
        _item.setDosageUnit(_cursor.getString(_cursorIndexOfDosageUnit));
        // Same NULL handling as dosage, so a quantity bound as NULL in bind() is read back as
        // null.
        final Double _tmpQuantity;
        if (_cursor.isNull(_cursorIndexOfQuantity)) {
          _tmpQuantity = null;
        } else {
          _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
        }
        _item.setQuantity(_tmpQuantity);
        _item.setQuantityUnit(_cursor.getString(_cursorIndexOfQuantityUnit));
        _item.setQuantityFreq(_cursor.getString(_cursorIndexOfQuantityFreq));
        _item.setRecommendation(_cursor.getString(_cursorIndexOfRecommendation));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setStatusId(_cursor.getInt(_cursorIndexOfStatusId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor on every path, including a throw while mapping a row.
      _cursor.close();
      // No LiveData keeps the statement, so it is released at once.
      _statement.release();
    }
  }
}
