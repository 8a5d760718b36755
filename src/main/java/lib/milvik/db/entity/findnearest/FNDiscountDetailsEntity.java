/*
 * Holds one discount offered by a health facility for the Room table facility_discount_details:
 * audit fields, language id, status, and a value and description kept as text. FNListEntity also
 * uses this type as the element of the discount list it stores through a type converter. The class
 * has only getters and setters, and its primitive fields stay at zero until set.
 */
package lib.milvik.db.entity.findnearest;

import androidx.room.Entity;

@Entity(tableName = "facility_discount_details")
public class FNDiscountDetailsEntity {
    private long id;
    private long createdDate;
    private long createdBy;
    private long updatedDate;
    private long updatedBy;
    private long langId;
    private int status;
    /**
     * Links the discount to its facility by number only; the entity annotation declares no foreign
     * key, so Room does not check that the facility exists.
     */
    private long healthFacilityId;
    /**
     * Kept as a String, so no arithmetic or range check happens here; whatever text is set is
     * stored as is.
     */
    private String discountValue;
    private String discountDescription;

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
}
