/*
 * Room entity mapped to the cn_main_details table, one row per instance, with a column for each
 * private field, read and written through the matching getter and setter pair. Besides the
 * creation and update audit fields, it carries several long id values, such as doctorId,
 * forPolicyId and consultationRequestId, that point at rows kept elsewhere, along with free-text
 * notes and int flags. It declares no foreign keys or indices, so those ids are stored as plain
 * numbers and nothing here checks that the referenced rows exist.
 */
package lib.milvik.db.entity.consultation;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "cn_main_details")
public class CNDetailsEntity {
    @PrimaryKey
    private long id;
    /**
     * Dates are held as long values and this class does no conversion, so values come back in
     * whatever scale the writer used.
     */
    private long createdDate;
    private long createdBy;
    private long updatedDate;
    private long updatedBy;
    private String addressability;
    /**
     * communicationConsent and onlyHealthAdvice are ints, not booleans, and their setters accept
     * any int without range checks.
     */
    private int communicationConsent;
    private long consultationRequestId;
    private long doctorId;
    private long forCustomerId;
    private long forPolicyId;
    private long userId;
    /**
     * The String columns are the only ones that can hold null; every numeric field is a primitive
     * and reads as 0 until set.
     */
    private String consultationNotes;
    private String consultationMessage;
    private String medicationNotes;
    private int onlyHealthAdvice;
    private long refreshDateAndTime;
    private int status;
    private int statusId;

    public String getAddressability() {
        return addressability;
    }

    public int getCommunicationConsent() {
        return communicationConsent;
    }

    public String getConsultationMessage() {
        return consultationMessage;
    }

    public String getConsultationNotes() {
        return consultationNotes;
    }

    public long getConsultationRequestId() {
        return consultationRequestId;
    }

    public long getCreatedBy() {
        return createdBy;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public long getForCustomerId() {
        return forCustomerId;
    }

    public long getForPolicyId() {
        return forPolicyId;
    }

    public long getId() {
        return id;
    }

    public String getMedicationNotes() {
        return medicationNotes;
    }

    public int getOnlyHealthAdvice() {
        return onlyHealthAdvice;
    }

    public long getRefreshDateAndTime() {
        return refreshDateAndTime;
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

    public long getUserId() {
        return userId;
    }

    public void setAddressability(String addressability) {
        this.addressability = addressability;
    }

    public void setCommunicationConsent(int communicationConsent) {
        this.communicationConsent = communicationConsent;
    }

    public void setConsultationMessage(String consultationMessage) {
        this.consultationMessage = consultationMessage;
    }

    public void setConsultationNotes(String consultationNotes) {
        this.consultationNotes = consultationNotes;
    }

    public void setConsultationRequestId(long consultationRequestId) {
        this.consultationRequestId = consultationRequestId;
    }

    public void setCreatedBy(long createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public void setForCustomerId(long forCustomerId) {
        this.forCustomerId = forCustomerId;
    }

    public void setForPolicyId(long forPolicyId) {
        this.forPolicyId = forPolicyId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMedicationNotes(String medicationNotes) {
        this.medicationNotes = medicationNotes;
    }

    public void setOnlyHealthAdvice(int onlyHealthAdvice) {
        this.onlyHealthAdvice = onlyHealthAdvice;
    }

    public void setRefreshDateAndTime(long refreshDateAndTime) {
        this.refreshDateAndTime = refreshDateAndTime;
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

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
