/*
 * Holds one facility record that Gson fills from a JSON reply by matching each @SerializedName key
 * to its field. The class has getters only and no setters, so an instance is read-only once
 * parsed. Keys missing from the JSON leave object fields null and primitive fields at zero.
 * Callers get text fields such as the coordinates and discount as strings and must convert them
 * themselves.
 */
package lib.milvik.retrofit.findnearestlist;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * One facility from data/meta 5003. lat and lng arrive as text; facilityDiscountList holds the
 * discounts a subscriber gets there.
 */
public class FindNearestList {
    /**
     * Boxed Long, so a reply without an id leaves it null rather than 0, and unboxing the getter's
     * result into a long would then throw.
     */
    @SerializedName("id")
    private Long id;
    /**
     * The audit dates and user ids are primitive longs, so an absent or null key reads back as 0,
     * which can't be told apart from a real zero.
     */
    @SerializedName("createdDate")
    private long createdDate;
    @SerializedName("createdBy")
    private long createdBy;
    @SerializedName("updatedDate")
    private long updatedDate;
    @SerializedName("updatedBy")
    private long updatedBy;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    /**
     * Primitive int, so a facility without a type id reads as type 0.
     */
    @SerializedName("healthFacilityTypeId")
    private int healthFacilityTypeId;
    @SerializedName("status")
    private int status;
    @SerializedName("address")
    private String address;
    @SerializedName("area")
    private String area;
    @SerializedName("city")
    private String city;
    @SerializedName("workHours")
    private String workHours;
    @SerializedName("contactInfo")
    private String contactInfo;
    /**
     * Kept as text, so any arithmetic on the percentage needs parsing first, with null and
     * malformed values handled by the caller.
     */
    @SerializedName("discountPercentage")
    private String discountPercentage;
    /**
     * Coordinates stay as strings, so a caller that needs numbers must parse both and handle null
     * or non-numeric values itself.
     */
    @SerializedName("lat")
    private String lat;
    @SerializedName("lng")
    private String lng;
    /**
     * Null when the key is absent; the getter returns this same list, so a change made through it
     * is seen by every holder of the object.
     */
    @SerializedName("facilityDiscountList")
    private List<FNDiscountDetails> facilityDiscountList;

    public Long getId() {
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

    public int getHealthFacilityTypeId() {
        return healthFacilityTypeId;
    }

    public int getStatus() {
        return status;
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

    public String getWorkHours() {
        return workHours;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public List<FNDiscountDetails> getFacilityDiscountList() {
        return facilityDiscountList;
    }
}
