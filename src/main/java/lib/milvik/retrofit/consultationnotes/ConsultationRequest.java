/*
 * Gson parses this request from the consultationRequest key of a CNDetails reply, and the class
 * only exposes the values through getters. Ids, dates, counts and flags are primitives that read 0
 * when their key is absent; text and the two CustomerProfile objects read null.
 */
package lib.milvik.retrofit.consultationnotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lib.milvik.retrofit.userprofile.CustomerProfile;

/**
 * The request that led to a consultation, with the reason the customer gave.
 */
public class ConsultationRequest {
    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("agentId")
    private long agentId;
    /**
     * forCustomerId and userId are separate keys, each filled only from its own key.
     */
    @Expose
    @SerializedName("forCustomerId")
    private long forCustomerId;
    @Expose
    @SerializedName("userId")
    private long userId;
    @Expose
    @SerializedName("policyId")
    private long policyId;
    /**
     * Read as a raw int; any code the server sends is kept unchanged.
     */
    @Expose
    @SerializedName("dispositionType")
    private int dispositionType;
    @Expose
    @SerializedName("infantAge2")
    private int infantAge2;
    @Expose
    @SerializedName("consultationReason")
    private String consultationReason;
    @Expose
    @SerializedName("remarks")
    private String remarks;
    @Expose
    @SerializedName("status")
    private int status;
    /**
     * Nothing here keeps forCustomer in step with forCustomerId; a reply may carry one without the
     * other.
     */
    @Expose
    @SerializedName("forCustomer")
    private CustomerProfile forCustomer;
    @Expose
    @SerializedName("customer")
    private CustomerProfile customer;
    /**
     * An int rather than a boolean, so it holds whatever number is sent.
     */
    @Expose
    @SerializedName("isEmergency")
    private int isEmergency;
    @Expose
    @SerializedName("emergencyType")
    private String emergencyType;
    @Expose
    @SerializedName("callDropReason")
    private String callDropReason;
    @Expose
    @SerializedName("doctorId")
    private long doctorId;
    /**
     * Raw number as sent, with no date conversion here.
     */
    @Expose
    @SerializedName("callOnDate")
    private long callOnDate;
    /**
     * retryCount and priority read 0 when absent, the same as a sent 0.
     */
    @Expose
    @SerializedName("retryCount")
    private int retryCount;
    @Expose
    @SerializedName("priority")
    private int priority;
    /**
     * Held as one string, not a list; nothing here splits it into ids.
     */
    @Expose
    @SerializedName("declinedDoctorIds")
    private String declinedDoctorIds;

    public long getId() {
        return id;
    }

    public long getAgentId() {
        return agentId;
    }

    public long getForCustomerId() {
        return forCustomerId;
    }

    public long getUserId() {
        return userId;
    }

    public long getPolicyId() {
        return policyId;
    }

    public int getDispositionType() {
        return dispositionType;
    }

    public int getInfantAge2() {
        return infantAge2;
    }

    public String getConsultationReason() {
        return consultationReason;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getStatus() {
        return status;
    }

    public CustomerProfile getForCustomer() {
        return forCustomer;
    }

    public CustomerProfile getCustomer() {
        return customer;
    }

    public int getIsEmergency() {
        return isEmergency;
    }

    public String getEmergencyType() {
        return emergencyType;
    }

    public String getCallDropReason() {
        return callDropReason;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public long getCallOnDate() {
        return callOnDate;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getPriority() {
        return priority;
    }

    public String getDeclinedDoctorIds() {
        return declinedDoctorIds;
    }
}
