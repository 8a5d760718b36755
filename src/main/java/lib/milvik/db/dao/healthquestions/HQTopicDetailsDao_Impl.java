/*
 * Implements HQTopicDetailsDao on one RoomDatabase, mapping HQTopicDetailsEntity to the twelve
 * hqtopicdetails columns. Writes go through a replace-on-conflict insertion adapter or a shared
 * DELETE statement keyed by language and topicId. The read binds the same pair into a pooled query
 * whose LiveData recomputes on the query executor after any change to the table. The INSERT column
 * list, the bind indexes and the cursor reads must keep the same order and names.
 */
package lib.milvik.db.dao.healthquestions;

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

import lib.milvik.db.entity.healthquestions.HQTopicDetailsEntity;

/**
 * DAO for the hqtopicdetails table, in the pattern of the other DAOs: one transaction per write and
 * LiveData reads that re-run when the table changes.
 */
@SuppressWarnings("unchecked")
public final class HQTopicDetailsDao_Impl implements HQTopicDetailsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfHQTopicDetailsEntity;

  private final SharedSQLiteStatement __preparedStmtOfNukeDataForTopicId;

  public HQTopicDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Twelve placeholders, one per listed column; an existing row with the same key is replaced,
    // so saving the same entries again overwrites them rather than failing.
    this.__insertionAdapterOfHQTopicDetailsEntity = new EntityInsertionAdapter<HQTopicDetailsEntity>(__db) {
      public String createQuery() {
        return "INSERT OR REPLACE INTO `hqtopicdetails`(`id`,`createdDate`,`createdBy`,`updatedDate`,`updatedBy`,`name`,`answer`,`description`,`countryId`,`status`,`topicId`,`language`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      public void bind(SupportSQLiteStatement stmt, HQTopicDetailsEntity value) {
        // id, name, answer, description and language are nullable and bound as NULL when absent.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getCreatedDate());
        stmt.bindLong(3, value.getCreatedBy());
        stmt.bindLong(4, value.getUpdatedDate());
        stmt.bindLong(5, value.getUpdatedBy());
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAnswer());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        // countryId, status and topicId are bound as longs with no null branch, unlike the
        // nullable countryId and status of hqtopics.
        stmt.bindLong(9, value.getCountryId());
        stmt.bindLong(10, value.getStatus());
        stmt.bindLong(11, value.getTopicId());
        if (value.getLanguage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLanguage());
        }
      }
    };
    this.__preparedStmtOfNukeDataForTopicId = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM hqtopicdetails WHERE language = ? AND topicId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<HQTopicDetailsEntity> details) {
    // The whole list commits together; an exception before setTransactionSuccessful makes
    // endTransaction roll back every row in the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHQTopicDetailsEntity.insert(details);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeDataForTopicId(final String language, final int topicId) {
    // Acquired outside the try and released in finally after endTransaction, so the shared
    // statement is never left checked out.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeDataForTopicId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex;
      _argIndex = 1;
      // Parameter 1 is language and 2 is topicId, matching the ? order in the DELETE; a null
      // language deletes nothing, since language = NULL never holds.
      if (language == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, language);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, topicId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeDataForTopicId.release(_stmt);
    }
  }

  @Override
  public LiveData<List<HQTopicDetailsEntity>> loadTopicDetailsLiveData(final String language, final int topicId) {
    final String _sql = "SELECT * FROM hqtopicdetails WHERE language = ? AND topicId = ?";
    // Two arguments: for ("en", 5), index 1 gets "en" and index 2 gets 5, selecting rows where
    // both match; this bound query is kept for every recompute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex;
    _argIndex = 1;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, topicId);
    return new ComputableLiveData<List<HQTopicDetailsEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<HQTopicDetailsEntity> compute() {
        if (_observer == null) {
          // The observer watches the whole table, so a write for another topic or language also
          // triggers invalidate and a rerun that posts a fresh list. It is kept in a field because
          // addWeakObserver holds it only weakly.
          _observer = new InvalidationTracker.Observer("hqtopicdetails") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Any missing column makes getColumnIndexOrThrow throw, ending this run without a value.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
          final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
          final int _cursorIndexOfUpdatedDate = _cursor.getColumnIndexOrThrow("updatedDate");
          final int _cursorIndexOfUpdatedBy = _cursor.getColumnIndexOrThrow("updatedBy");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("answer");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfTopicId = _cursor.getColumnIndexOrThrow("topicId");
          final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
          final List<HQTopicDetailsEntity> _result = new ArrayList<HQTopicDetailsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // Only id is checked with isNull; countryId, status and topicId are read with getInt
            // directly, matching their non-null binds.
            final Integer _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId);
            final String _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
            // id, name and answer are constructor arguments; the remaining fields are set
            // afterwards.
            final HQTopicDetailsEntity _item = new HQTopicDetailsEntity(_tmpId,_tmpName,_tmpAnswer);
            _item.setCreatedDate(_cursor.getLong(_cursorIndexOfCreatedDate));
            _item.setCreatedBy(_cursor.getLong(_cursorIndexOfCreatedBy));
            _item.setUpdatedDate(_cursor.getLong(_cursorIndexOfUpdatedDate));
            _item.setUpdatedBy(_cursor.getLong(_cursorIndexOfUpdatedBy));
            _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _item.setCountryId(_cursor.getInt(_cursorIndexOfCountryId));
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.setTopicId(_cursor.getInt(_cursorIndexOfTopicId));
            _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor on each run leaves the statement bound for the next compute;
          // finalize returns it to the pool.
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
