/*
 * Room row of the hqtopicdetails table holding one question and its answer. The constructor fixes
 * the id, the question text (name) and the answer. Topic, country, status, language and audit
 * fields are filled through setters afterwards. topicId is a plain column with no foreign key, so
 * deleting a topic row does not remove its questions.
 */
package lib.milvik.db.entity.healthquestions;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One question of a health-question topic with its answer, as stored for one language.
 */
@Entity(tableName = "hqtopicdetails")
public class HQTopicDetailsEntity {

    /**
     * Boxed Integer key supplied by the caller, since autoGenerate is not set; saving the same id
     * again collides with the stored row.
     */
    @PrimaryKey
    private Integer id;
    private long createdDate;
    private long createdBy;
    private long updatedDate;
    private long updatedBy;
    private String name;
    private String answer;
    private String description;
    /**
     * countryId and topicId are primitive ints, so an unset value reads as 0, not null, unlike
     * HQTopicEntity where countryId is an Integer.
     */
    private int countryId;
    private int status;
    private int topicId;
    private String language;

    /**
     * Room calls this constructor, matching its three parameters to fields by name, and then fills
     * the other columns through the setters.
     */
    public HQTopicDetailsEntity(Integer id, String name, String answer) {
        this.id = id;
        this.name = name;
        this.answer = answer;
    }

    public Integer getId() {
        return id;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public long getCreatedBy() {
        return createdBy;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public long getUpdatedBy() {
        return updatedBy;
    }

    public String getName() {
        return name;
    }

    public String getAnswer() {
        return answer;
    }

    public String getDescription() {
        return description;
    }

    public int getCountryId() {
        return countryId;
    }

    public int getStatus() {
        return status;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getLanguage() {
        return language;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setCreatedBy(long createdBy) {
        this.createdBy = createdBy;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setUpdatedBy(long updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
