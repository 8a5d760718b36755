/*
 * Saves one PolicyCard row in the policy_card_details table, deletes every row, and reads the
 * table back as LiveData through Room. savePolicyCard binds the card id, the dependents list and
 * the embedded PolicyCardCustomer into one INSERT OR REPLACE, with the customer's fields spread
 * over columns 3 to 17. The dependents list and the coverage policies each go through a converter
 * to a single text column. loadPolicyCard reverses the mapping for the first row only, and
 * registers an observer so the query runs again after writes to the table. Both converter
 * instances serve the write and read paths, so a string written by one side must parse on the
 * other.
 */
package lib.milvik.db.dao.policy_card;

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

import java.util.List;
import java.util.Set;

import lib.milvik.db.converter.CustomerCoveragePolicyConverter;
import lib.milvik.db.converter.PolicyCardConverter;
import lib.milvik.db.entity.policy_card.PolicyCard;
import lib.milvik.db.entity.policy_card.PolicyCardDependentEntity;
import lib.milvik.modal.PolicyCardCustomer;

import org.jetbrains.annotations.NotNull;

public final class PolicyCardDao_Impl implements PolicyCardDao {
  /**
   * Runs every statement and query, and supplies the query executor and invalidation tracker that
   * loadPolicyCard relies on.
   */
  private final RoomDatabase __db;

  /**
   * Holds one compiled INSERT OR REPLACE statement and calls bind below for each entity passed to
   * insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPolicyCard;

  /**
   * Turns the dependents list into the dependents_list column and back; the same instance is used
   * by bind and by compute.
   */
  private final PolicyCardConverter __policyCardConverter = new PolicyCardConverter();

  /**
   * Turns the customer's coverage policies into the customerCoveragePolicies column and back.
   */
  private final CustomerCoveragePolicyConverter __customerCoveragePolicyConverter = new CustomerCoveragePolicyConverter();

