/*
 * Describes a health facility for the Room table facilitylist: name, type id, address, city, area,
 * coordinates, hours, contact details, language, description, audit fields, status and a list of
 * discount entries. Room builds each instance through the seven-argument constructor and fills the
 * other fields through their setters. Room cannot store the discount list directly, so the
 * class-level @TypeConverters tells it to use FNDiscountDetailsTypeConverter to turn the list into
 * a storable value and back.
 */
package lib.milvik.db.entity.findnearest;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import java.util.ArrayList;
import java.util.List;

import lib.milvik.db.converter.FNDiscountDetailsTypeConverter;

@Entity(tableName = "facilitylist")
@TypeConverters(FNDiscountDetailsTypeConverter.class)
public class FNListEntity {

    /**
     * Boxed Long that the constructor takes directly; nothing here generates it, so the caller
     * supplies each facility's key.
     */
    @PrimaryKey
    private Long id;
    private String name;
    private int healthFacilityTypeId;
    private String address;
    private String city;
    private String area;
    /**
     * A single text value kept apart from the per-entry discount list below; nothing here keeps
     * the two in step.
     */
    private String discountPercentage;

    /**
     * Coordinates are text, so any distance math must parse them first; a value that is not a
     * number is accepted here and only fails where it is parsed.
     */
    private String lat;
    private String lng;

    private String workHours;
    private String contactInfo;
    private String language;
    private String description;

    private long createdDate;
    private long createdBy;
    private long updatedDate;
    private long updatedBy;

    private int status;

    /**
     * Starts as an empty list, so a new facility returns an empty list instead of null; the getter
     * returns this same list, so adding to it changes the entity itself.
     */
    private List<FNDiscountDetailsEntity> fnDiscountDetailsEntityList = new ArrayList<>();



    /**
     * Sets id, name, type, address, city and coordinates; the area, discount percentage, hours,
     * contact details, language, description, audit fields and status stay null or zero until
     * their setters run.
     */
    public FNListEntity(Long id, String name,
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

    public List<FNDiscountDetailsEntity> getFnDiscountDetailsEntityList() {
        return fnDiscountDetailsEntityList;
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

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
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

    /**
     * Keeps the reference it is given rather than a copy; passing null removes the empty-list
     * default, and the getter then returns null.
     */
    public void setFnDiscountDetailsEntityList(List<FNDiscountDetailsEntity> fnDiscountDetailsEntityList) {
        this.fnDiscountDetailsEntityList = fnDiscountDetailsEntityList;
    }

    public void setHealthFacilityTypeId(int healthFacilityTypeId) {
        this.healthFacilityTypeId = healthFacilityTypeId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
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
