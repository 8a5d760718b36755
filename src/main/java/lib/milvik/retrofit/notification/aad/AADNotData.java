/*
 * Holds the payload of one notification as Gson maps it from JSON: the record's own values plus a
 * list of AadNotEventItem entries, each bound to the key in its @SerializedName. Every field is a
 * reference type, so a key missing from the JSON leaves that field null rather than zero, and
 * callers must null-check before unboxing. The @Expose marks only matter to a Gson built to
 * exclude unexposed fields; every field here carries one, so such a Gson still reads them all.
 * Getters and setters are plain field access with no checks.
 */
package lib.milvik.retrofit.notification.aad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AADNotData {

    /**
     * Starts null and stays null when the JSON has no aadEventItems key, so iterate only after a
     * null check; setAadEventItems stores the caller's list reference as given, so later changes
     * to that list show through here.
     */
    @Expose
    @SerializedName("aadEventItems")
    private List<AadNotEventItem> aadEventItems = null;
    @Expose
    @SerializedName("assignedDoctorId")
    private Long assignedDoctorId;
    @Expose
    @SerializedName("chatCancelledStatus")
    private Boolean chatCancelledStatus;
    @Expose
    @SerializedName("countryId")
    private Integer countryId;
    @Expose
    @SerializedName("createdBy")
    private Long createdBy;
    /**
     * createdDate and updatedDate are read into a Long; text that is not a number under these keys
     * makes Gson's parse fail rather than leave the field null.
     */
    @Expose
    @SerializedName("createdDate")
    private Long createdDate;
    @Expose
    @SerializedName("customerFeedback")
    private Integer customerFeedback;
    @Expose
    @SerializedName("customerId")
    private Long customerId;
    @Expose
    @SerializedName("doctorReplyEta")
    private Integer doctorReplyEta;
    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * isEmergency is an Integer, not a Boolean like chatCancelledStatus, so Gson expects a JSON
     * number here and a JSON true or false makes the parse fail.
     */
    @Expose
    @SerializedName("isEmergency")
    private Integer isEmergency;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("updatedBy")
    private Long updatedBy;
    @Expose
    @SerializedName("updatedDate")
    private Long updatedDate;

    public List<AadNotEventItem> getAadEventItems() {
        return aadEventItems;
    }

    public Long getAssignedDoctorId() {
        return assignedDoctorId;
    }

    public Boolean getChatCancelledStatus() {
        return chatCancelledStatus;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public Long getCreatedBy() {
        return createdBy;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public Integer getCustomerFeedback() {
        return customerFeedback;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public Integer getDoctorReplyEta() {
        return doctorReplyEta;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsEmergency() {
        return isEmergency;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getUpdatedBy() {
        return updatedBy;
    }

    public Long getUpdatedDate() {
        return updatedDate;
    }

    public void setAadEventItems(List<AadNotEventItem> aadEventItems) {
        this.aadEventItems = aadEventItems;
    }

    public void setAssignedDoctorId(Long assignedDoctorId) {
        this.assignedDoctorId = assignedDoctorId;
    }

    public void setChatCancelledStatus(Boolean chatCancelledStatus) {
        this.chatCancelledStatus = chatCancelledStatus;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public void setCreatedBy(Long createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    public void setCustomerFeedback(Integer customerFeedback) {
        this.customerFeedback = customerFeedback;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setDoctorReplyEta(Integer doctorReplyEta) {
        this.doctorReplyEta = doctorReplyEta;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsEmergency(Integer isEmergency) {
        this.isEmergency = isEmergency;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdatedBy(Long updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdatedDate(Long updatedDate) {
        this.updatedDate = updatedDate;
    }

    /**
     * Prints fields in an order unlike their declaration, with null values shown as null.
     * aadEventItems prints through List.toString, which calls AadNotEventItem.toString on each
     * element, giving for example aadEventItems=[AadNotEventItem{eventId=...}]; a missing list
     * prints as aadEventItems=null.
     */
    @Override
    public String toString() {
        return "AADNotData{" +
                "updatedBy=" + updatedBy +
                ", updatedDate=" + updatedDate +
                ", chatCancelledStatus=" + chatCancelledStatus +
                ", countryId=" + countryId +
                ", isEmergency=" + isEmergency +
                ", doctorReplyEta=" + doctorReplyEta +
                ", createdDate=" + createdDate +
                ", createdBy=" + createdBy +
                ", customerId=" + customerId +
                ", customerFeedback=" + customerFeedback +
                ", aadEventItems=" + aadEventItems +
                ", assignedDoctorId=" + assignedDoctorId +
                ", id=" + id +
                ", status=" + status +
                '}';
    }
}
