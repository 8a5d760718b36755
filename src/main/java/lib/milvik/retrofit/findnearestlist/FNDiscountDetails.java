/*
 * Maps a discount record tied to a health facility from JSON by the keys in @SerializedName, with
 * plain getters and setters and no logic between fields. The numeric fields are primitives, so a
 * key missing from the JSON, or sent as null, leaves the field at 0, and callers cannot tell that
 * apart from a real zero.
 */
package lib.milvik.retrofit.findnearestlist;

import com.google.gson.annotations.SerializedName;

public class FNDiscountDetails {
    @SerializedName("createdBy")
    private long createdBy;
    @SerializedName("createdDate")
    private long createdDate;
    @SerializedName("discountDescription")
    private String discountDescription;
    /**
     * The discount value arrives and stays as a String; any numeric reading of it is left to the
     * caller.
     */
    @SerializedName("discountValue")
    private String discountValue;
    @SerializedName("healthFacilityId")
    private long healthFacilityId;
    @SerializedName("id")
    private long id;
    @SerializedName("langId")
    private long langId;
    /**
     * Status is an int, not a long like the other numbers, so a JSON number outside the int range
     * fails the Gson parse.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("updatedBy")
    private long updatedBy;
    @SerializedName("updatedDate")
    private long updatedDate;

    public long getCreatedBy() {
        return createdBy;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getDiscountDescription() {
        return discountDescription;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public long getHealthFacilityId() {
        return healthFacilityId;
    }

    public long getId() {
        return id;
    }

    public long getLangId() {
        return langId;
    }

    public int getStatus() {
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

    public void setDiscountDescription(String discountDescription) {
        this.discountDescription = discountDescription;
    }

    public void setDiscountValue(String discountValue) {
        this.discountValue = discountValue;
    }

    public void setHealthFacilityId(long healthFacilityId) {
        this.healthFacilityId = healthFacilityId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLangId(long langId) {
        this.langId = langId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedBy(long updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }

    /**
     * Lists only id, facility, language, value, description and status; the created and updated
     * audit fields are left out of the text.
     */
    @Override
    public String toString() {
        return "FNDiscountDetails{" +
                "id=" + id +
                ", healthFacilityId=" + healthFacilityId +
                ", langId=" + langId +
                ", discountValue='" + discountValue + '\'' +
                ", discountDescription='" + discountDescription + '\'' +
                ", status=" + status +
                '}';
    }
}
