/*
 * Stores and reads doctor_list rows on one RoomDatabase. saveDoctorList upserts a batch of
 * DoctorListEntity objects in one transaction, and loadListOfDoctorList returns an observable list
 * filtered by langId. The two nuke methods delete the rows for one langId, or every row. The
 * insert adapter and both shared delete statements are built once in the constructor and reused on
 * every call. The query's LiveData listens to the database's invalidation tracker, so a later save
 * or delete through this class makes it re-query and hand active observers a new list.
 */
package lib.milvik.db.dao.doctorlist;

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

import lib.milvik.db.entity.doctorlist.DoctorListEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unchecked")
public final class DoctorListDao_Impl implements DoctorListDao {
  /**
   * Database that every statement below is bound to; all transactions in this class are begun and
   * ended on it.
   */
  private final RoomDatabase __db;

  /**
   * Reuses the statement from createQuery for each insert call and runs bind once per entity.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDoctorListEntity;

  private final SharedSQLiteStatement __preparedStmtOfNukeTableById;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public DoctorListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter's query text and bind order must stay in step: the Nth column in the column list
    // is placeholder N in bind.
    this.__insertionAdapterOfDoctorListEntity = new EntityInsertionAdapter<DoctorListEntity>(__db) {
      public String createQuery() {
        // INSERT OR REPLACE removes any existing row that clashes on a key or unique constraint
        // before writing the new one, so saving the same doctor twice leaves one row instead of
        // failing.
        return "INSERT OR REPLACE INTO `doctor_list`(`id`,`createdDate`,`createdBy`,`updatedDate`,`updatedBy`,`countryId`,`langId`,`status`,`doctorName`,`qualification`,`description`,`specialization`,`languagesKnown`,`imageUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 14 placeholders, which are 1-based, in column order; for example, doctorName
      // goes to position 9 and imageUrl to 14. Each getter is checked for null first, so a missing
      // field is stored as SQL NULL rather than being unboxed into a NullPointerException.
      public void bind(SupportSQLiteStatement stmt, DoctorListEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }

        if (value.getCreatedDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCreatedDate());
        }

        if (value.getCreatedBy() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCreatedBy());
        }

        if (value.getUpdatedDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getUpdatedDate());
        }

        if (value.getUpdatedBy() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getUpdatedBy());
        }

        if (value.getCountryId() == null) {
          stmt.bindNull(6);
        } else {
          // countryId, langId and status are also written with bindLong, so their integer values
          // are widened to long.
          stmt.bindLong(6, value.getCountryId());
        }

        if (value.getLangId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getLangId());
        }

        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getStatus());
        }

        if (value.getDoctorName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDoctorName());
        }

        if (value.getQualification() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getQualification());
        }

        if (value.getDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescription());
        }

        if (value.getSpecialization() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSpecialization());
        }

        if (value.getLanguagesKnown() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLanguagesKnown());
        }

        if (value.getImageUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getImageUrl());
        }
      }
    };
    // One bound value per call selects the langId whose rows are removed; nukeTableById acquires
    // and releases this shared statement.
    this.__preparedStmtOfNukeTableById = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM doctor_list where langId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM doctor_list";
        return _query;
      }
    };
  }

  /**
   * All inserts run in one transaction. If any bind or insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back the whole batch. An empty list commits an empty
   * transaction and changes nothing.
   */
  @Override
  public void saveDoctorList(@NotNull final List<? extends DoctorListEntity> doctorListEntityItems) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDoctorListEntity.insert(doctorListEntityItems);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so the transaction is closed on every path; it commits
      // only when setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<DoctorListEntity>> loadListOfDoctorList(@Nullable final Integer langId) {
    final String _sql = "SELECT * FROM doctor_list where langId = ?";
    // The query comes from a shared pool, sized for one argument. It is returned to the pool only
    // in finalize below, so it stays bound to this langId for as long as the LiveData exists.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null langId is bound as NULL; in SQL, langId = NULL is never true, so the list is then
    // empty.
    if (langId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, langId);
    }
    // compute runs on the database's query executor, not on the caller's thread, so this method
    // returns at once and the first list arrives later.
    return new ComputableLiveData<List<DoctorListEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<DoctorListEntity> compute() {
        // The observer is registered on the first compute only. The tracker holds it weakly, so
        // this field is what keeps it reachable; once the LiveData is collected, the registration
        // lapses with it.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("doctor_list") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to doctor_list marks the data stale, which makes compute run again and
              // publish a new list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Every recompute reruns the same bound statement, so the langId filter of a given
        // LiveData never changes.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per query, before the loop, so the order
          // of the SELECT * columns does not matter; a missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
          final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
          final int _cursorIndexOfUpdatedDate = _cursor.getColumnIndexOrThrow("updatedDate");
          final int _cursorIndexOfUpdatedBy = _cursor.getColumnIndexOrThrow("updatedBy");
          final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
          final int _cursorIndexOfLangId = _cursor.getColumnIndexOrThrow("langId");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfDoctorName = _cursor.getColumnIndexOrThrow("doctorName");
          final int _cursorIndexOfQualification = _cursor.getColumnIndexOrThrow("qualification");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfSpecialization = _cursor.getColumnIndexOrThrow("specialization");
          final int _cursorIndexOfLanguagesKnown = _cursor.getColumnIndexOrThrow("languagesKnown");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
          // The list is presized to the row count; zero matching rows give an empty list, never
          // null.
          final List<DoctorListEntity> _result = new ArrayList<DoctorListEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DoctorListEntity _item = new DoctorListEntity();
            final Long _tmpId;
            // Numeric columns are tested with isNull, so a NULL becomes a null wrapper on the
            // entity rather than a number.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final Long _tmpCreatedDate;
            if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
              _tmpCreatedDate = null;
            } else {
              _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
            }
            _item.setCreatedDate(_tmpCreatedDate);
            final Long _tmpCreatedBy;
            if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
              _tmpCreatedBy = null;
            } else {
              _tmpCreatedBy = _cursor.getLong(_cursorIndexOfCreatedBy);
            }
            _item.setCreatedBy(_tmpCreatedBy);
            final Long _tmpUpdatedDate;
            if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
              _tmpUpdatedDate = null;
            } else {
              _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
            }
            _item.setUpdatedDate(_tmpUpdatedDate);
            final Long _tmpUpdatedBy;
            if (_cursor.isNull(_cursorIndexOfUpdatedBy)) {
              _tmpUpdatedBy = null;
            } else {
              _tmpUpdatedBy = _cursor.getLong(_cursorIndexOfUpdatedBy);
            }
            _item.setUpdatedBy(_tmpUpdatedBy);
            final Integer _tmpCountryId;
            if (_cursor.isNull(_cursorIndexOfCountryId)) {
              _tmpCountryId = null;
            } else {
              _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
            }
            _item.setCountryId(_tmpCountryId);
            final Integer _tmpLangId;
            if (_cursor.isNull(_cursorIndexOfLangId)) {
              _tmpLangId = null;
            } else {
              _tmpLangId = _cursor.getInt(_cursorIndexOfLangId);
            }
            _item.setLangId(_tmpLangId);
            final Integer _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final String _tmpDoctorName;
            // Text columns are copied exactly as getString returns them, without a separate isNull
            // test.
            _tmpDoctorName = _cursor.getString(_cursorIndexOfDoctorName);
            _item.setDoctorName(_tmpDoctorName);
            final String _tmpQualification;
            _tmpQualification = _cursor.getString(_cursorIndexOfQualification);
            _item.setQualification(_tmpQualification);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpSpecialization;
            _tmpSpecialization = _cursor.getString(_cursorIndexOfSpecialization);
            _item.setSpecialization(_tmpSpecialization);
            final String _tmpLanguagesKnown;
            _tmpLanguagesKnown = _cursor.getString(_cursorIndexOfLanguagesKnown);
            _item.setLanguagesKnown(_tmpLanguagesKnown);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            _item.setImageUrl(_tmpImageUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a setter throws.
          _cursor.close();
        }
      }

      // The pooled query is handed back only when this computer is garbage-collected, because
      // every recompute reuses it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public void nukeTableById(@Nullable final Integer langId) {
    // The shared statement is acquired before the transaction and released in finally after the
    // transaction ends, so even a throw returns it for the next caller.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTableById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null langId is bound as NULL, which matches no row, so nothing is deleted.
      if (langId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, langId);
      }
      // The count of deleted rows returned here is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeTableById.release(_stmt);
    }
  }

  @Override
  public void nukeTable() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      // A single statement removes every row; an active LiveData from loadListOfDoctorList then
      // recomputes to an empty list.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }
}
