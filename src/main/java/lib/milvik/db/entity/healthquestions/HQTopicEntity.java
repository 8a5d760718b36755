/*
 * Room row of the hqtopics table, built from only an id and a name. Description, country, status,
 * language and audit fields arrive through setters. compareTo lets a list of topics be sorted
 * alphabetically, for example with Collections.sort, and it treats a missing name as empty.
 */
package lib.milvik.db.entity.healthquestions;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A health-question topic as stored for one language. Topics sort by name, ignoring case.
 */
@Entity(tableName = "hqtopics")
public class HQTopicEntity implements Comparable<HQTopicEntity> {

    @PrimaryKey
    private Integer id;
    private long createdDate;
    private long createdBy;
    private long updatedDate;
    private long updatedBy;
    private String name;
    private String description;
    /**
     * countryId and status are boxed, so they stay null until set, unlike the primitive audit
     * longs, which default to 0.
     */
    private Integer countryId;
    private Integer status;
    private String language;

    public HQTopicEntity(Integer id, String name) {
        this.id = id;
        this.name = name;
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

    public String getDescription() {
        return description;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public Integer getStatus() {
        return status;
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

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * A null name compares as the empty string, so it sorts ahead of every named topic without a
     * NullPointerException; for example, null, "b" and "A" sort to null, "A", "b". The id is
     * ignored, so "Eye" and "eye" compare as equal.
     */
    @Override
    public int compareTo(@NonNull HQTopicEntity other) {
        String mine = name == null ? "" : name;
        String theirs = other.name == null ? "" : other.name;
        return mine.compareToIgnoreCase(theirs);
    }
}
