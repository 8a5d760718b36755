/*
 * Reads and writes the facility table through Room. The adapter writes id, name and typeId
 * positionally, and each write runs in its own transaction. loadAllFacilityTopics returns LiveData
 * over every row, recomputed through an FNTopicDao_Impl$3$1 observer after any change to facility,
 * including inserts and nukeTable calls made here.
 */
package lib.milvik.db.dao.findnearest;

import android.database.Cursor;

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

import lib.milvik.db.entity.findnearest.FNTopicEntity;

@SuppressWarnings("unchecked")
public final class FNTopicDao_Impl implements FNTopicDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfFNTopicEntity;
    private final SharedSQLiteStatement __preparedStmtOfNukeTable;

    public FNTopicDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFNTopicEntity = new EntityInsertionAdapter<FNTopicEntity>(__db) {
            public String createQuery() {
                // A row conflicting on a unique or primary key is replaced instead of rejected.
                // Parameter order must match bind.
                return "INSERT OR REPLACE INTO `facility`(`id`,`name`,`typeId`) VALUES (?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, FNTopicEntity value) {
                // The id is bound without a null check, unlike name.
                stmt.bindLong(1, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                stmt.bindLong(3, value.getTypeId());
            }
        };
        this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                String _query = "DELETE FROM facility";
                return _query;
            }
        };
    }

    /**
     * The whole list is written in one transaction, so a failing insert rolls back every row of
     * the batch.
     */
    public void insertAll(List<FNTopicEntity> posts) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfFNTopicEntity.insert(posts);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public void insertEntry(FNTopicEntity entity) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfFNTopicEntity.insert(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public LiveData<List<FNTopicEntity>> loadAllFacilityTopics() {
        // The query has no parameters, so the statement needs no binding and returns every
        // facility row each time.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM facility", 0);
        return new ComputableLiveData<List<FNTopicEntity>>(this.__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            public List<FNTopicEntity> compute() {
                // Registers the weak observer once, on the first compute. The _observer field
                // keeps it reachable for as long as this LiveData source exists.
                if (this._observer == null) {
                    this._observer = new FNTopicDao_Impl$3$1(this, "facility");
                    FNTopicDao_Impl.this.__db.getInvalidationTracker().addWeakObserver(this._observer);
                }
                // Runs on the query executor, and the cursor is closed in finally even if mapping
                // throws.
                Cursor _cursor = FNTopicDao_Impl.this.__db.query(_statement);
                try {
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("typeId");
                    List<FNTopicEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // id and typeId are read back with getInt, and all three columns go
                        // straight into the constructor.
                        _result.add(new FNTopicEntity(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName), _cursor.getInt(_cursorIndexOfTypeId)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the pooled query only when this object is collected, since every recompute
            // reuses it.
            public void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Deletes all facility rows inside a transaction, which triggers the observer and refreshes
     * loadAllFacilityTopics to an empty list. The shared statement is released in finally for
     * reuse.
     */
    public void nukeTable() {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfNukeTable.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfNukeTable.release(_stmt);
        }
    }
}
