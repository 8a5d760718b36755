/*
 * Holds one link from a parent customer to a dependant customer, with the relation as free text,
 * as Gson reads it from the keys named in @SerializedName; CustomerProfile keeps a list of these.
 * Without a toString override, printing a CustomerProfile shows each entry in the default
 * class-name-and-hash form.
 */
package lib.milvik.retrofit.userprofile;

import com.google.gson.annotations.SerializedName;

public class CustomerDependants {

    /**
     * An absent id reads as 0, so 0 cannot tell a missing link apart from a real id of 0.
     */
    @SerializedName("dependantCustomerId")
    private long dependantCustomerId;

    @SerializedName("relation")
    private String relation;

    @SerializedName("parentCustomerId")
    private long parentCustomerId;

    @SerializedName("status")
    private int status;

    @SerializedName("statusId")
    private int statusId;

    @SerializedName("id")
    private long id;

    public long getDependantCustomerId() {
        return dependantCustomerId;
    }

    public long getId() {
        return id;
    }

    public long getParentCustomerId() {
        return parentCustomerId;
    }

    public String getRelation() {
        return relation;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setDependantCustomerId(long dependantCustomerId) {
        this.dependantCustomerId = dependantCustomerId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setParentCustomerId(long parentCustomerId) {
        this.parentCustomerId = parentCustomerId;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }
}