  /**
   * Shared DELETE statement; nukeTable acquires it for each call and releases it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public PolicyCardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPolicyCard = new EntityInsertionAdapter<PolicyCard>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indices 1 to 17 used below. nullif(?, 0) stores an id
        // of 0 as NULL instead of 0, while any other id is inserted as given.
        return "INSERT OR REPLACE INTO `policy_card_details`(`policy_card_details_id`,`dependents_list`,`createdBy`,`createdDate`,`customerId`,`customerStrId`,`firstName`,`lastName`,`fullName`,`gender`,`age`,`msisdn`,`status`,`updatedBy`,`updatedDate`,`userId`,`customerCoveragePolicies`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PolicyCard value) {
        // Index 1 is the id; the int value is widened to long for binding.
        stmt.bindLong(1, value.getPolicy_card_details_id());
        final String _tmp;
        // A null string from the converter is bound as SQL NULL rather than passed to bindString.
        _tmp = __policyCardConverter.discountDetailsToString(value.getDependents_list());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // The customer is flattened into columns 3 to 17. A null customer writes NULL into all
        // fifteen, which loadPolicyCard later reads back as a null customer.
        final PolicyCardCustomer _tmpCustomer = value.getCustomer();
        if (_tmpCustomer != null) {
          // Primitive getters such as createdBy, age, status and userId are bound directly, so
          // with a customer present these columns are never NULL.
          stmt.bindLong(3, _tmpCustomer.getCreatedBy());
          stmt.bindLong(4, _tmpCustomer.getCreatedDate());
          stmt.bindLong(5, _tmpCustomer.getCustomerId());
          if (_tmpCustomer.getCustomerStrId() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpCustomer.getCustomerStrId());
          }
          if (_tmpCustomer.getFirstName() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpCustomer.getFirstName());
          }
          if (_tmpCustomer.getLastName() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpCustomer.getLastName());
          }
          if (_tmpCustomer.getFullName() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpCustomer.getFullName());
          }
          if (_tmpCustomer.getGender() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpCustomer.getGender());
          }
          stmt.bindLong(11, _tmpCustomer.getAge());
          if (_tmpCustomer.getMsisdn() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpCustomer.getMsisdn());
          }
          stmt.bindLong(13, _tmpCustomer.getStatus());
          stmt.bindLong(14, _tmpCustomer.getUpdatedBy());
          stmt.bindLong(15, _tmpCustomer.getUpdatedDate());
          stmt.bindLong(16, _tmpCustomer.getUserId());
          final String _tmp_1;
          // The coverage policies list becomes one string in column 17, bound as NULL when the
          // converter returns null.
          _tmp_1 = __customerCoveragePolicyConverter.discountDetailsToString(_tmpCustomer.getCustomerCoveragePolicies());
          if (_tmp_1 == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmp_1);
          }
        } else {
          // All fifteen customer columns must be NULL together, because the read path treats only
          // that exact case as "no customer".
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM policy_card_details";
        return _query;
      }
    };
  }

  @Override
  public void savePolicyCard(@NotNull final PolicyCard policyCard) {
    // The insert runs in a transaction. If insert throws, setTransactionSuccessful is skipped and
    // endTransaction in finally rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPolicyCard.insert(policyCard);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the shared slot even when the delete fails.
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
  public LiveData<PolicyCard> loadPolicyCard() {
    // Selects all rows with no ORDER BY, but compute maps only the first. If several rows exist,
    // which one is returned is not fixed by the query.
    final String _sql = "SELECT * FROM policy_card_details";
    // The query has no arguments. One acquired query serves every recompute of this LiveData and
    // is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData calls compute on the database's query executor when it becomes active and
    // again after each invalidate.
    return new ComputableLiveData<PolicyCard>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected PolicyCard compute() {
        // The observer is created and registered once, on the first compute. The tracker holds it
        // weakly, and this field keeps it alive as long as the LiveData exists.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("policy_card_details") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to policy_card_details, such as savePolicyCard or nukeTable, schedules
              // a fresh compute, so observers receive the new row or null.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // getColumnIndexOrThrow fails here if any expected column is missing from the result,
          // before any row is read.
          final int _cursorIndexOfPolicyCardDetailsId = _cursor.getColumnIndexOrThrow("policy_card_details_id");
          final int _cursorIndexOfDependentsList = _cursor.getColumnIndexOrThrow("dependents_list");
          final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
          final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
          final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customerId");
          final int _cursorIndexOfCustomerStrId = _cursor.getColumnIndexOrThrow("customerStrId");
          final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstName");
          final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastName");
          final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("fullName");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
          final int _cursorIndexOfAge = _cursor.getColumnIndexOrThrow("age");
          final int _cursorIndexOfMsisdn = _cursor.getColumnIndexOrThrow("msisdn");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfUpdatedBy = _cursor.getColumnIndexOrThrow("updatedBy");
          final int _cursorIndexOfUpdatedDate = _cursor.getColumnIndexOrThrow("updatedDate");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfCustomerCoveragePolicies = _cursor.getColumnIndexOrThrow("customerCoveragePolicies");
          final PolicyCard _result;
          // An empty table yields null, so observers see null after nukeTable.
          if(_cursor.moveToFirst()) {
            final PolicyCard _tmp;
            final int _tmpPolicy_card_details_id;
            _tmpPolicy_card_details_id = _cursor.getInt(_cursorIndexOfPolicyCardDetailsId);
            final List<PolicyCardDependentEntity> _tmpDependents_list;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfDependentsList);
            // A NULL column reaches the converter as a null string; the resulting list is whatever
            // the converter returns for null.
            _tmpDependents_list = __policyCardConverter.stringToDiscountDetails(_tmp_1);
            final PolicyCardCustomer _tmpCustomer;
            // The customer is null only when all fifteen columns are NULL. If, for example, only
            // msisdn holds a value, a customer is still built; its NULL numeric fields read as 0
            // and its NULL strings as null.
            if ((((((((((((((_cursor.isNull(_cursorIndexOfCreatedBy) && _cursor.isNull(_cursorIndexOfCreatedDate)) && _cursor.isNull(_cursorIndexOfCustomerId)) && _cursor.isNull(_cursorIndexOfCustomerStrId)) && _cursor.isNull(_cursorIndexOfFirstName)) && _cursor.isNull(_cursorIndexOfLastName)) && _cursor.isNull(_cursorIndexOfFullName)) && _cursor.isNull(_cursorIndexOfGender)) && _cursor.isNull(_cursorIndexOfAge)) && _cursor.isNull(_cursorIndexOfMsisdn)) && _cursor.isNull(_cursorIndexOfStatus)) && _cursor.isNull(_cursorIndexOfUpdatedBy)) && _cursor.isNull(_cursorIndexOfUpdatedDate)) && _cursor.isNull(_cursorIndexOfUserId)) && _cursor.isNull(_cursorIndexOfCustomerCoveragePolicies)) {
              _tmpCustomer = null;
            } else {
              final int _tmpCreatedBy;
              _tmpCreatedBy = _cursor.getInt(_cursorIndexOfCreatedBy);
              final long _tmpCreatedDate;
              _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
              final long _tmpCustomerId;
              _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
              final String _tmpCustomerStrId;
              _tmpCustomerStrId = _cursor.getString(_cursorIndexOfCustomerStrId);
              final String _tmpFirstName;
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
              final String _tmpLastName;
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
              final String _tmpFullName;
              _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
              final String _tmpGender;
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
              final int _tmpAge;
              _tmpAge = _cursor.getInt(_cursorIndexOfAge);
              final String _tmpMsisdn;
              _tmpMsisdn = _cursor.getString(_cursorIndexOfMsisdn);
              final int _tmpStatus;
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
              final long _tmpUpdatedBy;
              _tmpUpdatedBy = _cursor.getLong(_cursorIndexOfUpdatedBy);
              final long _tmpUpdatedDate;
              _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
              final int _tmpUserId;
              _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
              final List<PolicyCardCustomer.CustomerCoveragePolicy> _tmpCustomerCoveragePolicies;
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfCustomerCoveragePolicies);
              _tmpCustomerCoveragePolicies = __customerCoveragePolicyConverter.stringToDiscountDetails(_tmp_2);
              // The argument order must match the PolicyCardCustomer constructor, which differs in
              // places from the column order, for example userId comes after updatedDate.
              _tmpCustomer = new PolicyCardCustomer(_tmpCreatedBy,_tmpCreatedDate,_tmpCustomerId,_tmpCustomerStrId,_tmpFirstName,_tmpLastName,_tmpFullName,_tmpGender,_tmpAge,_tmpMsisdn,_tmpStatus,_tmpUpdatedBy,_tmpUpdatedDate,_tmpUserId,_tmpCustomerCoveragePolicies);
            }
            // The constructor takes the id, then the customer, then the dependents list, which is
            // a different order from the insert columns.
            _tmp = new PolicyCard(_tmpPolicy_card_details_id,_tmpCustomer,_tmpDependents_list);
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed even when a converter or constructor throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is handed back only when this LiveData object is finalized, not when it
        // loses its observers.
        _statement.release();
      }
    }.getLiveData();
  }
}
