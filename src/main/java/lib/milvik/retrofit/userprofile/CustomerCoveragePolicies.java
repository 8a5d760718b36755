/*
 * Holds one coverage record linking a customer to a policy, read by Gson from the JSON keys named
 * in @SerializedName, with the nested policy carried as a PolicyDetails object. CustomerProfile
 * collects these in a Set. Because this class defines no equals or hashCode, set membership is by
 * identity, so two entries with the same values are both kept. No field has @Expose, so a Gson
 * instance configured to require that annotation would leave every field at its default.
 */
package lib.milvik.retrofit.userprofile;

import com.google.gson.annotations.SerializedName;

public class CustomerCoveragePolicies {

    @SerializedName("createdDate")
    private long createdDate;

    @SerializedName("createdBy")
    private long createdBy;

    @SerializedName("updatedDate")
    private long updatedDate;

    @SerializedName("updatedBy")
    private long updatedBy;

    @SerializedName("purchaserUserId")
    private long purchaserUserId;

    @SerializedName("subscription_id")
    private String subscription_id;

    @SerializedName("policyId")
    private long policyId;

    @SerializedName("customerId")
    private long customerId;

    @SerializedName("status")
    private int status;

    @SerializedName("statusId")
    private int statusId;

    @SerializedName("id")
    private long id;

    /**
     * Stays null when the JSON has no bimaPolicy object; policyId is a separate number and nothing
     * checks it against this object's id.
     */
    @SerializedName("bimaPolicy")
    private PolicyDetails bimaPolicy;

    public PolicyDetails getBimaPolicy() {
        return bimaPolicy;
    }

    public long getCreatedBy() {
        return createdBy;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public long getCustomerId() {
        return customerId;
    }

    public long getId() {
        return id;
    }

    public long getPolicyId() {
        return policyId;
    }

    public long getPurchaserUserId() {
        return purchaserUserId;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusId() {
        return statusId;
    }

    public String getSubscription_id() {
        return subscription_id;
    }

    public long getUpdatedBy() {
        return updatedBy;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public void setBimaPolicy(PolicyDetails bimaPolicy) {
        this.bimaPolicy = bimaPolicy;
    }

    public void setCreatedBy(long createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPolicyId(long policyId) {
        this.policyId = policyId;
    }

    public void setPurchaserUserId(long purchaserUserId) {
        this.purchaserUserId = purchaserUserId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setSubscription_id(String subscription_id) {
        this.subscription_id = subscription_id;
    }

    public void setUpdatedBy(long updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }
}
