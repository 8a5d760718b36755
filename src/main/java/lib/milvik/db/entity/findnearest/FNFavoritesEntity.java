/*
 * Room row of the facility_favorites table, keyed by the facility's id. The constructor takes the
 * fields that place a facility: id, name, type, address, city and coordinates. The remaining
 * columns start as null or 0 and are filled through setters. Room rebuilds a row the same way: it
 * calls this constructor, matching its parameters to fields by name, and then applies the setters
 * for everything else.
 */
package lib.milvik.db.entity.findnearest;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A facility the customer marked as a favourite: the columns of facilitylist without the discount
 * list.
 */
@Entity(tableName = "facility_favorites")
public class FNFavoritesEntity {

    /**
     * Primary key, so a given facility id can appear at most once in this table.
     */
    @PrimaryKey
    private Long id;
    private String name;
    private int healthFacilityTypeId;
    private String address;
    private String city;
    private String area;
    /**
     * Stored as text, so any formatting survives, but arithmetic or numeric sorting needs parsing
     * first.
     */
    private String discountPercentage;

    /**
     * Coordinates are strings as well, so map or distance code has to parse them and must cope
     * with null or malformed values saved here.
     */
    private String lat;
    private String lng;

    private String workHours;
    private String contactInfo;
    private String language;
    private String description;

    /**
     * Audit stamps are primitive longs that the constructor does not take, so each reads 0 until
     * its setter is called.
     */
    private long createdDate;
    private long createdBy;
    private long updatedDate;
    private long updatedBy;

    /**
     * A plain int given no meaning in this class; it is 0 when never set.
     */
    private int status;

    public FNFavoritesEntity(Long id, String name,
                    int healthFacilityTypeId, String address,
                    String city, String lat, String lng) {
        this.id = id;
        this.name = name;
        this.healthFacilityTypeId = healthFacilityTypeId;
        this.address = address;
        this.city = city;
        this.lat = lat;
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public long getCreatedBy() {
        return createdBy;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getDescription() {
        return description;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public int getHealthFacilityTypeId() {
        return healthFacilityTypeId;
    }

    public Long getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getName() {
        return name;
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

    public String getWorkHours() {
        return workHours;
    }

    /**
     * Only fields outside the constructor have setters, so id, name, type, address, city and
     * coordinates cannot change after the object is built.
     */
    public void setArea(String area) {
        this.area = area;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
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

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public void setLanguage(String language) {
        this.language = language;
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

    public void setWorkHours(String workHours) {
        this.workHours = workHours;
    }
}
