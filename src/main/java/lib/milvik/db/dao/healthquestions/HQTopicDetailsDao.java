/*
 * Room contract for hqtopicdetails, carried out by HQTopicDetailsDao_Impl: a replace-on-conflict
 * bulk insert, plus a read and a delete that both narrow by language and topicId together.
 */
package lib.milvik.db.dao.healthquestions;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import lib.milvik.db.entity.healthquestions.HQTopicDetailsEntity;

/**
 * The questions and answers of each health-question topic (table hqtopicdetails), kept per
 * language.
 */
@Dao
public interface HQTopicDetailsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<HQTopicDetailsEntity> details);

    @Query("SELECT * FROM hqtopicdetails WHERE language = :language AND topicId = :topicId")
    LiveData<List<HQTopicDetailsEntity>> loadTopicDetailsLiveData(String language, int topicId);

    /**
     * Only one topic in one language goes: ("en", 5) keeps topic 6 and other languages' topic 5.
     */
    @Query("DELETE FROM hqtopicdetails WHERE language = :language AND topicId = :topicId")
    void nukeDataForTopicId(String language, int topicId);
}
