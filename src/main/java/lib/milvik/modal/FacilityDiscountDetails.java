/*
 * Carries one discount entry for a health facility (value and description text, a language id, the
 * facility id, a status and audit stamps) and makes it Parcelable so it can be nested inside
 * Facility's parcel data. Every field is a primitive or a String, so writeToParcel writes them in
 * a fixed order with no null markers, and the Parcel constructor reads them back in that same
 * order. The no-argument constructor leaves every number 0 and both strings null until the setters
 * fill them.
 */
package lib.milvik.modal;

import android.os.Parcel;
import android.os.Parcelable;

public class FacilityDiscountDetails implements Parcelable{

    private long id;
    private long createdDate;
    private long createdBy;
    private long updatedDate;
    private long updatedBy;
    private long healthFacilityId;
    private long langId;
    private String discountValue;
    private String discountDescription;
    private int status;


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
     * Needed alongside the Parcel constructor, because declaring any constructor removes Java's
     * implicit no-argument one.
     */
    public FacilityDiscountDetails() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The seven longs go first, then the two strings, then status; Parcel's writeString
        // accepts null, and readString returns it as null on the other side.
        dest.writeLong(this.id);
        dest.writeLong(this.createdDate);
        dest.writeLong(this.createdBy);
        dest.writeLong(this.updatedDate);
        dest.writeLong(this.updatedBy);
        dest.writeLong(this.healthFacilityId);
        dest.writeLong(this.langId);
        dest.writeString(this.discountValue);
        dest.writeString(this.discountDescription);
        dest.writeInt(this.status);
    }

    /**
     * Must mirror writeToParcel field for field; a mismatch would shift every later value and
     * corrupt the rest of an enclosing Facility parcel.
     */
    public FacilityDiscountDetails(Parcel in) {
        this.id = in.readLong();
        this.createdDate = in.readLong();
        this.createdBy = in.readLong();
        this.updatedDate = in.readLong();
        this.updatedBy = in.readLong();
        this.healthFacilityId = in.readLong();
        this.langId = in.readLong();
        this.discountValue = in.readString();
        this.discountDescription = in.readString();
        this.status = in.readInt();
    }

    /**
     * Facility's Parcel constructor passes this to createTypedArrayList to rebuild each element of
     * its discount list.
     */
    public static final Parcelable.Creator<FacilityDiscountDetails> CREATOR = new Parcelable.Creator<FacilityDiscountDetails>() {
        @Override
        public FacilityDiscountDetails createFromParcel(Parcel source) {
            return new FacilityDiscountDetails(source);
        }

        @Override
        public FacilityDiscountDetails[] newArray(int size) {
            return new FacilityDiscountDetails[size];
        }
    };
}
