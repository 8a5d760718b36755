/*
 * Stores and reads HealthNotificationEntity rows in the SQLite table health_notification_list
 * through Room. The constructor prepares one insert adapter and four reusable write statements on
 * the shared RoomDatabase. Each write method acquires its statement, binds arguments, runs it
 * inside a database transaction and releases it afterwards. Each read method binds its query once
 * and wraps it in a ComputableLiveData. That object runs the query on the database's query
 * executor, maps every cursor row to an entity, and reruns when the invalidation tracker reports a
 * change to the table. Updates, single deletes and the two timestamp queries all match on the
 * timestamp column, so every row sharing a timestamp is affected together.
 */
package lib.milvik.db.dao.healthnotification;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker.Observer;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import lib.milvik.retrofit.notification.HealthNotificationEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The raw EntityInsertionAdapter field type makes its insert calls unchecked, which this
 * annotation silences.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HealthNotificationListDao_Impl implements HealthNotificationListDao {
  // Database that every statement, query and transaction in this class runs against; it also
  // supplies the query executor and invalidation tracker used by the live reads.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE built in the constructor and binds one entity per executed row;
  // declared raw, so only the anonymous subclass fixes the entity type.
  private final EntityInsertionAdapter __insertionAdapterOfHealthNotificationEntity;

  // Reusable UPDATE of feedbackStatus by timestamp; every acquire must be matched by a release so
  // the compiled statement can be handed to the next caller.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFeedbackStatus;

  // Reusable UPDATE of openedDate by timestamp, paired acquire and release like the other shared
  // statements.
  private final SharedSQLiteStatement __preparedStmtOfUpdateOpenedDate;

  // Reusable DELETE of the rows with one timestamp.
  private final SharedSQLiteStatement __preparedStmtOfDeleteHealthNotItem;

  // Reusable DELETE with no filter, used to empty the table.
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  // All five statement holders share the one __db passed in, so a transaction opened in a method
  // below covers the statement that method uses.
  public HealthNotificationListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies the SQL text and the per-entity binding; the inherited
    // insert methods run them.
    this.__insertionAdapterOfHealthNotificationEntity = new EntityInsertionAdapter<HealthNotificationEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind positions used in bind: id is 1, timestamp 10,
        // feedbackStatus 20, openedDate 23. nullif(?, 0) turns an id of 0 into NULL, so an entity
        // carrying id 0 is not written with the literal key 0. OR REPLACE means that a row
        // clashing with an existing row on a unique or primary key replaces that row instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `health_notification_list`(`id`,`lang_id`,`landing_page_url`,`notification_action_desc`,`notification_desc`,`notification_image`,`notification_title`,`page_message`,`page_title`,`timestamp`,`call_to_action`,`content_id`,`eventType`,`page_image_url`,`page_long_text`,`page_message_brief`,`page_topic_name`,`program_id`,`topic_id`,`feedbackStatus`,`sentDate`,`recievedDate`,`openedDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills positions 1 to 23 in the same order as the column list. Nullable getters are checked
      // first because Android's bindString rejects null, so a null field is written as SQL NULL
      // instead.
      @Override
      public void bind(SupportSQLiteStatement stmt, HealthNotificationEntity value) {
        // id is a primitive and always bound; a value of 0 reaches the nullif in the SQL and is
        // stored as NULL.
        stmt.bindLong(1, value.getId());
        if (value.getLang_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLang_id());
        }
        if (value.getLanding_page_url() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLanding_page_url());
        }
        if (value.getNotification_action_desc() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNotification_action_desc());
        }
        if (value.getNotification_desc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNotification_desc());
        }
        if (value.getNotification_image() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNotification_image());
        }
        if (value.getNotification_title() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNotification_title());
        }
        if (value.getPage_message() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPage_message());
        }
        if (value.getPage_title() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPage_title());
        }
        // timestamp is a boxed Long, so it may be null and is then bound as NULL. Such a row is
        // never matched by the timestamp = ? statements, because NULL equals nothing in SQL.
        if (value.getTimestamp() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getTimestamp());
        }
        if (value.getCall_to_action() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCall_to_action());
        }
        if (value.getContent_id() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContent_id());
        }
        if (value.getEventType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEventType());
        }
        if (value.getPage_image_url() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPage_image_url());
        }
        if (value.getPage_long_text() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPage_long_text());
        }
        if (value.getPage_message_brief() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPage_message_brief());
        }
        if (value.getPage_topic_name() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPage_topic_name());
        }
        if (value.getProgram_id() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getProgram_id());
        }
        if (value.getTopic_id() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTopic_id());
        }
        // feedbackStatus is a primitive, so it is always bound as a number and is never NULL.
        stmt.bindLong(20, value.getFeedbackStatus());
        if (value.getSentDate() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSentDate());
        }
        if (value.getRecievedDate() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getRecievedDate());
        }
        if (value.getOpenedDate() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getOpenedDate());
        }
      }
    };
    this.__preparedStmtOfUpdateFeedbackStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Updates every row with the given timestamp, not just one; with no match nothing changes
        // and no error is raised. Placeholder 1 is the new status and placeholder 2 the timestamp.
        final String _query = "UPDATE health_notification_list SET feedbackStatus= ? where timestamp= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOpenedDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape as the feedback update: placeholder 1 is the new openedDate text, placeholder
        // 2 the timestamp to match.
        final String _query = "UPDATE health_notification_list SET openedDate= ? where timestamp= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteHealthNotItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with the given timestamp; a timestamp with no rows makes this a no-op.
        final String _query = "DELETE from health_notification_list where timestamp = ?";
        return _query;
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this removes all rows while leaving the table and its schema in
        // place.
        final String _query = "DELETE FROM health_notification_list";
        return _query;
      }
    };
  }

  // Inserts or replaces one entity inside a transaction. If insert throws,
  // setTransactionSuccessful is skipped and endTransaction rolls the write back before the
  // exception propagates to the caller.
  @Override
  public void addHealthNotItem(@NotNull final HealthNotificationEntity entity) {
    // beginTransaction sits outside the try, so if it throws there is no open transaction for the
    // finally block to end.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHealthNotificationEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction must run on both success and failure; without it the transaction would stay
      // open on this thread.
      __db.endTransaction();
    }
  }

  // Deletes all rows whose timestamp equals currentTimeStamp, inside a transaction. The
  // affected-row count from executeUpdateDelete is discarded, so callers cannot tell whether
  // anything was deleted.
  @Override
  public void deleteHealthNotItem(final long currentTimeStamp) {
    // Acquired before the try so the finally block has a statement to release once binding or
    // execution has failed.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHealthNotItem.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Position 1 is the only placeholder in the DELETE.
      _stmt.bindLong(_argIndex, currentTimeStamp);
      _stmt.executeUpdateDelete();
      // This only marks success; the commit happens in endTransaction, and without this call
      // endTransaction would roll the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release must follow every acquire. If it is skipped, the shared statement stays marked as
      // in use and later callers get a freshly compiled statement each time.
      __preparedStmtOfDeleteHealthNotItem.release(_stmt);
    }
  }

  // Returns a LiveData of all rows with the given timestamp. The query and mapping are identical
  // to getHealthNotItemsForTimestamp, so both methods produce the same lists. The argument is
  // bound once here, so the returned LiveData always queries that one timestamp; a different
  // timestamp needs a new call.
  @Override
  public LiveData<List<HealthNotificationEntity>> getFeedbackStatus(final long currentTimeStamp) {
    final String _sql = "SELECT * FROM health_notification_list where timestamp= ?";
    // RoomSQLiteQuery.acquire takes a statement object from a shared pool sized for one argument;
    // finalize below returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentTimeStamp);
    // compute runs on the database's query executor when the LiveData becomes active and again
    // after each invalidate. The first value therefore arrives asynchronously rather than on
    // return.
    return new ComputableLiveData<List<HealthNotificationEntity>>(__db.getQueryExecutor()) {
      // Kept in a field so the observer stays reachable for as long as this ComputableLiveData
      // does; the tracker alone holds it only weakly.
      private Observer _observer;

      @Override
      protected List<HealthNotificationEntity> compute() {
        // Registers the observer on the first compute only; later recomputations reuse it, so each
        // LiveData adds a single observer.
        if (_observer == null) {
          _observer = new Observer("health_notification_list") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to health_notification_list marks this LiveData stale, which schedules
              // compute to run again and publish a fresh list.
              invalidate();
            }
          };
          // The tracker keeps a weak reference, so an abandoned LiveData does not stay reachable
          // through the tracker.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs the pre-bound statement; each compute opens a new cursor over the current table
        // contents.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indexes are looked up by name, so the column order of SELECT * does not matter, but a
          // missing column makes compute throw IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLangId = _cursor.getColumnIndexOrThrow("lang_id");
          final int _cursorIndexOfLandingPageUrl = _cursor.getColumnIndexOrThrow("landing_page_url");
          final int _cursorIndexOfNotificationActionDesc = _cursor.getColumnIndexOrThrow("notification_action_desc");
          final int _cursorIndexOfNotificationDesc = _cursor.getColumnIndexOrThrow("notification_desc");
          final int _cursorIndexOfNotificationImage = _cursor.getColumnIndexOrThrow("notification_image");
          final int _cursorIndexOfNotificationTitle = _cursor.getColumnIndexOrThrow("notification_title");
          final int _cursorIndexOfPageMessage = _cursor.getColumnIndexOrThrow("page_message");
          final int _cursorIndexOfPageTitle = _cursor.getColumnIndexOrThrow("page_title");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfCallToAction = _cursor.getColumnIndexOrThrow("call_to_action");
          final int _cursorIndexOfContentId = _cursor.getColumnIndexOrThrow("content_id");
          final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("eventType");
          final int _cursorIndexOfPageImageUrl = _cursor.getColumnIndexOrThrow("page_image_url");
          final int _cursorIndexOfPageLongText = _cursor.getColumnIndexOrThrow("page_long_text");
          final int _cursorIndexOfPageMessageBrief = _cursor.getColumnIndexOrThrow("page_message_brief");
          final int _cursorIndexOfPageTopicName = _cursor.getColumnIndexOrThrow("page_topic_name");
          final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("program_id");
          final int _cursorIndexOfTopicId = _cursor.getColumnIndexOrThrow("topic_id");
          final int _cursorIndexOfFeedbackStatus = _cursor.getColumnIndexOrThrow("feedbackStatus");
          final int _cursorIndexOfSentDate = _cursor.getColumnIndexOrThrow("sentDate");
          final int _cursorIndexOfRecievedDate = _cursor.getColumnIndexOrThrow("recievedDate");
          final int _cursorIndexOfOpenedDate = _cursor.getColumnIndexOrThrow("openedDate");
          // Sized from the cursor's row count; a timestamp with no rows yields an empty list,
          // never null.
          final List<HealthNotificationEntity> _result = new ArrayList<HealthNotificationEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once and returns
          // false at the end.
          while(_cursor.moveToNext()) {
            final HealthNotificationEntity _item;
            final int _tmpId;
            // id and feedbackStatus are read with getInt into primitives; the string columns go
            // through getString, which returns null for SQL NULL.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLang_id;
            _tmpLang_id = _cursor.getString(_cursorIndexOfLangId);
            final String _tmpLanding_page_url;
            _tmpLanding_page_url = _cursor.getString(_cursorIndexOfLandingPageUrl);
            final String _tmpNotification_action_desc;
            _tmpNotification_action_desc = _cursor.getString(_cursorIndexOfNotificationActionDesc);
            final String _tmpNotification_desc;
            _tmpNotification_desc = _cursor.getString(_cursorIndexOfNotificationDesc);
            final String _tmpNotification_image;
            _tmpNotification_image = _cursor.getString(_cursorIndexOfNotificationImage);
            final String _tmpNotification_title;
            _tmpNotification_title = _cursor.getString(_cursorIndexOfNotificationTitle);
            final String _tmpPage_message;
            _tmpPage_message = _cursor.getString(_cursorIndexOfPageMessage);
            final String _tmpPage_title;
            _tmpPage_title = _cursor.getString(_cursorIndexOfPageTitle);
            final Long _tmpTimestamp;
            // timestamp needs an explicit isNull check because getLong cannot report NULL; this
            // keeps a NULL timestamp as null rather than turning it into a number.
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            final String _tmpCall_to_action;
            _tmpCall_to_action = _cursor.getString(_cursorIndexOfCallToAction);
            final String _tmpContent_id;
            _tmpContent_id = _cursor.getString(_cursorIndexOfContentId);
            final String _tmpEventType;
            _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            final String _tmpPage_image_url;
            _tmpPage_image_url = _cursor.getString(_cursorIndexOfPageImageUrl);
            final String _tmpPage_long_text;
            _tmpPage_long_text = _cursor.getString(_cursorIndexOfPageLongText);
            final String _tmpPage_message_brief;
            _tmpPage_message_brief = _cursor.getString(_cursorIndexOfPageMessageBrief);
            final String _tmpPage_topic_name;
            _tmpPage_topic_name = _cursor.getString(_cursorIndexOfPageTopicName);
            final String _tmpProgram_id;
            _tmpProgram_id = _cursor.getString(_cursorIndexOfProgramId);
            final String _tmpTopic_id;
            _tmpTopic_id = _cursor.getString(_cursorIndexOfTopicId);
            final int _tmpFeedbackStatus;
            _tmpFeedbackStatus = _cursor.getInt(_cursorIndexOfFeedbackStatus);
            final String _tmpSentDate;
            _tmpSentDate = _cursor.getString(_cursorIndexOfSentDate);
            final String _tmpRecievedDate;
            _tmpRecievedDate = _cursor.getString(_cursorIndexOfRecievedDate);
            final String _tmpOpenedDate;
            _tmpOpenedDate = _cursor.getString(_cursorIndexOfOpenedDate);
            // The arguments follow the same field order as the insert's column list, so a row
            // written by bind reads back into the same fields.
            _item = new HealthNotificationEntity(_tmpId,_tmpLang_id,_tmpLanding_page_url,_tmpNotification_action_desc,_tmpNotification_desc,_tmpNotification_image,_tmpNotification_title,_tmpPage_message,_tmpPage_title,_tmpTimestamp,_tmpCall_to_action,_tmpContent_id,_tmpEventType,_tmpPage_image_url,_tmpPage_long_text,_tmpPage_message_brief,_tmpPage_topic_name,_tmpProgram_id,_tmpTopic_id,_tmpFeedbackStatus,_tmpSentDate,_tmpRecievedDate,_tmpOpenedDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when an index lookup or a read throws.
          _cursor.close();
        }
      }

      // Returns the pooled RoomSQLiteQuery only when this object is garbage collected. Every
      // recomputation needs the bound statement again, so it cannot be released after a single
      // compute.
      @Override
      public void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  // Live list of every row with the given timestamp, recomputed on any change to the table; same
  // SQL, binding and mapping as getFeedbackStatus. The timestamp is fixed when this method is
  // called.
  @Override
  public LiveData<List<HealthNotificationEntity>> getHealthNotItemsForTimestamp(final long timestamp) {
    final String _sql = "SELECT * FROM health_notification_list where timestamp= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    return new ComputableLiveData<List<HealthNotificationEntity>>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected List<HealthNotificationEntity> compute() {
        if (_observer == null) {
          _observer = new Observer("health_notification_list") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // Weak registration, as in the other live reads: the tracker does not keep this LiveData
          // alive.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLangId = _cursor.getColumnIndexOrThrow("lang_id");
          final int _cursorIndexOfLandingPageUrl = _cursor.getColumnIndexOrThrow("landing_page_url");
          final int _cursorIndexOfNotificationActionDesc = _cursor.getColumnIndexOrThrow("notification_action_desc");
          final int _cursorIndexOfNotificationDesc = _cursor.getColumnIndexOrThrow("notification_desc");
          final int _cursorIndexOfNotificationImage = _cursor.getColumnIndexOrThrow("notification_image");
          final int _cursorIndexOfNotificationTitle = _cursor.getColumnIndexOrThrow("notification_title");
          final int _cursorIndexOfPageMessage = _cursor.getColumnIndexOrThrow("page_message");
          final int _cursorIndexOfPageTitle = _cursor.getColumnIndexOrThrow("page_title");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfCallToAction = _cursor.getColumnIndexOrThrow("call_to_action");
          final int _cursorIndexOfContentId = _cursor.getColumnIndexOrThrow("content_id");
          final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("eventType");
          final int _cursorIndexOfPageImageUrl = _cursor.getColumnIndexOrThrow("page_image_url");
          final int _cursorIndexOfPageLongText = _cursor.getColumnIndexOrThrow("page_long_text");
          final int _cursorIndexOfPageMessageBrief = _cursor.getColumnIndexOrThrow("page_message_brief");
          final int _cursorIndexOfPageTopicName = _cursor.getColumnIndexOrThrow("page_topic_name");
          final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("program_id");
          final int _cursorIndexOfTopicId = _cursor.getColumnIndexOrThrow("topic_id");
          final int _cursorIndexOfFeedbackStatus = _cursor.getColumnIndexOrThrow("feedbackStatus");
          final int _cursorIndexOfSentDate = _cursor.getColumnIndexOrThrow("sentDate");
          final int _cursorIndexOfRecievedDate = _cursor.getColumnIndexOrThrow("recievedDate");
          final int _cursorIndexOfOpenedDate = _cursor.getColumnIndexOrThrow("openedDate");
          final List<HealthNotificationEntity> _result = new ArrayList<HealthNotificationEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HealthNotificationEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLang_id;
            _tmpLang_id = _cursor.getString(_cursorIndexOfLangId);
            final String _tmpLanding_page_url;
            _tmpLanding_page_url = _cursor.getString(_cursorIndexOfLandingPageUrl);
            final String _tmpNotification_action_desc;
            _tmpNotification_action_desc = _cursor.getString(_cursorIndexOfNotificationActionDesc);
            final String _tmpNotification_desc;
            _tmpNotification_desc = _cursor.getString(_cursorIndexOfNotificationDesc);
            final String _tmpNotification_image;
            _tmpNotification_image = _cursor.getString(_cursorIndexOfNotificationImage);
            final String _tmpNotification_title;
            _tmpNotification_title = _cursor.getString(_cursorIndexOfNotificationTitle);
            final String _tmpPage_message;
            _tmpPage_message = _cursor.getString(_cursorIndexOfPageMessage);
            final String _tmpPage_title;
            _tmpPage_title = _cursor.getString(_cursorIndexOfPageTitle);
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            final String _tmpCall_to_action;
            _tmpCall_to_action = _cursor.getString(_cursorIndexOfCallToAction);
            final String _tmpContent_id;
            _tmpContent_id = _cursor.getString(_cursorIndexOfContentId);
            final String _tmpEventType;
            _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            final String _tmpPage_image_url;
            _tmpPage_image_url = _cursor.getString(_cursorIndexOfPageImageUrl);
            final String _tmpPage_long_text;
            _tmpPage_long_text = _cursor.getString(_cursorIndexOfPageLongText);
            final String _tmpPage_message_brief;
            _tmpPage_message_brief = _cursor.getString(_cursorIndexOfPageMessageBrief);
            final String _tmpPage_topic_name;
            _tmpPage_topic_name = _cursor.getString(_cursorIndexOfPageTopicName);
            final String _tmpProgram_id;
            _tmpProgram_id = _cursor.getString(_cursorIndexOfProgramId);
            final String _tmpTopic_id;
            _tmpTopic_id = _cursor.getString(_cursorIndexOfTopicId);
            final int _tmpFeedbackStatus;
            _tmpFeedbackStatus = _cursor.getInt(_cursorIndexOfFeedbackStatus);
            final String _tmpSentDate;
            _tmpSentDate = _cursor.getString(_cursorIndexOfSentDate);
            final String _tmpRecievedDate;
            _tmpRecievedDate = _cursor.getString(_cursorIndexOfRecievedDate);
            final String _tmpOpenedDate;
            _tmpOpenedDate = _cursor.getString(_cursorIndexOfOpenedDate);
            _item = new HealthNotificationEntity(_tmpId,_tmpLang_id,_tmpLanding_page_url,_tmpNotification_action_desc,_tmpNotification_desc,_tmpNotification_image,_tmpNotification_title,_tmpPage_message,_tmpPage_title,_tmpTimestamp,_tmpCall_to_action,_tmpContent_id,_tmpEventType,_tmpPage_image_url,_tmpPage_long_text,_tmpPage_message_brief,_tmpPage_topic_name,_tmpProgram_id,_tmpTopic_id,_tmpFeedbackStatus,_tmpSentDate,_tmpRecievedDate,_tmpOpenedDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  // Live list of rows whose lang_id equals currentLang. The argument is bound as an integer,
  // although the entity reads lang_id back as a String.
  @Override
  public LiveData<List<HealthNotificationEntity>> loadHealthNotBasedOnLang(
      @Nullable final Integer currentLang) {
    final String _sql = "SELECT * FROM health_notification_list where lang_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null currentLang binds NULL, and lang_id = NULL is never true in SQL, so the list is then
    // always empty.
    if (currentLang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, currentLang);
    }
    return new ComputableLiveData<List<HealthNotificationEntity>>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected List<HealthNotificationEntity> compute() {
        if (_observer == null) {
          _observer = new Observer("health_notification_list") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each compute reuses the language bound at call time; showing another language needs a
        // new call to this method.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLangId = _cursor.getColumnIndexOrThrow("lang_id");
          final int _cursorIndexOfLandingPageUrl = _cursor.getColumnIndexOrThrow("landing_page_url");
          final int _cursorIndexOfNotificationActionDesc = _cursor.getColumnIndexOrThrow("notification_action_desc");
          final int _cursorIndexOfNotificationDesc = _cursor.getColumnIndexOrThrow("notification_desc");
          final int _cursorIndexOfNotificationImage = _cursor.getColumnIndexOrThrow("notification_image");
          final int _cursorIndexOfNotificationTitle = _cursor.getColumnIndexOrThrow("notification_title");
          final int _cursorIndexOfPageMessage = _cursor.getColumnIndexOrThrow("page_message");
          final int _cursorIndexOfPageTitle = _cursor.getColumnIndexOrThrow("page_title");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfCallToAction = _cursor.getColumnIndexOrThrow("call_to_action");
          final int _cursorIndexOfContentId = _cursor.getColumnIndexOrThrow("content_id");
          final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("eventType");
          final int _cursorIndexOfPageImageUrl = _cursor.getColumnIndexOrThrow("page_image_url");
          final int _cursorIndexOfPageLongText = _cursor.getColumnIndexOrThrow("page_long_text");
          final int _cursorIndexOfPageMessageBrief = _cursor.getColumnIndexOrThrow("page_message_brief");
          final int _cursorIndexOfPageTopicName = _cursor.getColumnIndexOrThrow("page_topic_name");
          final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("program_id");
          final int _cursorIndexOfTopicId = _cursor.getColumnIndexOrThrow("topic_id");
          final int _cursorIndexOfFeedbackStatus = _cursor.getColumnIndexOrThrow("feedbackStatus");
          final int _cursorIndexOfSentDate = _cursor.getColumnIndexOrThrow("sentDate");
          final int _cursorIndexOfRecievedDate = _cursor.getColumnIndexOrThrow("recievedDate");
          final int _cursorIndexOfOpenedDate = _cursor.getColumnIndexOrThrow("openedDate");
          final List<HealthNotificationEntity> _result = new ArrayList<HealthNotificationEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HealthNotificationEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLang_id;
            _tmpLang_id = _cursor.getString(_cursorIndexOfLangId);
            final String _tmpLanding_page_url;
            _tmpLanding_page_url = _cursor.getString(_cursorIndexOfLandingPageUrl);
            final String _tmpNotification_action_desc;
            _tmpNotification_action_desc = _cursor.getString(_cursorIndexOfNotificationActionDesc);
            final String _tmpNotification_desc;
            _tmpNotification_desc = _cursor.getString(_cursorIndexOfNotificationDesc);
            final String _tmpNotification_image;
            _tmpNotification_image = _cursor.getString(_cursorIndexOfNotificationImage);
            final String _tmpNotification_title;
            _tmpNotification_title = _cursor.getString(_cursorIndexOfNotificationTitle);
            final String _tmpPage_message;
            _tmpPage_message = _cursor.getString(_cursorIndexOfPageMessage);
            final String _tmpPage_title;
            _tmpPage_title = _cursor.getString(_cursorIndexOfPageTitle);
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            final String _tmpCall_to_action;
            _tmpCall_to_action = _cursor.getString(_cursorIndexOfCallToAction);
            final String _tmpContent_id;
            _tmpContent_id = _cursor.getString(_cursorIndexOfContentId);
            final String _tmpEventType;
            _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            final String _tmpPage_image_url;
            _tmpPage_image_url = _cursor.getString(_cursorIndexOfPageImageUrl);
            final String _tmpPage_long_text;
            _tmpPage_long_text = _cursor.getString(_cursorIndexOfPageLongText);
            final String _tmpPage_message_brief;
            _tmpPage_message_brief = _cursor.getString(_cursorIndexOfPageMessageBrief);
            final String _tmpPage_topic_name;
            _tmpPage_topic_name = _cursor.getString(_cursorIndexOfPageTopicName);
            final String _tmpProgram_id;
            _tmpProgram_id = _cursor.getString(_cursorIndexOfProgramId);
            final String _tmpTopic_id;
            _tmpTopic_id = _cursor.getString(_cursorIndexOfTopicId);
            final int _tmpFeedbackStatus;
            _tmpFeedbackStatus = _cursor.getInt(_cursorIndexOfFeedbackStatus);
            final String _tmpSentDate;
            _tmpSentDate = _cursor.getString(_cursorIndexOfSentDate);
            final String _tmpRecievedDate;
            _tmpRecievedDate = _cursor.getString(_cursorIndexOfRecievedDate);
            final String _tmpOpenedDate;
            _tmpOpenedDate = _cursor.getString(_cursorIndexOfOpenedDate);
            _item = new HealthNotificationEntity(_tmpId,_tmpLang_id,_tmpLanding_page_url,_tmpNotification_action_desc,_tmpNotification_desc,_tmpNotification_image,_tmpNotification_title,_tmpPage_message,_tmpPage_title,_tmpTimestamp,_tmpCall_to_action,_tmpContent_id,_tmpEventType,_tmpPage_image_url,_tmpPage_long_text,_tmpPage_message_brief,_tmpPage_topic_name,_tmpProgram_id,_tmpTopic_id,_tmpFeedbackStatus,_tmpSentDate,_tmpRecievedDate,_tmpOpenedDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  // Live list of every row in the table. There is no filter and no ORDER BY, so row order is
  // whatever SQLite returns.
  @Override
  public LiveData<List<HealthNotificationEntity>> loadHealthNotList() {
    final String _sql = "SELECT * FROM health_notification_list";
    // Zero arguments, so nothing is bound; the pooled statement is still returned in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<HealthNotificationEntity>>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected List<HealthNotificationEntity> compute() {
        if (_observer == null) {
          _observer = new Observer("health_notification_list") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLangId = _cursor.getColumnIndexOrThrow("lang_id");
          final int _cursorIndexOfLandingPageUrl = _cursor.getColumnIndexOrThrow("landing_page_url");
          final int _cursorIndexOfNotificationActionDesc = _cursor.getColumnIndexOrThrow("notification_action_desc");
          final int _cursorIndexOfNotificationDesc = _cursor.getColumnIndexOrThrow("notification_desc");
          final int _cursorIndexOfNotificationImage = _cursor.getColumnIndexOrThrow("notification_image");
          final int _cursorIndexOfNotificationTitle = _cursor.getColumnIndexOrThrow("notification_title");
          final int _cursorIndexOfPageMessage = _cursor.getColumnIndexOrThrow("page_message");
          final int _cursorIndexOfPageTitle = _cursor.getColumnIndexOrThrow("page_title");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfCallToAction = _cursor.getColumnIndexOrThrow("call_to_action");
          final int _cursorIndexOfContentId = _cursor.getColumnIndexOrThrow("content_id");
          final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("eventType");
          final int _cursorIndexOfPageImageUrl = _cursor.getColumnIndexOrThrow("page_image_url");
          final int _cursorIndexOfPageLongText = _cursor.getColumnIndexOrThrow("page_long_text");
          final int _cursorIndexOfPageMessageBrief = _cursor.getColumnIndexOrThrow("page_message_brief");
          final int _cursorIndexOfPageTopicName = _cursor.getColumnIndexOrThrow("page_topic_name");
          final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("program_id");
          final int _cursorIndexOfTopicId = _cursor.getColumnIndexOrThrow("topic_id");
          final int _cursorIndexOfFeedbackStatus = _cursor.getColumnIndexOrThrow("feedbackStatus");
          final int _cursorIndexOfSentDate = _cursor.getColumnIndexOrThrow("sentDate");
          final int _cursorIndexOfRecievedDate = _cursor.getColumnIndexOrThrow("recievedDate");
          final int _cursorIndexOfOpenedDate = _cursor.getColumnIndexOrThrow("openedDate");
          final List<HealthNotificationEntity> _result = new ArrayList<HealthNotificationEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HealthNotificationEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLang_id;
            _tmpLang_id = _cursor.getString(_cursorIndexOfLangId);
            final String _tmpLanding_page_url;
            _tmpLanding_page_url = _cursor.getString(_cursorIndexOfLandingPageUrl);
            final String _tmpNotification_action_desc;
            _tmpNotification_action_desc = _cursor.getString(_cursorIndexOfNotificationActionDesc);
            final String _tmpNotification_desc;
            _tmpNotification_desc = _cursor.getString(_cursorIndexOfNotificationDesc);
            final String _tmpNotification_image;
            _tmpNotification_image = _cursor.getString(_cursorIndexOfNotificationImage);
            final String _tmpNotification_title;
            _tmpNotification_title = _cursor.getString(_cursorIndexOfNotificationTitle);
            final String _tmpPage_message;
            _tmpPage_message = _cursor.getString(_cursorIndexOfPageMessage);
            final String _tmpPage_title;
            _tmpPage_title = _cursor.getString(_cursorIndexOfPageTitle);
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            final String _tmpCall_to_action;
            _tmpCall_to_action = _cursor.getString(_cursorIndexOfCallToAction);
            final String _tmpContent_id;
            _tmpContent_id = _cursor.getString(_cursorIndexOfContentId);
            final String _tmpEventType;
            _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            final String _tmpPage_image_url;
            _tmpPage_image_url = _cursor.getString(_cursorIndexOfPageImageUrl);
            final String _tmpPage_long_text;
            _tmpPage_long_text = _cursor.getString(_cursorIndexOfPageLongText);
            final String _tmpPage_message_brief;
            _tmpPage_message_brief = _cursor.getString(_cursorIndexOfPageMessageBrief);
            final String _tmpPage_topic_name;
            _tmpPage_topic_name = _cursor.getString(_cursorIndexOfPageTopicName);
            final String _tmpProgram_id;
            _tmpProgram_id = _cursor.getString(_cursorIndexOfProgramId);
            final String _tmpTopic_id;
            _tmpTopic_id = _cursor.getString(_cursorIndexOfTopicId);
            final int _tmpFeedbackStatus;
            _tmpFeedbackStatus = _cursor.getInt(_cursorIndexOfFeedbackStatus);
            final String _tmpSentDate;
            _tmpSentDate = _cursor.getString(_cursorIndexOfSentDate);
            final String _tmpRecievedDate;
            _tmpRecievedDate = _cursor.getString(_cursorIndexOfRecievedDate);
            final String _tmpOpenedDate;
            _tmpOpenedDate = _cursor.getString(_cursorIndexOfOpenedDate);
            _item = new HealthNotificationEntity(_tmpId,_tmpLang_id,_tmpLanding_page_url,_tmpNotification_action_desc,_tmpNotification_desc,_tmpNotification_image,_tmpNotification_title,_tmpPage_message,_tmpPage_title,_tmpTimestamp,_tmpCall_to_action,_tmpContent_id,_tmpEventType,_tmpPage_image_url,_tmpPage_long_text,_tmpPage_message_brief,_tmpPage_topic_name,_tmpProgram_id,_tmpTopic_id,_tmpFeedbackStatus,_tmpSentDate,_tmpRecievedDate,_tmpOpenedDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  // Empties the table in one transaction. After it commits, the invalidation tracker marks every
  // live query above stale, and active ones recompute to empty lists.
  @Override
  public void nukeTable() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed; the count is ignored here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  // Inserts or replaces the whole list in one transaction, so if any row throws, none of the list
  // is kept. An empty list commits without writing anything.
  @Override
  public void saveHealthNotList(@NotNull final List<HealthNotificationEntity> healthNotificationEntity) {
    __db.beginTransaction();
    try {
      // The Iterable overload binds and executes the same compiled statement once per element;
      // duplicates within the list are resolved by OR REPLACE, with the later element winning.
      __insertionAdapterOfHealthNotificationEntity.insert(healthNotificationEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets feedbackStatus on every row with the given timestamp. Example: with two rows stored at
  // timestamp 1000, updateFeedbackStatus(1000, 2) sets both to 2, while updateFeedbackStatus(999,
  // 2) changes nothing.
  @Override
  public void updateFeedbackStatus(final long timestamp, final int status) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFeedbackStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Position 1 is SET feedbackStatus and position 2 is the WHERE timestamp. Swapping these
      // binds would match rows by the status value and write the timestamp as their status.
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, timestamp);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFeedbackStatus.release(_stmt);
    }
  }

  // Writes openedDate verbatim on every row with that timestamp; the string is not parsed or
  // checked for any date format.
  @Override
  public void updateOpenedDate(final long timestamp, @NotNull final String openedDate) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOpenedDate.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null openedDate is bound as SQL NULL, which clears the column on the matching rows.
      if (openedDate == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, openedDate);
      }
      _argIndex = 2;
      // Position 2 is the timestamp in the WHERE clause; binding it into position 1 would
      // overwrite openedDate instead.
      _stmt.bindLong(_argIndex, timestamp);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, as in the other writers, so the shared statement is free
      // for the next update.
      __preparedStmtOfUpdateOpenedDate.release(_stmt);
    }
  }
}
