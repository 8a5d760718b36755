/*
 * Implements CustomeProfileDetailsDao for customer_profile_details on one RoomDatabase. Writes use
 * an INSERT OR REPLACE adapter over twenty columns and a shared DELETE, each in its own
 * transaction. Both reads run the same LIMIT 1 query and hand the cursor to __readFirst, so a
 * column change needs the INSERT list, bind and __readFirst updated together. The blocking read
 * runs on the caller's thread, while the LiveData read runs on the query executor and reruns after
 * writes such as insertEntry or nukeTable.
 */
package lib.milvik.db.dao.userprofile;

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

import java.util.Set;

import lib.milvik.db.entity.userprofile.CustomerProfileDetailsEntity;

/**
 * Room DAO for the customer_profile_details table, in the form of the generated _Impl classes
 * beside it (written by hand: no annotation processor runs in this build). Rows are built with the
 * (firstName, lastName) constructor, then the setters.
 */
@SuppressWarnings("unchecked")
public final class CustomeProfileDetailsDao_Impl implements CustomeProfileDetailsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCustomerProfileDetailsEntity;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public CustomeProfileDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // A row clashing on a key or unique constraint is replaced, so inserting a profile with the
    // same key overwrites the stored one.
    this.__insertionAdapterOfCustomerProfileDetailsEntity = new EntityInsertionAdapter<CustomerProfileDetailsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `customer_profile_details`(`id`,`createdDate`,`createdBy`,`updatedDate`,`updatedBy`,`customerId`,`customerStrId`,`msisdn`,`firstName`,`lastName`,`userId`,`parentCustomerId`,`dependantCustomerId`,`relation`,`status`,`statusId`,`fullName`,`age`,`gender`,`isPrepaid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomerProfileDetailsEntity value) {
        // id, the created and updated fields, customerId, userId, parentCustomerId,
        // dependantCustomerId, status, statusId and age are bound as longs with no null branch;
        // the text columns go through bindText.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCreatedDate());
        stmt.bindLong(3, value.getCreatedBy());
        stmt.bindLong(4, value.getUpdatedDate());
        stmt.bindLong(5, value.getUpdatedBy());
        stmt.bindLong(6, value.getCustomerId());
        bindText(stmt, 7, value.getCustomerStrId());
        bindText(stmt, 8, value.getMsisdn());
        bindText(stmt, 9, value.getFirstName());
        bindText(stmt, 10, value.getLastName());
        stmt.bindLong(11, value.getUserId());
        stmt.bindLong(12, value.getParentCustomerId());
        stmt.bindLong(13, value.getDependantCustomerId());
        bindText(stmt, 14, value.getRelation());
        stmt.bindLong(15, value.getStatus());
        stmt.bindLong(16, value.getStatusId());
        bindText(stmt, 17, value.getFullName());
        stmt.bindLong(18, value.getAge());
        bindText(stmt, 19, value.getGender());
        bindText(stmt, 20, value.getIsPrepaid());
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM customer_profile_details";
        return _query;
      }
    };
  }

  /**
   * Binds NULL for a null string and the text otherwise, so bindString is never passed null.
   */
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertEntry(final CustomerProfileDetailsEntity entity) {
    // A single-row write in its own transaction; a failure before setTransactionSuccessful rolls
    // it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomerProfileDetailsEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CustomerProfileDetailsEntity loadProfileDetails() {
    final String _sql = "SELECT * FROM customer_profile_details LIMIT 1";
    // No parameters, so zero bind slots; the statement is released right after the cursor closes,
    // because this read is one-shot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      return __readFirst(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the query again whenever the table changes, emitting the row or null when there is none.
   */
  @Override
  public LiveData<CustomerProfileDetailsEntity> loadProfileDetailsLiveData() {
    final String _sql = "SELECT * FROM customer_profile_details LIMIT 1";
    // Unlike in loadProfileDetails, this statement is kept for every recompute and released only
    // in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<CustomerProfileDetailsEntity>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected CustomerProfileDetailsEntity compute() {
        // Created once and kept in a field because the tracker holds it only weakly; after
        // nukeTable the rerun finds no row and posts null.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("customer_profile_details") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          return __readFirst(_cursor);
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

  /**
   * An empty cursor gives null rather than an entity with default fields, so callers of both reads
   * must handle null.
   */
  private static CustomerProfileDetailsEntity __readFirst(Cursor _cursor) {
    if (!_cursor.moveToFirst()) {
      return null;
    }
    // Column indexes are looked up by name for this one row; getColumnIndexOrThrow throws if the
    // table lacks any listed column.
    final CustomerProfileDetailsEntity _result = new CustomerProfileDetailsEntity(
        _cursor.getString(_cursor.getColumnIndexOrThrow("firstName")),
        _cursor.getString(_cursor.getColumnIndexOrThrow("lastName")));
    // Numeric columns are read with getLong or getInt and no isNull check, matching their non-null
    // binds.
    _result.setId(_cursor.getLong(_cursor.getColumnIndexOrThrow("id")));
    _result.setCreatedDate(_cursor.getLong(_cursor.getColumnIndexOrThrow("createdDate")));
    _result.setCreatedBy(_cursor.getLong(_cursor.getColumnIndexOrThrow("createdBy")));
    _result.setUpdatedDate(_cursor.getLong(_cursor.getColumnIndexOrThrow("updatedDate")));
    _result.setUpdatedBy(_cursor.getLong(_cursor.getColumnIndexOrThrow("updatedBy")));
    _result.setCustomerId(_cursor.getLong(_cursor.getColumnIndexOrThrow("customerId")));
    _result.setCustomerStrId(_cursor.getString(_cursor.getColumnIndexOrThrow("customerStrId")));
    _result.setMsisdn(_cursor.getString(_cursor.getColumnIndexOrThrow("msisdn")));
    _result.setUserId(_cursor.getLong(_cursor.getColumnIndexOrThrow("userId")));
    _result.setParentCustomerId(_cursor.getLong(_cursor.getColumnIndexOrThrow("parentCustomerId")));
    _result.setDependantCustomerId(_cursor.getLong(_cursor.getColumnIndexOrThrow("dependantCustomerId")));
    _result.setRelation(_cursor.getString(_cursor.getColumnIndexOrThrow("relation")));
    _result.setStatus(_cursor.getInt(_cursor.getColumnIndexOrThrow("status")));
    _result.setStatusId(_cursor.getInt(_cursor.getColumnIndexOrThrow("statusId")));
    _result.setFullName(_cursor.getString(_cursor.getColumnIndexOrThrow("fullName")));
    _result.setAge(_cursor.getInt(_cursor.getColumnIndexOrThrow("age")));
    _result.setGender(_cursor.getString(_cursor.getColumnIndexOrThrow("gender")));
    _result.setIsPrepaid(_cursor.getString(_cursor.getColumnIndexOrThrow("isPrepaid")));
    return _result;
  }

  @Override
  public void nukeTable() {
    // The shared DELETE is acquired before the transaction and released in finally; the resulting
    // table change invalidates any open loadProfileDetailsLiveData.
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
}
