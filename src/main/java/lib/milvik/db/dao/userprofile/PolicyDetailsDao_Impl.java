/*
 * Persists and reads rows of the policy_details table through a Room database handle passed in at
 * construction. The constructor prepares two reusable objects: an insertion adapter whose bind
 * step maps a PolicyDetailsEntity onto twelve numbered placeholders, and a shared DELETE
 * statement. The insert methods and nukeTable run those objects inside a transaction on the same
 * database. The two load methods run SELECT * queries, look up each column by name and copy every
 * column into a new entity through its setters. No state is kept besides the database and these
 * two prepared objects, and no method depends on another having run first.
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

import lib.milvik.db.entity.userprofile.PolicyDetailsEntity;

@SuppressWarnings("unchecked")
public final class PolicyDetailsDao_Impl implements PolicyDetailsDao {
  /**
   * Every method here queries or opens transactions on this database, and it is also handed to the
   * adapter and the shared statement so they compile their SQL on it.
   */
  private final RoomDatabase __db;

  /**
   * Raw-typed holder for the adapter built in the constructor; its insert calls are made only
   * inside the transactions opened by insertAll and insertEntry.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPolicyDetailsEntity;

  /**
   * Holds one compiled DELETE statement that nukeTable reuses on every call; each acquire must be
   * matched by a release so the next call can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public PolicyDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that collides with an existing primary or unique key replaces
    // that row instead of failing, so inserting the same policy twice leaves one row holding the
    // later values.
    this.__insertionAdapterOfPolicyDetailsEntity = new EntityInsertionAdapter<PolicyDetailsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `policy_details`(`createdDate`,`createdBy`,`updatedDate`,`updatedBy`,`id`,`policyName`,`policyDescription`,`policyPrice`,`status`,`partnerCountryId`,`hotlineNumber`,`statusId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder numbers follow the column order in createQuery: for example policyName is the
      // sixth column so it binds to index 6, and hotlineNumber, the eleventh, binds to 11.
      // Reordering the column list or these calls without the other would store values in the
      // wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, PolicyDetailsEntity value) {
        stmt.bindLong(1, value.getCreatedDate());
        stmt.bindLong(2, value.getCreatedBy());
        stmt.bindLong(3, value.getUpdatedDate());
        stmt.bindLong(4, value.getUpdatedBy());
        stmt.bindLong(5, value.getId());
        // Only the three String fields can be null; they go in as SQL NULL rather than through
        // bindString, while the long, int and double getters return primitives and are bound
        // directly.
        if (value.getPolicyName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPolicyName());
        }
        if (value.getPolicyDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPolicyDescription());
        }
        stmt.bindDouble(8, value.getPolicyPrice());
        // status is an int on the entity and is widened to long for binding; both load methods
        // read it back with getInt.
        stmt.bindLong(9, value.getStatus());
        stmt.bindLong(10, value.getPartnerCountryId());
        if (value.getHotlineNumber() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHotlineNumber());
        }
        stmt.bindLong(12, value.getStatusId());
      }
    };
    // The DELETE has no WHERE clause, so executing it clears every row of policy_details.
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM policy_details";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<PolicyDetailsEntity> list) {
    // One transaction covers the whole list: if any row's insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row this call already wrote. An empty list
    // commits a transaction that changes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPolicyDetailsEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertEntry(final PolicyDetailsEntity entity) {
    // Same transaction pattern as insertAll for a single entity, so a failed bind or insert leaves
    // the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPolicyDetailsEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PolicyDetailsEntity> loadAllPolicyDetails() {
    final String _sql = "SELECT * FROM policy_details";
    // The query takes no arguments, hence 0; the acquired query object is handed back with release
    // in the finally block, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once by name before the loop, so the mapping does not depend
      // on the column order SELECT * returns; getColumnIndexOrThrow throws if the result lacks any
      // of these twelve columns.
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
      final int _cursorIndexOfUpdatedDate = _cursor.getColumnIndexOrThrow("updatedDate");
      final int _cursorIndexOfUpdatedBy = _cursor.getColumnIndexOrThrow("updatedBy");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPolicyName = _cursor.getColumnIndexOrThrow("policyName");
      final int _cursorIndexOfPolicyDescription = _cursor.getColumnIndexOrThrow("policyDescription");
      final int _cursorIndexOfPolicyPrice = _cursor.getColumnIndexOrThrow("policyPrice");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfPartnerCountryId = _cursor.getColumnIndexOrThrow("partnerCountryId");
      final int _cursorIndexOfHotlineNumber = _cursor.getColumnIndexOrThrow("hotlineNumber");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("statusId");
      // The list is presized to the row count; an empty table yields an empty list, never null.
      final List<PolicyDetailsEntity> _result = new ArrayList<PolicyDetailsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PolicyDetailsEntity _item;
        _item = new PolicyDetailsEntity();
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        _item.setCreatedDate(_tmpCreatedDate);
        final long _tmpCreatedBy;
        _tmpCreatedBy = _cursor.getLong(_cursorIndexOfCreatedBy);
        _item.setCreatedBy(_tmpCreatedBy);
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        _item.setUpdatedDate(_tmpUpdatedDate);
        final long _tmpUpdatedBy;
        _tmpUpdatedBy = _cursor.getLong(_cursorIndexOfUpdatedBy);
        _item.setUpdatedBy(_tmpUpdatedBy);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPolicyName;
        // getString returns null when the stored value is SQL NULL, which is how the nulls bound
        // by the insertion adapter come back.
        _tmpPolicyName = _cursor.getString(_cursorIndexOfPolicyName);
        _item.setPolicyName(_tmpPolicyName);
        final String _tmpPolicyDescription;
        _tmpPolicyDescription = _cursor.getString(_cursorIndexOfPolicyDescription);
        _item.setPolicyDescription(_tmpPolicyDescription);
        final double _tmpPolicyPrice;
        _tmpPolicyPrice = _cursor.getDouble(_cursorIndexOfPolicyPrice);
        _item.setPolicyPrice(_tmpPolicyPrice);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final long _tmpPartnerCountryId;
        _tmpPartnerCountryId = _cursor.getLong(_cursorIndexOfPartnerCountryId);
        _item.setPartnerCountryId(_tmpPartnerCountryId);
        final String _tmpHotlineNumber;
        _tmpHotlineNumber = _cursor.getString(_cursorIndexOfHotlineNumber);
        _item.setHotlineNumber(_tmpHotlineNumber);
        final int _tmpStatusId;
        _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
        _item.setStatusId(_tmpStatusId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PolicyDetailsEntity loadPolicy(final long id) {
    final String _sql = "SELECT * FROM policy_details where id= ?";
    // The single argument, id, fills the one placeholder; binding uses 1-based indices, so
    // _argIndex starts at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
      final int _cursorIndexOfUpdatedDate = _cursor.getColumnIndexOrThrow("updatedDate");
      final int _cursorIndexOfUpdatedBy = _cursor.getColumnIndexOrThrow("updatedBy");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPolicyName = _cursor.getColumnIndexOrThrow("policyName");
      final int _cursorIndexOfPolicyDescription = _cursor.getColumnIndexOrThrow("policyDescription");
      final int _cursorIndexOfPolicyPrice = _cursor.getColumnIndexOrThrow("policyPrice");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfPartnerCountryId = _cursor.getColumnIndexOrThrow("partnerCountryId");
      final int _cursorIndexOfHotlineNumber = _cursor.getColumnIndexOrThrow("hotlineNumber");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("statusId");
      final PolicyDetailsEntity _result;
      // Only the first matching row is read. With no match the method returns null instead of an
      // empty entity, so loadPolicy(42) on a table without id 42 returns null and callers must
      // check for it.
      if(_cursor.moveToFirst()) {
        _result = new PolicyDetailsEntity();
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        _result.setCreatedDate(_tmpCreatedDate);
        final long _tmpCreatedBy;
        _tmpCreatedBy = _cursor.getLong(_cursorIndexOfCreatedBy);
        _result.setCreatedBy(_tmpCreatedBy);
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        _result.setUpdatedDate(_tmpUpdatedDate);
        final long _tmpUpdatedBy;
        _tmpUpdatedBy = _cursor.getLong(_cursorIndexOfUpdatedBy);
        _result.setUpdatedBy(_tmpUpdatedBy);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpPolicyName;
        _tmpPolicyName = _cursor.getString(_cursorIndexOfPolicyName);
        _result.setPolicyName(_tmpPolicyName);
        final String _tmpPolicyDescription;
        _tmpPolicyDescription = _cursor.getString(_cursorIndexOfPolicyDescription);
        _result.setPolicyDescription(_tmpPolicyDescription);
        final double _tmpPolicyPrice;
        _tmpPolicyPrice = _cursor.getDouble(_cursorIndexOfPolicyPrice);
        _result.setPolicyPrice(_tmpPolicyPrice);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final long _tmpPartnerCountryId;
        _tmpPartnerCountryId = _cursor.getLong(_cursorIndexOfPartnerCountryId);
        _result.setPartnerCountryId(_tmpPartnerCountryId);
        final String _tmpHotlineNumber;
        _tmpHotlineNumber = _cursor.getString(_cursorIndexOfHotlineNumber);
        _result.setHotlineNumber(_tmpHotlineNumber);
        final int _tmpStatusId;
        _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
        _result.setStatusId(_tmpStatusId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void nukeTable() {
    // The shared statement is acquired before the transaction begins and released in finally after
    // it ends, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      // The transaction commits only if the delete completes; otherwise endTransaction rolls it
      // back and the rows stay.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }
}
