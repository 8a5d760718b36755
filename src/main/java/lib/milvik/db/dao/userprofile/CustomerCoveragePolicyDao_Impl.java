/*
 * Implements CustomerCoveragePolicyDao on one RoomDatabase for the customer_policy_details table.
 * insertAll writes a whole list through an INSERT OR REPLACE adapter in one transaction, nukeTable
 * empties the table through a shared DELETE, and loadAllCustomerPolicyDetails reads every row
 * synchronously on the calling thread. The eleven columns must appear in the same order in the
 * INSERT and bind, and under the same names in the reads.
 */
package lib.milvik.db.dao.userprofile;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import lib.milvik.db.entity.userprofile.CustomerCoveragePolicyEntity;

/**
 * Room DAO for the customer_policy_details table, in the form of the generated PolicyDetailsDao_Impl
 * (written by hand: no annotation processor runs in this build).
 */
@SuppressWarnings("unchecked")
public final class CustomerCoveragePolicyDao_Impl implements CustomerCoveragePolicyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCustomerCoveragePolicyEntity;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public CustomerCoveragePolicyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Rows clashing on a key or unique constraint are replaced, so saving the same policies again
    // overwrites them.
    this.__insertionAdapterOfCustomerCoveragePolicyEntity = new EntityInsertionAdapter<CustomerCoveragePolicyEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `customer_policy_details`(`id`,`createdDate`,`createdBy`,`updatedDate`,`updatedBy`,`customerId`,`purchaserUserId`,`policyId`,`status`,`subscription_id`,`statusId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomerCoveragePolicyEntity value) {
        // Every field except subscription_id is bound as a long with no null branch;
        // subscription_id binds NULL when absent.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCreatedDate());
        stmt.bindLong(3, value.getCreatedBy());
        stmt.bindLong(4, value.getUpdatedDate());
        stmt.bindLong(5, value.getUpdatedBy());
        stmt.bindLong(6, value.getCustomerId());
        stmt.bindLong(7, value.getPurchaserUserId());
        stmt.bindLong(8, value.getPolicyId());
        stmt.bindLong(9, value.getStatus());
        if (value.getSubscription_id() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSubscription_id());
        }
        stmt.bindLong(11, value.getStatusId());
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM customer_policy_details";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<CustomerCoveragePolicyEntity> list) {
    // One transaction covers the whole list: either every policy is written or, on an exception,
    // none are; an empty list writes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomerCoveragePolicyEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CustomerCoveragePolicyEntity> loadAllCustomerPolicyDetails() {
    final String _sql = "SELECT * FROM customer_policy_details";
    // No parameters and no LiveData here, so the statement is released with the cursor in finally
    // once the list is built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column names are resolved once before the loop; a missing column makes
      // getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
      final int _cursorIndexOfUpdatedDate = _cursor.getColumnIndexOrThrow("updatedDate");
      final int _cursorIndexOfUpdatedBy = _cursor.getColumnIndexOrThrow("updatedBy");
      final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customerId");
      final int _cursorIndexOfPurchaserUserId = _cursor.getColumnIndexOrThrow("purchaserUserId");
      final int _cursorIndexOfPolicyId = _cursor.getColumnIndexOrThrow("policyId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSubscriptionId = _cursor.getColumnIndexOrThrow("subscription_id");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("statusId");
      // An empty table yields an empty list, never null.
      final List<CustomerCoveragePolicyEntity> _result = new ArrayList<CustomerCoveragePolicyEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerCoveragePolicyEntity _item;
        // Built with the no-argument constructor, then every column is set through its setter;
        // only subscription_id is read as an object, the rest with getLong or getInt.
        _item = new CustomerCoveragePolicyEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setCreatedDate(_cursor.getLong(_cursorIndexOfCreatedDate));
        _item.setCreatedBy(_cursor.getLong(_cursorIndexOfCreatedBy));
        _item.setUpdatedDate(_cursor.getLong(_cursorIndexOfUpdatedDate));
        _item.setUpdatedBy(_cursor.getLong(_cursorIndexOfUpdatedBy));
        _item.setCustomerId(_cursor.getLong(_cursorIndexOfCustomerId));
        _item.setPurchaserUserId(_cursor.getLong(_cursorIndexOfPurchaserUserId));
        _item.setPolicyId(_cursor.getLong(_cursorIndexOfPolicyId));
        // status and statusId are read as ints, though they are bound with bindLong.
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setSubscription_id(_cursor.getString(_cursorIndexOfSubscriptionId));
        _item.setStatusId(_cursor.getInt(_cursorIndexOfStatusId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void nukeTable() {
    // Acquired before the transaction and released in finally, so the shared statement returns to
    // Room even when the delete fails.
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
