/*
 * Represents a health facility with its location, contact, hours, discount data and audit stamps,
 * and lets it pass between Android components as a Parcelable and be sorted by distance.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, with a
 * marker byte for the nullable id and a nested typed list of FacilityDiscountDetails. Equality
 * uses id, name and contact info, while hashCode uses id alone, so facilities that are equal also
 * share a hash. Distance is a plain field filled in by callers, and it drives compareTo.
 */
package lib.milvik.modal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class Facility implements Parcelable, Comparable<Facility> {

    /**
     * A boxed Long so it can be null; the parcel code writes a flag byte to record that case.
     */
    private Long id;
    private long createdDate;
    private long createdBy;
    private long updatedDate;
    private long updatedBy;
    private String name;
    private String description;
    private int healthFacilityTypeId;
    private int status;
    private String address;
    private String area;
    private String city;
    private String workHours;
    private String contactInfo;
    private String discountPercentage;
    private String lat;
    private String lng;
    /**
     * No constructor here sets distance, so it stays 0.0 until setDistance runs, and unfilled
     * facilities all compare as equal.
     */
    private double distance;
    private String language;
    private List<FacilityDiscountDetails> discountDetails;

    /**
     * Sets five fields; the rest keep their defaults of 0, 0.0 or null. Because equals
     * dereferences id and name on the receiver, both should be non-null before equals is called on
     * this object.
     */
    public Facility(Long id, String name, int healthFacilityTypeId, String address,
                    String city) {
        this.id = id;
        this.name = name;
        this.healthFacilityTypeId = healthFacilityTypeId;
        this.address = address;
        this.city = city;
    }

    @Override
    public boolean equals(Object obj) {
        // Matches when the ids are equal, the names match ignoring case, and contactInfo matches
        // ignoring case or is null on both sides; for example, names Clinic and CLINIC with the
        // same id and no contact info are equal. Address, city and distance are not compared.
        boolean isEaual = false;
        if (obj instanceof Facility) {
            Facility fac = (Facility) obj;
            if (this.id.equals(fac.id) && this.name.equalsIgnoreCase(fac.getName())
                    && (this.contactInfo == null ? fac.getContactInfo() == null : this.contactInfo.equalsIgnoreCase(fac.getContactInfo()))) {
                isEaual = true;
            }
        }
        return isEaual;
    }

    @Override
    public int hashCode() {
        // Every pair that equals accepts has equal ids, so hashing on id alone stays consistent
        // even though name and contact comparisons ignore case; a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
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

    public List<FacilityDiscountDetails> getDiscountDetails() {
        return discountDetails;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public double getDistance() {
        return distance;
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

    public void setDiscountDetails(List<FacilityDiscountDetails> discountDetails) {
        this.discountDetails = discountDetails;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public void setDistance(double distance) {
        this.distance = distance;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A byte of 0 means a null id with no long following, and 1 means a long follows; the
        // Parcel constructor reads this byte first to choose its branch.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeLong(this.createdDate);
        dest.writeLong(this.createdBy);
        dest.writeLong(this.updatedDate);
        dest.writeLong(this.updatedBy);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeInt(this.healthFacilityTypeId);
        dest.writeInt(this.status);
        dest.writeString(this.address);
        dest.writeString(this.area);
        dest.writeString(this.city);
        dest.writeString(this.workHours);
        dest.writeString(this.contactInfo);
        dest.writeString(this.discountPercentage);
        dest.writeString(this.lat);
        dest.writeString(this.lng);
        dest.writeDouble(this.distance);
        dest.writeString(this.language);
        // Each element is written through its own writeToParcel and rebuilt on reading with
        // FacilityDiscountDetails.CREATOR; a null list is recorded so that createTypedArrayList
        // returns null again.
        dest.writeTypedList(this.discountDetails);
    }

    // Orders facilities by distance, nearest first
    @Override
    public  int compareTo(@NonNull Facility facility) {
        // Example: 1.5 against 3.0 gives a negative result and returns -1, so the nearer facility
        // sorts first. Double.compare places NaN after every number and treats -0.0 as less than
        // 0.0.
        int foo = Double.compare(distance, facility.distance);
        if ( foo< 0) {
            return -1;
        } else if (foo  == 0) {
            return 0;
        } else  {
            return 1;
        }

    }

    public Facility(Parcel parcel) {
        // Reads in exactly the order writeToParcel wrote; adding, removing or reordering a field
        // on one side only would shift every later read.
        if (parcel.readByte() == 0) {
            id = null;
        } else {
            id = parcel.readLong();
        }
        this.createdDate = parcel.readLong();
        this.createdBy = parcel.readLong();
        this.updatedDate = parcel.readLong();
        this.updatedBy = parcel.readLong();
        this.name = parcel.readString();
        this.description = parcel.readString();
        this.healthFacilityTypeId = parcel.readInt();
        this.status = parcel.readInt();
        this.address = parcel.readString();
        this.area = parcel.readString();
        this.city = parcel.readString();
        this.workHours = parcel.readString();
        this.contactInfo = parcel.readString();
        this.discountPercentage = parcel.readString();
        this.lat = parcel.readString();
        this.lng = parcel.readString();
        this.distance = parcel.readDouble();
        this.language = parcel.readString();
        this.discountDetails = parcel.createTypedArrayList(FacilityDiscountDetails.CREATOR);
    }

    /**
     * Android looks up this static field by name to rebuild Facility objects from a Parcel, for
     * example one passed in a Bundle; newArray supplies typed arrays.
     */
    public static final Creator<Facility> CREATOR = new Creator<Facility>() {
        @Override
        public Facility createFromParcel(Parcel source) {
            return new Facility(source);
        }

        @Override
        public Facility[] newArray(int size) {
            return new Facility[size];
        }
    };
}
