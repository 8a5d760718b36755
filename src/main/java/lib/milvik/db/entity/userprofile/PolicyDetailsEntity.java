/*
 * Holds one row of the policy_details Room table: a policy's name, description, price, hotline
 * number and two status values, tied to a partnerCountryId, plus created/updated stamps. Room
 * reads and writes each private field through its getter and setter, and creates rows with the
 * implicit no-argument constructor.
 */
package lib.milvik.db.entity.userprofile;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "policy_details")
public class PolicyDetailsEntity {

    /**
     * The key is not generated, so the id must be set before an insert; every unset entity carries
     * 0.
     */
    @PrimaryKey(autoGenerate = false)
    private long id;
    private long createdDate;
    private long createdBy;
    private long updatedDate;
    private long updatedBy;
    /**
     * partnerCountryId is a plain long column with no foreign-key declaration, so Room does not
     * verify that the referenced row exists.
     */
    private long partnerCountryId;
    private String policyName;
    private String policyDescription;
    private int status;
    /**
     * Because the field is a primitive double, Room declares the column NOT NULL, so a price is
     * never absent, only 0.0 when unset.
     */
    private double policyPrice;
    private String hotlineNumber;
    /**
     * status and statusId are separate columns; setting one leaves the other unchanged.
     */
    private int statusId;


    public long getCreatedBy() {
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

    public void setUpdatedBy(long updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }
}
