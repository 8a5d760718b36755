/*
 * Holds one consultation request as a row of the Room table cn_request_details. The row links a
 * customer, doctor, agent, policy and user by numeric id, and also holds the reason, the emergency
 * details and the status, priority, retry and disposition values. The class has no logic: each
 * field has a plain getter and setter, and Room reads and writes the row through them. There is no
 * constructor, so every field keeps Java's default, zero for numbers and null for strings, until
 * its setter runs.
 */
package lib.milvik.db.entity.consultation;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "cn_request_details")
public class CNRequestDetailsEntity {
    @PrimaryKey
    private long id;
    private long forCustomerId;
    private long doctorId;
    /**
     * Stored as an int rather than a boolean, so any integer fits; nothing in this class gives
     * meaning to particular values.
     */
    private int isEmergency;

    private int infantAge2;

    private String emergencyType;
    private String consultationReason;

    private long agentId;
    private long policyId;

    private long callOnDate;

    private String remarks;

    /**
     * status and statusId are separate columns with separate setters, and nothing here keeps them
     * consistent; the same holds for priority and priorityId below.
     */
    private int status;
    private int statusId;

    private int dispositionType;
    private String callDropReason;
    /**
     * Only stored here; nothing in this class increments, resets or caps it.
     */
    private int retryCount;
    private int priority;
    private int priorityId;
    /**
     * Several doctor ids share one text column; this class neither builds nor parses that string,
     * so every writer and reader must agree on its format.
     */
    private String declinedDoctorIds;

    private long userId;

    public long getAgentId() {
        return agentId;
    }

    public String getCallDropReason() {
        return callDropReason;
    }

    public long getCallOnDate() {
        return callOnDate;
    }

    public String getConsultationReason() {
        return consultationReason;
    }

    public String getDeclinedDoctorIds() {
        return declinedDoctorIds;
    }

    public int getDispositionType() {
        return dispositionType;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public String getEmergencyType() {
        return emergencyType;
    }

    public long getForCustomerId() {
        return forCustomerId;
    }

    public long getId() {
        return id;
    }

    public int getInfantAge2() {
        return infantAge2;
    }

    public int getIsEmergency() {
        return isEmergency;
    }

    public long getPolicyId() {
        return policyId;
    }

    public int getPriority() {
        return priority;
    }

    public int getPriorityId() {
        return priorityId;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusId() {
        return statusId;
    }

    public long getUserId() {
        return userId;
    }

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }

    public void setCallDropReason(String callDropReason) {
        this.callDropReason = callDropReason;
    }

    public void setCallOnDate(long callOnDate) {
        this.callOnDate = callOnDate;
    }

    public void setConsultationReason(String consultationReason) {
        this.consultationReason = consultationReason;
    }

    public void setDeclinedDoctorIds(String declinedDoctorIds) {
        this.declinedDoctorIds = declinedDoctorIds;
    }

    public void setDispositionType(int dispositionType) {
        this.dispositionType = dispositionType;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public void setEmergencyType(String emergencyType) {
        this.emergencyType = emergencyType;
    }

    public void setForCustomerId(long forCustomerId) {
        this.forCustomerId = forCustomerId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInfantAge2(int infantAge2) {
        this.infantAge2 = infantAge2;
    }

    public void setIsEmergency(int isEmergency) {
        this.isEmergency = isEmergency;
    }

    public void setPolicyId(long policyId) {
        this.policyId = policyId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPriorityId(int priorityId) {
        this.priorityId = priorityId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
