/*
 * Holds one row of the customer_policy_details Room table, pairing a customerId and a
 * purchaserUserId with a policyId, plus created/updated stamps and two integer status columns.
 * Room reads and writes each private field through its getter and setter, and builds instances
 * with the implicit no-argument constructor, so every column here needs a matching accessor pair.
 */
package lib.milvik.db.entity.userprofile;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "customer_policy_details")
public class CustomerCoveragePolicyEntity {

    /**
     * The database never assigns this key, so callers must call setId before inserting; an entity
     * left unset carries id 0, and two such entities share the same key.
     */
    @PrimaryKey(autoGenerate = false)
    private long id;
    private long createdDate;
    private long createdBy;
    private long updatedDate;
    private long updatedBy;
    private long customerId;
    private long purchaserUserId;
    private long policyId;
    /**
     * status and statusId are stored as separate columns, and nothing in this class keeps them in
     * step.
     */
    private int status;
    /**
     * With no column annotation Room names the column after the field, so this column is
     * subscription_id while the others stay camelCase; renaming the field changes the table
     * schema.
     */
    private String subscription_id;
    private int statusId;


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

    @Override
    public String toString() {
        // Only subscription_id is wrapped in quotes, so a null value prints as 'null' inside them.
        return "CustomerCoveragePolicyEntity{" +
                "id=" + id +
                ", createdDate=" + createdDate +
                ", createdBy=" + createdBy +
                ", updatedDate=" + updatedDate +
                ", updatedBy=" + updatedBy +
                ", customerId=" + customerId +
                ", purchaserUserId=" + purchaserUserId +
                ", policyId=" + policyId +
                ", status=" + status +
                ", subscription_id='" + subscription_id + '\'' +
                ", statusId=" + statusId +
                '}';
    }
}
