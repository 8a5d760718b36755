/*
 * Holds one link between a country and a language as Gson reads it, with the full Language object
 * nested under the language key beside the numeric langId. Gson fills the two independently, so
 * langId and language.getId() can disagree, or either can be missing; nothing here ties them
 * together.
 */
package lib.milvik.retrofit.splashscreen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryLanguageList {

    @Expose
    @SerializedName("countryId")
    private Integer countryId;
    /**
     * createdBy, createdDate, updatedBy and updatedDate are primitive long, unlike the boxed
     * fields around them: an absent key leaves them 0 rather than null, so a real 0 cannot be told
     * apart from a missing value.
     */
    @Expose
    @SerializedName("createdBy")
    private long createdBy;
    @Expose
    @SerializedName("createdDate")
    private long createdDate;
    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * isDefault is an Integer, so Gson expects a JSON number here and a JSON true or false makes
     * the parse fail; a missing key leaves it null.
     */
    @Expose
    @SerializedName("isDefault")
    private Integer isDefault;
    @Expose
    @SerializedName("langId")
    private Integer langId;
    @Expose
    @SerializedName("language")
    private Language language;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("updatedBy")
    private long updatedBy;
    @Expose
    @SerializedName("updatedDate")
    private long updatedDate;

    public Integer getCountryId() {
        return countryId;
    }

    public long getCreatedBy() {
        return createdBy;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public Integer getLangId() {
        return langId;
    }

    public Language getLanguage() {
        return language;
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

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public void setCreatedBy(long createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public void setLangId(Integer langId) {
        this.langId = langId;
    }

    public void setLanguage(Language language) {
        this.language = language;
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
