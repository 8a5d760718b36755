/*
 * Implements HQTopicDao on one RoomDatabase. The constructor builds an insertion adapter for
 * INSERT OR REPLACE and a shared DELETE statement, and the three methods run these or a pooled
 * query. Entity fields map to the ten hqtopics columns by position when writing and by column name
 * when reading, so the INSERT column list, the bind indexes and the cursor reads must stay in
 * agreement. Writes to hqtopics reach any open loadTopicsForLanguage LiveData through the
 * database's invalidation tracker, which reruns the query.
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

import lib.milvik.db.entity.healthquestions.HQTopicEntity;

/**
 * DAO for the hqtopics table, in the pattern of the other DAOs: one transaction per write and
 * LiveData reads that re-run when the table changes.
 */
@SuppressWarnings("unchecked")
public final class HQTopicDao_Impl implements HQTopicDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfHQTopicEntity;

  private final SharedSQLiteStatement __preparedStmtOfNukeDataForLanguage;

  public HQTopicDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each entity fills the ten placeholders in column order; a row clashing on a key or unique
    // constraint is replaced rather than raising an error.
    this.__insertionAdapterOfHQTopicEntity = new EntityInsertionAdapter<HQTopicEntity>(__db) {
      public String createQuery() {
        return "INSERT OR REPLACE INTO `hqtopics`(`id`,`createdDate`,`createdBy`,`updatedDate`,`updatedBy`,`name`,`description`,`countryId`,`status`,`language`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      public void bind(SupportSQLiteStatement stmt, HQTopicEntity value) {
        // Nullable fields get an explicit NULL bind, while createdDate, createdBy, updatedDate and
        // updatedBy are bound as longs with no null branch.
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
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        if (value.getCountryId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCountryId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getStatus());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLanguage());
        }
      }
    };
    this.__preparedStmtOfNukeDataForLanguage = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM hqtopics WHERE language = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<HQTopicEntity> topics) {
    // All rows go in or none do: if any bind or insert throws, endTransaction runs without
    // setTransactionSuccessful and rolls the batch back. An empty list commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHQTopicEntity.insert(topics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeDataForLanguage(final String language) {
    // The statement is acquired before the transaction and released in finally, so it goes back to
    // the shared pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeDataForLanguage.acquire();
    __db.beginTransaction();
    try {
      int _argIndex;
      _argIndex = 1;
      // A null language binds NULL, and language = NULL is never true in SQL, so the delete
      // removes no rows.
      if (language == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, language);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeDataForLanguage.release(_stmt);
    }
  }

  @Override
  public LiveData<List<HQTopicEntity>> loadTopicsForLanguage(final String language) {
    final String _sql = "SELECT * FROM hqtopics WHERE language = ?";
    // The pooled query is bound once here and reused by every recompute; it returns to the pool
    // only in finalize, when this ComputableLiveData is garbage-collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex;
    _argIndex = 1;
    // As with the delete, a null language yields an empty list, even if some rows store a NULL
    // language.
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    return new ComputableLiveData<List<HQTopicEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<HQTopicEntity> compute() {
        // The observer is created on the first compute and kept in this field because the tracker
        // holds it only weakly; any write to hqtopics, in any language, calls invalidate and
        // reruns compute on the query executor.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("hqtopics") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Column indexes are looked up by name once per run; getColumnIndexOrThrow throws if the
        // table lacks a column.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
          final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
          final int _cursorIndexOfUpdatedDate = _cursor.getColumnIndexOrThrow("updatedDate");
          final int _cursorIndexOfUpdatedBy = _cursor.getColumnIndexOrThrow("updatedBy");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
          final List<HQTopicEntity> _result = new ArrayList<HQTopicEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // Only id, countryId and status go through isNull, so they stay null instead of
            // becoming a number; name, description and language come straight from getString.
            final Integer _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId);
            final String _tmpName = _cursor.getString(_cursorIndexOfName);
            // id and name go to the constructor; the remaining columns are applied through setters
            // afterwards.
            final HQTopicEntity _item = new HQTopicEntity(_tmpId,_tmpName);
            _item.setCreatedDate(_cursor.getLong(_cursorIndexOfCreatedDate));
            _item.setCreatedBy(_cursor.getLong(_cursorIndexOfCreatedBy));
            _item.setUpdatedDate(_cursor.getLong(_cursorIndexOfUpdatedDate));
            _item.setUpdatedBy(_cursor.getLong(_cursorIndexOfUpdatedBy));
            _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _item.setCountryId(_cursor.isNull(_cursorIndexOfCountryId) ? null : _cursor.getInt(_cursorIndexOfCountryId));
            _item.setStatus(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getInt(_cursorIndexOfStatus));
            _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
            _result.add(_item);
          }
          return _result;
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
}
