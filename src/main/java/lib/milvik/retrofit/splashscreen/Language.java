/*
 * Describes one language record as Gson reads it, nested inside CountryLanguageList under its
 * language key. description, langCode, name, id and status read as null when their keys are
 * absent, while createdBy, createdDate, updatedBy and updatedDate are primitive long and read as
 * 0.
 */
package lib.milvik.retrofit.splashscreen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Language {

    @Expose
    @SerializedName("createdBy")
    private long createdBy;
    @Expose
    @SerializedName("createdDate")
    private long createdDate;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * langCode and name are separate Strings filled from different keys; nothing here derives one
     * from the other or checks the code's format.
     */
    @Expose
    @SerializedName("langCode")
    private String langCode;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("status")
    private Integer status;
    /**
     * The setters for updatedBy and updatedDate take a primitive long, so they cannot store null;
     * 0 is the value to pass where none exists, matching what Gson leaves for a missing key.
     */
    @Expose
    @SerializedName("updatedBy")
    private long updatedBy;
    @Expose
    @SerializedName("updatedDate")
    private long updatedDate;

    public long getCreatedBy() {
        return createdBy;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    public String getLangCode() {
        return langCode;
    }

    public String getName() {
        return name;
    }

    public Integer getStatus() {
        return status;
    }

    public long getUpdatedBy() {
        return updatedBy;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public void setCreatedBy(long createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdatedBy(long updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }
}
