/*
 * Keeps facility_favorites rows on one RoomDatabase. insertAll and insertEntry upsert many or one
 * FNFavoritesEntity, the two delete methods remove the rows matching an id or a name, and
 * nukeTable clears the table. loadObservableAllFavorites returns a LiveData list filtered by
 * language. The constructor builds one insert adapter and three shared delete statements, and each
 * write method wraps its statement in a transaction on that database. Because the LiveData watches
 * facility_favorites through the invalidation tracker, a write through this class makes it
 * re-query and publish the current rows for its language.
 */
package lib.milvik.db.dao.findnearest;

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

import lib.milvik.db.entity.findnearest.FNFavoritesEntity;

@SuppressWarnings("unchecked")
public final class FNFavoritesDao_Impl implements FNFavoritesDao {
  private final RoomDatabase __db;

  /**
   * One adapter serves both insertAll and insertEntry, so both share the same upsert text and bind
   * logic.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFNFavoritesEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFavoriteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFavoriteByName;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public FNFavoritesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFNFavoritesEntity = new EntityInsertionAdapter<FNFavoritesEntity>(__db) {
      public String createQuery() {
        // INSERT OR REPLACE deletes any row that clashes on a key or unique constraint and writes
        // the new one, so re-saving a favorite replaces it. The 18 columns here fix the
        // placeholder order used in bind.
        return "INSERT OR REPLACE INTO `facility_favorites`(`id`,`createdDate`,`createdBy`,`updatedDate`,`updatedBy`,`name`,`description`,`healthFacilityTypeId`,`status`,`address`,`area`,`city`,`workHours`,`contactInfo`,`discountPercentage`,`lat`,`lng`,`language`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Only id and the text fields are null-checked. createdDate, createdBy, updatedDate,
      // updatedBy, healthFacilityTypeId and status always go through bindLong, so those columns
      // are never written as NULL.
      public void bind(SupportSQLiteStatement stmt, FNFavoritesEntity value) {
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
          // lat and lng are written with bindString, so coordinates are stored as the text the
          // entity holds, not as numbers.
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
      }
    };
    // Removes at most the rows whose id equals the bound value; deleteFavoriteById acquires and
    // releases this shared statement.
    this.__preparedStmtOfDeleteFavoriteById = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM facility_favorites WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFavoriteByName = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // SQL equality removes every favorite whose name equals the bound text, not just the first
        // one.
        final String _query = "DELETE FROM facility_favorites WHERE name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM facility_favorites";
        return _query;
      }
    };
  }

  /**
   * The whole list is upserted in one transaction: a throw on any entity rolls back all of them,
   * and an empty list commits nothing.
   */
  @Override
  public void insertAll(final List<FNFavoritesEntity> favorites) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFNFavoritesEntity.insert(favorites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction handling as insertAll, but for one entity.
   */
  @Override
  public void insertEntry(final FNFavoritesEntity favorite) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFNFavoritesEntity.insert(favorite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFavoriteById(final Long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavoriteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null id is bound as NULL; id = NULL is never true in SQL, so nothing is deleted.
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs before the statement is released, and both run in finally, so a failed
      // delete still rolls back and frees the statement.
      __db.endTransaction();
      __preparedStmtOfDeleteFavoriteById.release(_stmt);
    }
  }

  @Override
  public void deleteFavoriteByName(final String name) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavoriteByName.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null name is bound as NULL and matches no row.
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFavoriteByName.release(_stmt);
    }
  }

  @Override
  public LiveData<List<FNFavoritesEntity>> loadObservableAllFavorites(final String language) {
    final String _sql = "SELECT * FROM facility_favorites WHERE language = ?";
    // The pooled query stays bound to this language until finalize below returns it, so the filter
    // is fixed for the life of the LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null language binds NULL, which matches no row, so the list stays empty.
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    // compute runs on the database's query executor, so the caller gets the LiveData at once and
    // the rows arrive later.
    return new ComputableLiveData<List<FNFavoritesEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<FNFavoritesEntity> compute() {
        // The observer is created and registered only once. Because the tracker keeps a weak
        // reference, this field is what keeps it alive alongside the LiveData.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("facility_favorites") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // A write to facility_favorites from any of the methods above lands here and causes
              // compute to run again.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indexes are resolved by column name once per query; a column missing from the table
          // throws IllegalArgumentException before any row is read.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
          final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
          final int _cursorIndexOfUpdatedDate = _cursor.getColumnIndexOrThrow("updatedDate");
          final int _cursorIndexOfUpdatedBy = _cursor.getColumnIndexOrThrow("updatedBy");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfHealthFacilityTypeId = _cursor.getColumnIndexOrThrow("healthFacilityTypeId");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfArea = _cursor.getColumnIndexOrThrow("area");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
          final int _cursorIndexOfWorkHours = _cursor.getColumnIndexOrThrow("workHours");
          final int _cursorIndexOfContactInfo = _cursor.getColumnIndexOrThrow("contactInfo");
          final int _cursorIndexOfDiscountPercentage = _cursor.getColumnIndexOrThrow("discountPercentage");
          final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
          final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
          final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
          // Presized to the cursor's row count; no matching rows give an empty list.
          final List<FNFavoritesEntity> _result = new ArrayList<FNFavoritesEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // The entity is built through its seven-argument constructor from id, name,
            // healthFacilityTypeId, address, city, lat and lng. Those columns must be read first;
            // the rest are applied afterwards with setters.
            final FNFavoritesEntity _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpHealthFacilityTypeId;
            // healthFacilityTypeId is read with getInt and no isNull test, matching bind, which
            // always writes it as a number.
            _tmpHealthFacilityTypeId = _cursor.getInt(_cursorIndexOfHealthFacilityTypeId);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpLat;
            _tmpLat = _cursor.getString(_cursorIndexOfLat);
            final String _tmpLng;
            _tmpLng = _cursor.getString(_cursorIndexOfLng);
            _item = new FNFavoritesEntity(_tmpId,_tmpName,_tmpHealthFacilityTypeId,_tmpAddress,_tmpCity,_tmpLat,_tmpLng);
            // The audit columns and status are read as primitives without isNull tests, in step
            // with bind writing them only through bindLong.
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
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpArea;
            _tmpArea = _cursor.getString(_cursorIndexOfArea);
            _item.setArea(_tmpArea);
            final String _tmpWorkHours;
            _tmpWorkHours = _cursor.getString(_cursorIndexOfWorkHours);
            _item.setWorkHours(_tmpWorkHours);
            final String _tmpContactInfo;
            _tmpContactInfo = _cursor.getString(_cursorIndexOfContactInfo);
            _item.setContactInfo(_tmpContactInfo);
            final String _tmpDiscountPercentage;
            _tmpDiscountPercentage = _cursor.getString(_cursorIndexOfDiscountPercentage);
            _item.setDiscountPercentage(_tmpDiscountPercentage);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            _item.setLanguage(_tmpLanguage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Hands the pooled query back only when this computer is garbage-collected, since each
      // recompute reuses it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public void nukeTable() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      // One statement clears the table inside a transaction; any LiveData from
      // loadObservableAllFavorites then recomputes to an empty list.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }
}
