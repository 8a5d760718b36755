/*
 * Holds one insurance policy's terms (name, description, price, hotline and status) as Gson reads
 * them from the keys in @SerializedName; CustomerCoveragePolicies carries one of these as its
 * nested policy. The class has no logic, no toString and no equality of its own, so instances
 * compare and print by identity.
 */
package lib.milvik.retrofit.userprofile;

import com.google.gson.annotations.SerializedName;

public class PolicyDetails {

    @SerializedName("createdDate")
    private long createdDate;

    /**
     * createdBy and updatedBy are int here, while the matching fields in the other classes are
     * long, so a value above 2147483647 makes Gson throw during parsing instead of being stored.
     */
    @SerializedName("createdBy")
    private int createdBy;

    @SerializedName("updatedDate")
    private long updatedDate;

    @SerializedName("updatedBy")
    private int updatedBy;

    @SerializedName("partnerCountryId")
    private long partnerCountryId;

    @SerializedName("policyName")
    private String policyName;

    @SerializedName("policyDescription")
    private String policyDescription;

    /**
     * A double holds the price as binary floating point, so a value such as 0.1 is stored
     * approximately and sums can drift by tiny amounts; a missing key gives 0.0.
     */
    @SerializedName("policyPrice")
    private double policyPrice;

    /**
     * A String keeps a leading + or leading 0 digits exactly as sent.
     */
    @SerializedName("hotlineNumber")
    private String hotlineNumber;

    @SerializedName("status")
    private int status;

    @SerializedName("statusId")
    private int statusId;

    @SerializedName("id")
    private long id;


    public int getCreatedBy() {
        return createdBy;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getHotlineNumber() {
        return hotlineNumber;
    }

    public long getId() {
        return id;
    }

    public long getPartnerCountryId() {
        return partnerCountryId;
    }

    public String getPolicyDescription() {
        return policyDescription;
    }

    public String getPolicyName() {
        return policyName;
    }

    public double getPolicyPrice() {
        return policyPrice;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusId() {
        return statusId;
    }

    public int getUpdatedBy() {
        return updatedBy;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setHotlineNumber(String hotlineNumber) {
        this.hotlineNumber = hotlineNumber;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPartnerCountryId(long partnerCountryId) {
        this.partnerCountryId = partnerCountryId;
    }

    public void setPolicyDescription(String policyDescription) {
        this.policyDescription = policyDescription;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public void setPolicyPrice(double policyPrice) {
        this.policyPrice = policyPrice;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setUpdatedBy(int updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }
}
