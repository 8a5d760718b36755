/*
 * Reads and writes the facilitylist table through Room. Writes go through one insert adapter,
 * which maps each FNListEntity field to a positional parameter, and reads map cursor rows back
 * into entities. nukeTable empties the table, and every write runs inside its own transaction.
 * loadAllFacilityDetails returns LiveData that queries rows by language on the database's query
 * executor. It re-runs the query after any write to facilitylist, including writes made by this
 * class, through an FNListDao_Impl$3$1 observer. The discount details list is stored in a single
 * column, converted to and from a string by FNDiscountDetailsTypeConverter.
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

import lib.milvik.db.converter.FNDiscountDetailsTypeConverter;
import lib.milvik.db.entity.findnearest.FNListEntity;

@SuppressWarnings("unchecked")
public final class FNListDao_Impl implements FNListDao {
    /**
     * Owns the transactions, query executor and invalidation tracker used by every method here.
     */
    private final RoomDatabase __db;
    /**
     * Built once per instance and reused by insertAll and insertEntry, so both share the same
     * column mapping and conflict rule.
     */
    private final EntityInsertionAdapter __insertionAdapterOfFNListEntity;
    /**
     * Reuses one compiled DELETE statement across nukeTable calls instead of preparing it each
     * time.
     */
    private final SharedSQLiteStatement __preparedStmtOfNukeTable;

    public FNListDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFNListEntity = new EntityInsertionAdapter<FNListEntity>(__db) {
            public String createQuery() {
                // With OR REPLACE, a row that conflicts on a unique or primary key is deleted and
                // replaced by the new one rather than failing the insert. The 19 placeholders are
                // filled by bind in this exact column order.
                return "INSERT OR REPLACE INTO `facilitylist`(`id`,`createdDate`,`createdBy`,`updatedDate`,`updatedBy`,`name`,`description`,`healthFacilityTypeId`,`status`,`address`,`area`,`city`,`workHours`,`contactInfo`,`discountPercentage`,`lat`,`lng`,`language`,`fnDiscountDetailsEntityList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Parameter indexes are 1-based and must match the column order in createQuery. Moving
            // a column in one without the other would store values in the wrong columns.
            public void bind(SupportSQLiteStatement stmt, FNListEntity value) {
                // A null id is bound as SQL NULL rather than dereferenced.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                // The date, user, type and status getters are bound with bindLong with no null
                // check, unlike the string fields.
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
                stmt.bindLong(8, value.getHealthFacilityTypeId());
                stmt.bindLong(9, value.getStatus());
                if (value.getAddress() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getAddress());
                }
                if (value.getArea() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getArea());
                }
                if (value.getCity() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getCity());
                }
                if (value.getWorkHours() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getWorkHours());
                }
                if (value.getContactInfo() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getContactInfo());
                }
                if (value.getDiscountPercentage() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getDiscountPercentage());
                }
                if (value.getLat() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getLat());
                }
                if (value.getLng() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getLng());
                }
                if (value.getLanguage() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getLanguage());
                }
                // The list is flattened into one string column. If the converter returns null the
                // column is stored as NULL, and reading goes back through stringToDiscountDetails.
                String _tmp = FNDiscountDetailsTypeConverter.discountDetailsToString(value.getFnDiscountDetailsEntityList());
                if (_tmp == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp);
                }
            }
        };
        this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
            // Removes every row of facilitylist, whatever its language.
            public String createQuery() {
                String _query = "DELETE FROM facilitylist";
                return _query;
            }
        };
    }

    /**
     * Either all entities are written or none are: if any insert throws, setTransactionSuccessful
     * is skipped and endTransaction rolls the batch back. An empty list commits a transaction that
     * writes nothing.
     */
    public void insertAll(List<FNListEntity> posts) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfFNListEntity.insert(posts);
            this.__db.setTransactionSuccessful();
        } finally {
            // Runs even on failure, so the transaction is always closed and the connection is not
            // left inside it.
            this.__db.endTransaction();
        }
    }

    /**
     * Same transactional pattern as insertAll, applied to a single entity.
     */
    public void insertEntry(FNListEntity entity) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfFNListEntity.insert(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * The query is prepared and bound once here, then re-run unchanged on every recompute, so the
     * language filter stays fixed for the life of the returned LiveData.
     */
    public LiveData<List<FNListEntity>> loadAllFacilityDetails(String l) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM facilitylist WHERE language = ?", 1);
        // A null language binds NULL, and in SQL `language = NULL` is never true, so a null
        // argument yields an empty list rather than all rows.
        if (l == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, l);
        }
        // compute() runs on the database's query executor, off the caller's thread.
        return new ComputableLiveData<List<FNListEntity>>(this.__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            public List<FNListEntity> compute() {
                // The observer is created and registered only on the first compute, so later
                // recomputes do not add duplicate observers.
                if (this._observer == null) {
                    this._observer = new FNListDao_Impl$3$1(this, "facilitylist");
                    // A weak registration does not keep the observer alive. The _observer field
                    // holds the strong reference, so the observer lives as long as this
                    // ComputableLiveData does.
                    FNListDao_Impl.this.__db.getInvalidationTracker().addWeakObserver(this._observer);
                }
                Cursor _cursor = FNListDao_Impl.this.__db.query(_statement);
                try {
                    // Column positions are looked up by name once per compute.
                    // getColumnIndexOrThrow throws if the table lacks a column, so renaming a
                    // column breaks every read.
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
                    int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
                    int _cursorIndexOfUpdatedDate = _cursor.getColumnIndexOrThrow("updatedDate");
                    int _cursorIndexOfUpdatedBy = _cursor.getColumnIndexOrThrow("updatedBy");
                    int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    int _cursorIndexOfHealthFacilityTypeId = _cursor.getColumnIndexOrThrow("healthFacilityTypeId");
                    int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
                    int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
                    int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
                    int _cursorIndexOfWorkHours = _cursor.getColumnIndexOrThrow("workHours");
                    int _cursorIndexOfContactInfo = _cursor.getColumnIndexOrThrow("contactInfo");
                    int _cursorIndexOfDiscountPercentage = _cursor.getColumnIndexOrThrow("discountPercentage");
                    int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
                    int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
                    int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
                    int _cursorIndexOfFnDiscountDetailsEntityList = _cursor.getColumnIndexOrThrow("fnDiscountDetailsEntityList");
                    // The list is presized to the row count. For zero rows the loop never runs and
                    // an empty list is returned.
                    List<FNListEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Long _tmpId;
                        // The id is null-checked so a NULL id stays null in the entity. The other
                        // numeric columns are read with getInt or getLong and have no such check.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = Long.valueOf(_cursor.getLong(_cursorIndexOfId));
                        }
                        // Seven fields go through the constructor and the rest are filled in by
                        // the setters below.
                        FNListEntity _item = new FNListEntity(_tmpId, _cursor.getString(_cursorIndexOfName), _cursor.getInt(_cursorIndexOfHealthFacilityTypeId), _cursor.getString(_cursorIndexOfAddress), _cursor.getString(_cursorIndexOfCity), _cursor.getString(_cursorIndexOfLat), _cursor.getString(_cursorIndexOfLng));
                        _item.setCreatedDate(_cursor.getLong(_cursorIndexOfCreatedDate));
                        _item.setCreatedBy(_cursor.getLong(_cursorIndexOfCreatedBy));
                        _item.setUpdatedDate(_cursor.getLong(_cursorIndexOfUpdatedDate));
                        _item.setUpdatedBy(_cursor.getLong(_cursorIndexOfUpdatedBy));
                        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                        _item.setArea(_cursor.getString(_cursorIndexOfArea));
                        _item.setWorkHours(_cursor.getString(_cursorIndexOfWorkHours));
                        _item.setContactInfo(_cursor.getString(_cursorIndexOfContactInfo));
                        _item.setDiscountPercentage(_cursor.getString(_cursorIndexOfDiscountPercentage));
                        _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
                        // Undoes the string conversion applied at insert, rebuilding the discount
                        // details list from its stored column.
                        _item.setFnDiscountDetailsEntityList(FNDiscountDetailsTypeConverter.stringToDiscountDetails(_cursor.getString(_cursorIndexOfFnDiscountDetailsEntityList)));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally, so a cursor is never leaked even if a column lookup or
                    // mapping throws.
                    _cursor.close();
                }
            }

            // Returns the pooled query to RoomSQLiteQuery only when this object is
            // garbage-collected, since every recompute reuses it until then.
            public void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Because facilitylist is deleted inside a Room transaction, any LiveData from
     * loadAllFacilityDetails is invalidated and recomputes to an empty list.
     */
    public void nukeTable() {
        // acquire hands out the shared compiled statement, or a new one if it is already in use.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfNukeTable.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after endTransaction and in finally, so the statement is returned for reuse
            // whether or not the delete succeeded.
            this.__preparedStmtOfNukeTable.release(_stmt);
        }
    }
}
