/*
 * Room contract for hqtopics, carried out by HQTopicDao_Impl: a replace-on-conflict bulk insert,
 * an observable read of one language, and a delete of one language's rows.
 */
package lib.milvik.db.dao.healthquestions;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import lib.milvik.db.entity.healthquestions.HQTopicEntity;

/**
 * Health-question topics (table hqtopics), kept per language.
 */
@Dao
public interface HQTopicDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<HQTopicEntity> topics);

    @Query("SELECT * FROM hqtopics WHERE language = :language")
    LiveData<List<HQTopicEntity>> loadTopicsForLanguage(String language);

    /**
     * Other languages' topics stay; a null language removes nothing.
     */
    @Query("DELETE FROM hqtopics WHERE language = :language")
    void nukeDataForLanguage(String language);
}
